/*
 * Handles the choice of a target language: copies the row's "to" value, the key
 * LanguageSelectListener builds its rows with, into toText, hides the target list and flips
 * toListVisible to match.
 */
package com.lorvario.icalltranslate.translate;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class TranslateItemClickListener implements AdapterView.OnItemClickListener {
	final TranslateFragment translateFragment;

	TranslateItemClickListener(TranslateFragment translateFragment) {
		this.translateFragment = translateFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		HashMap<String, String> hashMap = (HashMap<String, String>) adapterView
				.getItemAtPosition(position);
		translateFragment.toText.setText(hashMap.get("to"));
		translateFragment.toLanguageLayout.setVisibility(View.GONE);
		translateFragment.toListVisible = !translateFragment.toListVisible;
	}
}
