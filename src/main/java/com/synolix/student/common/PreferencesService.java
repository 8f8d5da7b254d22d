package com.synolix.student.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to one SharedPreferences file. init must run before the other calls.
 */
public class PreferencesService {

	private static SharedPreferences preferences;

	public static void init(Context context) {
		preferences = context.getSharedPreferences("preferences_service",
				Context.MODE_PRIVATE);
	}

	public static void setPreferences(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	/**
	 * "" when the key was never saved.
	 */
	public static String getInfo(String key) {
		return preferences.getString(key, "");
	}

	public static void setInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	public static int getInt(String key) {
		return preferences.getInt(key, 0);
	}
}
