/*
 * Shows or hides the source-language list on each click, with fromListVisible recording which
 * state the list is in.
 */
package com.lorvario.icalltranslate.translate;

import android.view.View;

class ToggleFromListClickListener implements View.OnClickListener {
	final TranslateFragment fragment;

	ToggleFromListClickListener(TranslateFragment translateFragment) {
		fragment=translateFragment;
	}

	@Override
	public void onClick(View v) {
		// The flag is flipped in both branches, so the next click always does the opposite of this
		// one.
		if (!fragment.fromListVisible) {
			fragment.fromLanguageLayout.setVisibility(View.VISIBLE);
			fragment.fromLanguageLayout.bringToFront();//让它显示在最高层
			fragment.fromListVisible=!fragment.fromListVisible;
		}else {
			fragment.fromLanguageLayout.setVisibility(View.GONE);
			fragment.fromListVisible=!fragment.fromListVisible;
		}
	}
	
}
