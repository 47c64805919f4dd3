package com.h9c.wukong.utils;

import android.content.Context;

import com.h9c.wukong.app.MainApplication;

/**
 * Strings kept in the app's private SharedPreferences file named name.
 */
public class PreferenceManager {

	/**
	 * "" when nothing was saved under key.
	 */
	public static String getString(String name, String key) {
		return MainApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void saveString(String name, String key, String value) {
		// commit() writes to disk before returning, so the value is stored once this call ends.
		MainApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
