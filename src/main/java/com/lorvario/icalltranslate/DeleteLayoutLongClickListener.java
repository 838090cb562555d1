package com.lorvario.icalltranslate;

import android.view.View;

import com.lorvario.icalltranslate.translate.DialFragment;

/**
 * A long press on the delete area clears the number.
 */
class DeleteLayoutLongClickListener implements View.OnLongClickListener {
	final MainActivity activity;

	DeleteLayoutLongClickListener(MainActivity activity) {
		this.activity=activity;
	}

	@Override
	public boolean onLongClick(View v) {
		DialFragment.numberInput.setText("");
		return true;
	}
}
