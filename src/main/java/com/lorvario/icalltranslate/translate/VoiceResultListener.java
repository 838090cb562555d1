/*
 * Receives recognition results through a(Bundle) and sends the first candidate down the same path
 * as typed text: it is recorded in sourceHistory, then requestTranslation is called.
 */
package com.lorvario.icalltranslate.translate;

import android.os.Bundle;

import java.util.ArrayList;

class VoiceResultListener implements com.baidu.voicerecognition.android.ui.d {
	final TranslateFragment fragment;

	VoiceResultListener(TranslateFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void a(Bundle results) {
		ArrayList<String> recognizedResult = null;
		if (results!=null) {
			recognizedResult = results.getStringArrayList("results_recognition");	
		}
		if (recognizedResult!=null&&recognizedResult.size()>0) {
			// The last character of the candidate is dropped, so "你好。" becomes "你好"; a null bundle
			// or an empty candidate list does nothing.
			String result=recognizedResult.get(0).substring(0, recognizedResult.get(0).length()-1);
			fragment.inputText=result;
			fragment.sourceHistory.add(fragment.inputText);
			fragment.requestTranslation();
		}
	}
	
}
