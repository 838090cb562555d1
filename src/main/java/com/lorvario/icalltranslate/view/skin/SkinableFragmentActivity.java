/*
 * Keeps a screen's skin current: the listener is registered in onCreate and removed in onDestroy,
 * so a "skin" change also reaches screens that are paused or stopped, not just the resumed one.
 * Subclasses build their looks in applySkin from images that getSkinDrawable loads out of the
 * shared skin folder.
 */
package com.lorvario.icalltranslate.view.skin;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;

import com.lorvario.icalltranslate.utils.DrawableUtils;

import java.io.File;

/**
 * A screen that takes its looks from the skin folder: applySkin() runs on resume and whenever the
 * "skin" preference changes.
 */
public abstract class SkinableFragmentActivity extends FragmentActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the application context so the listener goes on the same default preferences that
		// PreferenceStore writes to.
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		applySkin();
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy, so no skin change reaches an activity that is being
		// torn down.
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,String key) {
		// equals is called on the literal, so a null key simply does not match; any value written
		// under "skin" re-skins the screen, whatever it is.
		if("skin".equals(key))
		{
			applySkin();
		}
	}

	protected abstract void applySkin();

	/**
	 * The file name in the skin folder, <external storage>/icall/skin/.
	 */
	protected File getSkinFile(String name) {
		// The name is appended as given, so it must carry its own extension, for example
		// "tab_del.png" for a file written as tab_del.png.
		return new File(Environment.getExternalStorageDirectory().getPath()+"/icall/skin/"+name);
	}

	protected Drawable getSkinDrawable(String name) {
		return DrawableUtils.loadDrawable(getSkinFile(name).getPath());
	}
}
