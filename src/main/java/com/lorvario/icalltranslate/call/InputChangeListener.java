package com.lorvario.icalltranslate.call;

/**
 * Told each change of the dialed number.
 */
public interface InputChangeListener {
	void onInputChanged(String inputString);
}
