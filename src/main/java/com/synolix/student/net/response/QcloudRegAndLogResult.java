/*
 * Gson target for a reply with a code, a message, an identifier, a signature and a free-form
 * payload.
 */
package com.synolix.student.net.response;

import com.google.gson.annotations.SerializedName;

public class QcloudRegAndLogResult {

	@SerializedName("code")
	private String code;

	@SerializedName("message")
	private String message;

	/**
	 * Matches the key spelled exactly like this; changing the string leaves the field null.
	 */
	@SerializedName("qclooudId")
	private String qclooudId;

	@SerializedName("qcloudsign")
	private String qcloudsign;

	/**
	 * Declared as Object, so Gson fills it with maps, lists, strings, doubles or booleans; a JSON
	 * number such as 3 comes back as the Double 3.0.
	 */
	@SerializedName("object")
	private Object object;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getQcloudsign() {
		return qcloudsign;
	}

	public void setQcloudsign(String qcloudsign) {
		this.qcloudsign = qcloudsign;
	}

	public String getQclooudId() {
		return qclooudId;
	}

	public void setQclooudId(String qclooudId) {
		this.qclooudId = qclooudId;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

}
