/*
 * Inflates the dial screen and publishes its number field through the static numberInput so the
 * key and delete listeners can edit it. Every key gets a KeyClickListener, and a NumberWatcher
 * reports each change to the activity. The keypad's visibility starts from
 * ICallApplication.keyboardShown and is later set through setKeyboardVisible.
 */
package com.lorvario.icalltranslate.translate;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lorvario.icalltranslate.ICallApplication;
import com.lorvario.icalltranslate.MainActivity;
import com.lorvario.icalltranslate.R;

/**
 * 拨号：键盘在光标处输入号码，号码的每次改变都告诉MainActivity
 */
public class DialFragment extends Fragment implements MainActivity.KeyboardToggleListener {
	public static EditText numberInput;//输入的号码
	
	private ViewGroup keypad;//拨号键盘
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView=inflater.inflate(R.layout.fragment_dial, container, false);
		numberInput=(EditText)rootView.findViewById(R.id.et_number);
		numberInput.addTextChangedListener(new NumberWatcher(this));
		keypad=(ViewGroup)rootView.findViewById(R.id.ll_keypad);
		// Each child of the keypad must itself be a row ViewGroup, and every view in a row gets
		// its own listener.
		for (int i=0;i<keypad.getChildCount();i++) {
			ViewGroup row=(ViewGroup)keypad.getChildAt(i);
			for (int j=0;j<row.getChildCount();j++) {
				row.getChildAt(j).setOnClickListener(new KeyClickListener(this));
			}
		}
		setKeyboardVisible(ICallApplication.keyboardShown);
		return rootView;
	}
	
	/**
	 * Works only after onCreateView has set keypad; GONE also frees the keypad's space.
	 */
	@Override
	public void setKeyboardVisible(boolean keyboardVisible) {
		keypad.setVisibility(keyboardVisible?View.VISIBLE:View.GONE);
	}
}
