/*
 * Carries a login type code and an external identifier under the JSON keys "LoginType" and
 * "ExternalIdentifier". The two-argument constructor sets both at once, while the empty one leaves
 * 0 and null for the setters or Gson to fill.
 */
package com.synolix.student.requestentity;

import com.google.gson.annotations.SerializedName;

public class WeixinLoginRequest {

	@SerializedName("LoginType")
	private int LoginType;
	
	@SerializedName("ExternalIdentifier")
	private String ExternalIdentifier;

	public WeixinLoginRequest() {
	}
	
	
	public WeixinLoginRequest(int LoginType, String ExternalIdentifier) {
		this.LoginType = LoginType;
		this.ExternalIdentifier = ExternalIdentifier;
	}

	public int getLoginType() {
		return LoginType;
	}

	public void setLoginType(int LoginType) {
		this.LoginType = LoginType;
	}

	public String getExternalIdentifier() {
		return ExternalIdentifier;
	}

	public void setExternalIdentifier(String ExternalIdentifier) {
		this.ExternalIdentifier = ExternalIdentifier;
	}
}
