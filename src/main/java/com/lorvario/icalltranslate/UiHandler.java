package com.lorvario.icalltranslate;

import android.os.Handler;

/**
 * The main screen's handler on the UI thread.
 */
class UiHandler extends Handler {
	final MainActivity activity;

	UiHandler(MainActivity activity) {
		this.activity=activity;
	}
}
