/*
 * Shows or hides the target-language list on each click, with toListVisible recording which state
 * the list is in.
 */
package com.lorvario.icalltranslate.translate;

import android.view.View;

/**
 * 点击之后切换toList的可见性
 *
 */
class ToggleToListClickListener implements View.OnClickListener {
	final TranslateFragment fragment;

	ToggleToListClickListener(TranslateFragment translateFragment) {
		fragment=translateFragment;
	}

	@Override
	public void onClick(View v) {
		// The flag is flipped in both branches, so it stays equal to the layout's visibility after
		// every click.
		if (!fragment.toListVisible) {
			fragment.toLanguageLayout.setVisibility(View.VISIBLE);
			fragment.toLanguageLayout.bringToFront();//让它显示在最高层
			fragment.toListVisible=!fragment.toListVisible;
		}else {
			fragment.toLanguageLayout.setVisibility(View.GONE);
			fragment.toListVisible=!fragment.toListVisible;
		}
	}
	
}
