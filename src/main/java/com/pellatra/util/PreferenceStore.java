/*
 * Reads and writes int and string values in one private SharedPreferences file named after the
 * app's package.
 */
package com.pellatra.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved values, kept in its SharedPreferences.
 */
public class PreferenceStore {
	private final SharedPreferences preferences;

	public PreferenceStore(Context context) {
		preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	public void put(String key, int value) {
		// commit writes synchronously, so the value is stored when put returns, and tests can read
		// it straight back.
		preferences.edit().putInt(key, value).commit();
	}

	public void put(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	public int get(String key, int defaultValue) {
		return preferences.getInt(key, defaultValue);
	}

	public String get(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}
}
