/*
 * Opens a dialog for typing text to translate. It builds a vertical light-gray layout holding a
 * framed EditText and a confirm Button. It stores the EditText and the box size in
 * TranslateFragment fields so that AddTextConfirmListener can read the typed text later. It then
 * shows the dialog and hands it to that confirm listener, which closes it.
 */
package com.lorvario.icalltranslate.translate;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lorvario.icalltranslate.MainActivity;
import com.lorvario.icalltranslate.R;

class AddTextClickListener implements View.OnClickListener {
	/**
	 * Owning fragment; its inputEdit and inputParams are overwritten on each click.
	 */
	final TranslateFragment fragment;

	AddTextClickListener(TranslateFragment translateFragment) {
		fragment=translateFragment;
	}

	@Override
	public void onClick(View v) {
		LinearLayout mainLayout=new LinearLayout(fragment.getActivity());
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mainLayout.setBackgroundColor(Color.LTGRAY);
		//往内容布局中添加一个带有边框的EditText和一个用来确认的Button
		if (720==MainActivity.getScreenWidth()) {
			// Box size in pixels is picked by exact screen width: a 720-pixel-wide screen gets 650
			// by 450, 1080 gets 900 by 700, and 1440 gets 1100 by 880.
			fragment.inputParams=new LinearLayout.LayoutParams(650, 450);
		}else if (1080==MainActivity.getScreenWidth()) {
			fragment.inputParams=new LinearLayout.LayoutParams(900, 700);
		}else if (480==MainActivity.getScreenWidth()) {
			fragment.inputParams=new LinearLayout.LayoutParams(400, 250);
		}else if (540==MainActivity.getScreenWidth()) {
			fragment.inputParams=new LinearLayout.LayoutParams(450, 280);
		}else if (1440==MainActivity.getScreenWidth()) {
			fragment.inputParams=new LinearLayout.LayoutParams(1100, 880);
		}
		
		LinearLayout inputLayout=new LinearLayout(fragment.getActivity().getApplicationContext());
		LinearLayout.LayoutParams editParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		inputLayout.setPadding(10, 10, 10, 10);
		// A new EditText is created on every click and stored on the fragment, so the confirm
		// listener always reads the one in the dialog that is currently open.
		fragment.inputEdit=new EditText(fragment.getActivity());
		fragment.inputEdit.setGravity(Gravity.TOP);
		fragment.inputEdit.setBackgroundResource(R.drawable.img_translate_write);
		fragment.inputEdit.setHint("请输入需要翻译的文字");
		inputLayout.addView(fragment.inputEdit, editParams);
		
		Button confirm=new Button(fragment.getActivity());
		confirm.setText("确认");
		confirm.setTextColor(Color.WHITE);
		// The confirm button is a fixed 450 by 150 pixels whatever the screen width.
		LinearLayout.LayoutParams confirmParams=new LinearLayout.LayoutParams(450,150);
		confirm.setBackgroundResource(R.drawable.img_translate_ensure);
		confirm.setTextSize(20);
		
		mainLayout.addView(inputLayout, fragment.inputParams);
		mainLayout.addView(confirm, confirmParams);
		Dialog dialog=new Dialog(fragment.getActivity(), R.style.dialog1);
		dialog.setContentView(mainLayout);
		// Tapping outside closes the dialog without translating anything.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		// The listener receives this opener, to reach the fragment, and the dialog, so it can
		// cancel it.
		confirm.setOnClickListener(new AddTextConfirmListener(this,dialog));
	}
	
}
