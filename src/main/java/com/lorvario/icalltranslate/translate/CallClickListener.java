/*
 * Confirm button of the match dialog opened by ConnectOfflineRunnable: asks the fragment to call
 * the partner, then dismisses that dialog.
 */
package com.lorvario.icalltranslate.translate;

import android.view.View;

class CallClickListener implements View.OnClickListener {
	final ConnectOfflineRunnable parent;

	CallClickListener(ConnectOfflineRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		parent.responseHandler.randomCallFragment.callPartner();
		parent.responseHandler.randomCallFragment.matchDialog.dismiss();
	}
}
