package com.synolix.student.net.response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to sign-up and profile updates: the student's id and name.
 */
public class RegisterResult {

	@SerializedName("Id")
	private String Id;

	@SerializedName("Name")
	private String Name;

	public String getId() {
		return Id;
	}

	public String getName() {
		return Name;
	}
}
