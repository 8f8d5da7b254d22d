/*
 * Gson writes the user name and password under the keys UserName and Password, and both are set
 * once in the constructor.
 */
package com.synolix.student.requestentity;

import com.google.gson.annotations.SerializedName;

/**
 * Password login body.
 */
public class LoginRequest {

	@SerializedName("UserName")
	private String UserName;

	@SerializedName("Password")
	private String Password;

	public LoginRequest(String userName, String password) {
		this.UserName = userName;
		this.Password = password;
	}
}
