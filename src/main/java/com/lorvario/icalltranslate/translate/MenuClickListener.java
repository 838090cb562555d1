/*
 * Shows the fragment's existing recognizerDialog on click; it must be created before this listener
 * fires.
 */
package com.lorvario.icalltranslate.translate;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
	final TranslateFragment translateFragment;

	MenuClickListener(TranslateFragment translateFragment) {
		this.translateFragment = translateFragment;
	}

	@Override
	public void onClick(View v) {
		translateFragment.recognizerDialog.show();
	}
}
