/*
 * The button's label picks the action. When it reads 抢陌, a click calls the matched partner; with
 * any other label, the click finishes the activity and leaves random calling.
 */
package com.lorvario.icalltranslate.translate;

import android.view.View;

/**
 * 抢陌时呼叫对方，匹配中的取消离开随机呼
 */
class ActionClickListener implements View.OnClickListener {
	final RandomCallFragment fragment;

	ActionClickListener(RandomCallFragment randomCallFragment) {
		fragment=randomCallFragment;
	}

	@Override
	public void onClick(View v) {
		if ("抢陌".equals(fragment.actionButton.getText().toString())) {
			fragment.callPartner();
		}else {
			fragment.getActivity().finish();
		}
	}
	
}
