package com.synolix.student.net;

/**
 * A failed or refused request.
 */
public class NetException extends Exception {

	private static final long serialVersionUID = 1L;

	public NetException(String message) {
		super(message);
	}
}
