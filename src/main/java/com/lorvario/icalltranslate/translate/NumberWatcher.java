/*
 * Reports the whole number to the hosting activity after every edit, whether it comes from keys,
 * typing or clearing; only afterTextChanged acts.
 */
package com.lorvario.icalltranslate.translate;

import android.text.Editable;
import android.text.TextWatcher;

import com.lorvario.icalltranslate.call.InputChangeListener;

/**
 * 号码改变后通知所在的Activity
 */
class NumberWatcher implements TextWatcher {
	final DialFragment fragment;

	NumberWatcher(DialFragment dialFragment) {
		fragment=dialFragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * The hosting activity must implement InputChangeListener, or this cast throws
	 * ClassCastException.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		((InputChangeListener)fragment.getActivity()).onInputChanged(s.toString());
	}
	
}
