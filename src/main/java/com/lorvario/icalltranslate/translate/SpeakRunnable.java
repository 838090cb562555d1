/*
 * Runs on its own thread: it sets the speech parameters, then passes the fragment's current
 * translatedText to synthesizer.b.
 */
package com.lorvario.icalltranslate.translate;

class SpeakRunnable implements Runnable {
	final ResultHandler handler;

	SpeakRunnable(ResultHandler resultHandler) {
		handler=resultHandler;
	}

	@Override
	public void run() {
		handler.fragment.setSpeechParams();
		handler.fragment.synthesizer.b(handler.fragment.translatedText);
	}
	
}
