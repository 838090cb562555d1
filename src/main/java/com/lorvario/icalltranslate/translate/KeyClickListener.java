/*
 * Inserts the pressed key's label at the cursor of the shared number field, replacing any
 * selection. With "123" and the "2" selected, pressing 5 gives "153" with the cursor after the 5.
 */
package com.lorvario.icalltranslate.translate;

import android.view.View;
import android.widget.Button;

/**
 * 把按键上的字符输入到光标处，替换选中的部分
 */
class KeyClickListener implements View.OnClickListener {
	final DialFragment fragment;

	KeyClickListener(DialFragment dialFragment) {
		fragment=dialFragment;
	}

	@Override
	public void onClick(View v) {
		String key=((Button)v).getText().toString();
		int start=DialFragment.numberInput.getSelectionStart();
		DialFragment.numberInput.getText().replace(start, DialFragment.numberInput.getSelectionEnd(), key);
		DialFragment.numberInput.setSelection(start+key.length());
	}
	
}
