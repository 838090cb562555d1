package com.baidu.voicerecognition.android.ui;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

/**
 * Ends the dialog and hands what was heard to the listener as a recognized sentence.
 */
class DoneClickListener implements View.OnClickListener {
	final a_2 dialog;

	DoneClickListener(a_2 dialog) {
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v) {
		ArrayList<String> results=new ArrayList<String>();
		results.add(dialog.heardText.getText().toString()+"。");
		Bundle bundle=new Bundle();
		bundle.putStringArrayList("results_recognition",results);
		dialog.dismiss();
		if(dialog.listener!=null)
		{
			dialog.listener.a(bundle);
		}
	}
}
