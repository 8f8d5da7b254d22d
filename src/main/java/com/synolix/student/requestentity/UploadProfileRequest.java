/*
 * Describes a student profile to upload, mapping each field to a capitalized JSON key. Several
 * fields carry initial values: LoginType and Points start at 0, ProfileImgUrl at "0", and both
 * timestamps at a fixed literal. Either constructor sends those values unless a setter replaces
 * them. The eight-argument constructor copies only email, phone number, name, age, proficiency
 * level and learning targets, so Id and the remaining fields keep their initial values.
 */
package com.synolix.student.requestentity;

import com.google.gson.annotations.SerializedName;

public class UploadProfileRequest {
	@SerializedName("Id")
	private String Id;
	
	@SerializedName("LoginType")
	private int LoginType = 0;
	
	/**
	 * The JSON key is spelled exactly as the annotation reads, and the getter and setter names
	 * follow the same spelling. The key has to match what the receiving side expects.
	 */
	@SerializedName("Externalldentifier")
	private String Externalldentifier = null;
	
	/**
	 * This field starts as the string "0" rather than null.
	 */
	@SerializedName("ProfileImgUrl")
	private String ProfileImgUrl = "0";
	
	@SerializedName("Points")
	private int Points = 0;
	
	@SerializedName("FavoriteTeachers")
	private String FavoriteTeachers = null;
	
	/**
	 * CreatedOn and LastModifiedOn start from the same fixed date-time literal. The class never
	 * updates them itself, so only setCreatedOn and setLastModifiedOn change what is sent.
	 */
	@SerializedName("CreatedOn")
	private String CreatedOn = "2015-09-14T02:19:56.113";
	
	@SerializedName("LastModifiedOn")
	private String LastModifiedOn = "2015-09-14T02:19:56.113";
	
	@SerializedName("Email")
	private String email;
	
	@SerializedName("PhoneNumber")
	private String PhoneNumber;
	
	@SerializedName("Name")
	private String name;
	
	@SerializedName("Age")
	private int age;
	
	@SerializedName("ProficiencyLevel")
	private int proficiencyLevel;
	
	@SerializedName("LearningTargets")
	private String learningTargets;
	
	public UploadProfileRequest() {
	}
	
	public UploadProfileRequest(String email, String password, String confirmPassword, String phoneNumber, String name,
			int age, int proficiencyLevel, String learningTargets) {
		this.email = email;
		this.PhoneNumber = phoneNumber;
		this.name = name;
		this.age = age;
		this.proficiencyLevel = proficiencyLevel;
		this.learningTargets = learningTargets;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public int getLoginType() {
		return LoginType;
	}

	public void setLoginType(int loginType) {
		LoginType = loginType;
	}

	public String getExternalldentifier() {
		return Externalldentifier;
	}

	public void setExternalldentifier(String externalldentifier) {
		Externalldentifier = externalldentifier;
	}

	public String getProfileImgUrl() {
		return ProfileImgUrl;
	}

	public void setProfileImgUrl(String profileImgUrl) {
		ProfileImgUrl = profileImgUrl;
	}

	public int getPoints() {
		return Points;
	}

	public void setPoints(int points) {
		Points = points;
	}

	public String getFavoriteTeachers() {
		return FavoriteTeachers;
	}

	public void setFavoriteTeachers(String favoriteTeachers) {
		FavoriteTeachers = favoriteTeachers;
	}

	public String getCreatedOn() {
		return CreatedOn;
	}

	public void setCreatedOn(String createdOn) {
		CreatedOn = createdOn;
	}

	public String getLastModifiedOn() {
		return LastModifiedOn;
	}

	public void setLastModifiedOn(String lastModifiedOn) {
		LastModifiedOn = lastModifiedOn;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhoneNumber() {
		return PhoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		PhoneNumber = phoneNumber;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getProficiencyLevel() {
		return proficiencyLevel;
	}

	public void setProficiencyLevel(int proficiencyLevel) {
		this.proficiencyLevel = proficiencyLevel;
	}

	public String getLearningTargets() {
		return learningTargets;
	}

	public void setLearningTargets(String learningTargets) {
		this.learningTargets = learningTargets;
	}
}
