/*
 * Gson target for the login reply. Each field is filled from the JSON key named in its
 * SerializedName, and keys missing from the reply leave Java defaults: null for the strings and 0
 * for expires_in.
 */
package com.synolix.student.net.response;

import com.google.gson.annotations.SerializedName;

/**
 * Login reply. The server answers the student's "Id", "Name" and "tencent_sig"; the token keys
 * stay empty when it sends none.
 */
public class LoginResult {

	/**
	 * The JSON key "Id" lands in userId, so renaming the field leaves parsing unchanged, while
	 * changing the annotation does not.
	 */
	@SerializedName("Id")
	private String userId;

	@SerializedName("Name")
	private String userName;

	@SerializedName("tencent_sig")
	private String tencent_sig;

	@SerializedName("access_token")
	private String access_token;

	@SerializedName("expires_in")
	private int expires_in;

	@SerializedName("token_type")
	private String token_type;

	public String getUserId() {
		return userId;
	}

	/**
	 * The setters let the object be filled by hand as well as by Gson.
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getTencent_sig() {
		return tencent_sig;
	}

	public void setTencent_sig(String tencent_sig) {
		this.tencent_sig = tencent_sig;
	}

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public int getExpires_in() {
		return expires_in;
	}

	public void setExpires_in(int expires_in) {
		this.expires_in = expires_in;
	}

	public String getToken_type() {
		return token_type;
	}

	public void setToken_type(String token_type) {
		this.token_type = token_type;
	}
}
