/*
 * Background job started by LanguageItemClickListener: it applies the fragment's speech settings
 * first, then hands the row's "two" value to synthesizer.b.
 */
package com.lorvario.icalltranslate.translate;

import java.util.HashMap;

class TranslateRunnable implements Runnable {
	final LanguageItemClickListener parent;
	private final HashMap<String, String> hashMap;

	TranslateRunnable(LanguageItemClickListener listener, HashMap<String, String> hashMap) {
		this.parent = listener;
		this.hashMap = hashMap;
	}

	@Override
	public void run() {

		parent.translateFragment.setSpeechParams();
		parent.translateFragment.synthesizer.b(hashMap.get("two"));
	}
}
