/*
 * Handles a tap on a list row whose item map carries a "language" entry. Only "中文" and "英语" rows
 * are spoken, on a new thread through TranslateRunnable; any other language gets a toast saying
 * speech is not supported.
 */
package com.lorvario.icalltranslate.translate;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.HashMap;

class LanguageItemClickListener implements AdapterView.OnItemClickListener {
	final TranslateFragment translateFragment;

	LanguageItemClickListener(TranslateFragment translateFragment) {
		this.translateFragment = translateFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		final HashMap<String, String> hashMap = (HashMap<String, String>) adapterView
				.getItemAtPosition(position);
		if ("中文".equals(hashMap.get("language"))
				|| "英语".equals(hashMap.get("language"))) {
			// Synthesis runs off the UI thread, so the tap handler returns at once.
			new Thread(new TranslateRunnable(this, hashMap)).start();
		} else {
			Toast.makeText(translateFragment.getActivity(), "此语言暂时不支持发音",
					Toast.LENGTH_SHORT).show();
		}
	}

}
