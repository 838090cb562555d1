/*
 * Cancel button of the match dialog opened by ConnectOfflineRunnable: has the fragment cancel the
 * call, then dismisses the dialog stored on it.
 */
package com.lorvario.icalltranslate.translate;

import android.view.View;

class CancelCallClickListener implements View.OnClickListener {
	final ConnectOfflineRunnable parent;

	CancelCallClickListener(ConnectOfflineRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		parent.responseHandler.randomCallFragment.cancelCall();
		parent.responseHandler.randomCallFragment.matchDialog.dismiss();
	}
}
