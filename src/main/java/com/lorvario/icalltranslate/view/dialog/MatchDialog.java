/*
 * A title-less dialog built from the dialog_match layout. Callers attach their own listeners to
 * the call and cancel buttons that the two accessors hand out.
 */
package com.lorvario.icalltranslate.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;

import com.lorvario.icalltranslate.R;

/**
 * 匹配到的对象不在线时询问是否呼叫
 */
public class MatchDialog extends Dialog {
	
	public MatchDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_match);
	}
	
	/**
	 * Looks the button up in the content view on each call, so it only works after the constructor
	 * has set that view.
	 */
	public Button confirmButton() {
		return (Button)findViewById(R.id.btn_match_call);
	}
	
	public Button cancelButton() {
		return (Button)findViewById(R.id.btn_match_cancel);
	}
}
