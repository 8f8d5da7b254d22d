/*
 * Gson fills the private fields from the JSON keys named in each @SerializedName, and the class
 * exposes them only through getters, so a parsed record is read-only to the rest of the app. The
 * annotation, not the field name, decides which key is read.
 */
package com.synolix.student.net.response;

import com.google.gson.annotations.SerializedName;

/**
 * The student's record from GET api/Students/{id}. LearningTargets holds the chosen goal digits
 * ("1", "2", "3") in one string; FavoriteTeachers is one string as the server keeps it.
 */
public class StudentInfoResult {

	@SerializedName("Name")
	private String Name;

	/**
	 * A missing key leaves an int field at 0 and a String field at null, because Gson does not
	 * touch fields that have no matching key.
	 */
	@SerializedName("Age")
	private int Age;

	@SerializedName("PhoneNumber")
	private String PhoneNumber;

	@SerializedName("Email")
	private String Email;

	@SerializedName("LearningTargets")
	private String LearningTargets;

	@SerializedName("ProficiencyLevel")
	private int ProficiencyLevel;

	@SerializedName("Points")
	private int Points;

	@SerializedName("CreateOn")
	private String CreateOn;

	@SerializedName("ExternalIdentifier")
	private String ExternalIdentifier;

	@SerializedName("FavoriteTeachers")
	private String FavoriteTeachers;

	@SerializedName("LastModifiedOn")
	private String LastModifiedOn;

	@SerializedName("LoginType")
	private int LoginType;

	@SerializedName("ProfileImgUrl")
	private String ProfileImgUrl;

	public String getName() {
		return Name;
	}

	public int getAge() {
		return Age;
	}

	public String getPhoneNumber() {
		return PhoneNumber;
	}

	public String getEmail() {
		return Email;
	}

	public String getLearningTargets() {
		return LearningTargets;
	}

	public int getProficiencyLevel() {
		return ProficiencyLevel;
	}

	public int getPoints() {
		return Points;
	}

	public String getCreateOn() {
		return CreateOn;
	}

	public String getExternalIdentifier() {
		return ExternalIdentifier;
	}

	public String getFavoriteTeachers() {
		return FavoriteTeachers;
	}

	public String getLastModifiedOn() {
		return LastModifiedOn;
	}

	public int getLoginType() {
		return LoginType;
	}

	public String getProfileImgUrl() {
		return ProfileImgUrl;
	}
}
