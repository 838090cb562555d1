/*
 * Handles the confirm tap of the add-text dialog by reading the dialog's EditText through the
 * opener's fragment, then closing the dialog.
 */
package com.lorvario.icalltranslate.translate;

import android.app.Dialog;
import android.view.View;

/**
 * 当用户点击对话框中的确认按钮后，关闭对话框，并且发起Http请求，对EditText中的内容进行翻译
 *
 */
class AddTextConfirmListener implements View.OnClickListener {
	final AddTextClickListener opener;
	private final Dialog dialog;

	AddTextConfirmListener(AddTextClickListener addTextClickListener,
			Dialog dialog) {
		opener=addTextClickListener;
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v) {
		//点击确认后要做的操作，需要获取EditText中的文字，如果为空的话就不翻译
		String addString=opener.fragment.inputEdit.getText().toString();
		if ("".equals(addString)) {
			dialog.cancel();
		}else {
			// The order matters: inputText and the new sourceHistory entry must exist before
			// requestTranslation, because its thread reads inputText and its result is paired by
			// index with sourceHistory.
			opener.fragment.inputText=addString;
			opener.fragment.sourceHistory.add(opener.fragment.inputText);
			opener.fragment.requestTranslation();
			dialog.cancel();
		}
	}
	
}
