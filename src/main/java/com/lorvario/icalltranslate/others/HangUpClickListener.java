/*
 * Ends a calling screen, setting the result before finish so the starting activity receives
 * RESULT_OK.
 */
package com.lorvario.icalltranslate.others;

import android.app.Activity;
import android.view.View;

/**
 * 挂断：以RESULT_OK关闭呼叫界面
 */
public class HangUpClickListener implements View.OnClickListener {
	final Activity activity;

	public HangUpClickListener(Activity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
