/*
 * Every sign-up field is set once in the constructor and written by Gson under its annotated key.
 * Age and ProficiencyLevel are ints, so they always go out as numbers, which is 0 when the caller
 * passes 0.
 */
package com.synolix.student.requestentity;

import com.google.gson.annotations.SerializedName;

/**
 * Sign-up body.
 */
public class RegisterRequest {

	@SerializedName("Email")
	private String Email;

	@SerializedName("Password")
	private String Password;

	@SerializedName("ConfirmPassword")
	private String ConfirmPassword;

	@SerializedName("PhoneNumber")
	private String PhoneNumber;

	@SerializedName("Name")
	private String Name;

	@SerializedName("Age")
	private int Age;

	@SerializedName("ProficiencyLevel")
	private int ProficiencyLevel;

	@SerializedName("LearningTargets")
	private String LearningTargets;

	/**
	 * The password arrives twice, as Password and ConfirmPassword, and this constructor does not
	 * compare the two. LearningTargets is a string of goal digits, in the same form
	 * StudentInfoResult reads back.
	 */
	public RegisterRequest(String email, String password, String confirmPassword, String phoneNumber, String name,
			int age, int proficiencyLevel, String learningTargets) {
		this.Email = email;
		this.Password = password;
		this.ConfirmPassword = confirmPassword;
		this.PhoneNumber = phoneNumber;
		this.Name = name;
		this.Age = age;
		this.ProficiencyLevel = proficiencyLevel;
		this.LearningTargets = learningTargets;
	}
}
