package com.lorvario.icalltranslate.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtils {

	/**
	 * The image file at path, or null when it can't be read.
	 */
	public static Drawable loadDrawable(String path) {
		return Drawable.createFromPath(path);
	}

	/**
	 * Shows pressedOrSelected while pressed or selected, normal otherwise.
	 */
	public static Drawable createStateDrawable(Drawable normal,Drawable pressedOrSelected) {
		StateListDrawable drawable=new StateListDrawable();
		drawable.addState(new int[]{android.R.attr.state_pressed}, pressedOrSelected);
		drawable.addState(new int[]{android.R.attr.state_selected}, pressedOrSelected);
		drawable.addState(new int[]{}, normal);
		return drawable;
	}
}
