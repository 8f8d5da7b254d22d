/*
 * Passes each tag and message unchanged to android.util.Log, at info level or error level.
 */
package com.synolix.student.util;

import android.util.Log;

/**
 * Writes to Android's log.
 */
public class LogUtil {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
