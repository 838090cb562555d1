package com.lorvario.icalltranslate.translate;

import android.view.View;

import java.util.ArrayList;

/**
 * Clears the visible results and all three histories.
 */
class ClearClickListener implements View.OnClickListener {
	final TranslateFragment translateFragment;

	ClearClickListener(TranslateFragment translateFragment) {
		this.translateFragment = translateFragment;
	}

	@Override
	public void onClick(View v) {
		translateFragment.resultList.setAdapter(null);
		// All three lists are replaced together so their entries stay paired by index.
		translateFragment.resultHistory = new ArrayList<String>();
		translateFragment.sourceHistory = new ArrayList<String>();
		translateFragment.languageHistory = new ArrayList<String>();
	}
}
