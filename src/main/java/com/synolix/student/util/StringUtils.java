package com.synolix.student.util;

public class StringUtils {

	/**
	 * True for null, "" and text of white space only.
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}
}
