package com.lorvario.icalltranslate.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's stored settings, in the default shared preferences that the skin screens listen to.
 */
public class PreferenceStore {

	private final SharedPreferences preferences;

	private PreferenceStore(Context context) {
		preferences=PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	}

	/**
	 * A store over the context's preferences, which Android itself keeps once per process.
	 */
	public static PreferenceStore getInstance(Context context) {
		return new PreferenceStore(context);
	}

	/**
	 * "" when the key is unset.
	 */
	public String getString(String key) {
		return preferences.getString(key, "");
	}

	/**
	 * commitNow writes at once; otherwise the write goes to disk in the background.
	 */
	public void putString(String key,String value,boolean commitNow) {
		SharedPreferences.Editor editor=preferences.edit().putString(key, value);
		if(commitNow)
		{
			editor.commit();
		}
		else
		{
			editor.apply();
		}
	}

	public boolean getBoolean(String key,boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	public void putBoolean(String key,boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}
}
