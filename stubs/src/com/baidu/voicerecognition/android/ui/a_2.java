package com.baidu.voicerecognition.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for the speech recognizer's dialog; the recognizer is a server and a microphone, which are
 * not rebuilt here. Its text field stands for what the microphone hears, and its button hands the
 * typed sentence, ended as a recognizer ends one, to the listener.
 */
public class a_2 extends Dialog {

	final EditText heardText;

	d listener;

	public a_2(Context context,Bundle params) {
		super(context);
		setTitle(params.getString("language"));
		LinearLayout layout=new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		heardText=new EditText(context);
		layout.addView(heardText);
		Button doneButton=new Button(context);
		doneButton.setText("说完了");
		doneButton.setOnClickListener(new DoneClickListener(this));
		layout.addView(doneButton);
		setContentView(layout);
	}

	public void a(d listener) {
		this.listener=listener;
	}
}
