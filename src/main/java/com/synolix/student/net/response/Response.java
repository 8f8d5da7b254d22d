package com.synolix.student.net.response;

/**
 * Status code and body of one HTTP reply. The code stays 0 when no reply arrived.
 */
public class Response {

	private int statusCode;
	private String content;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
