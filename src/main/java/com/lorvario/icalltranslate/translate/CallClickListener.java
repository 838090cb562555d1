package com.lorvario.icalltranslate.translate;

import android.content.Intent;
import android.view.View;

import com.lorvario.icalltranslate.approach.ApproachCallingActivity;

/**
 * Starts the call screen with the matched partner's fields.
 */
class CallClickListener implements View.OnClickListener {
	final ConnectOfflineRunnable parent;

	CallClickListener(ConnectOfflineRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(parent.responseHandler.randomCallFragment
				.getActivity(), ApproachCallingActivity.class);
		intent.putExtra("name",
				parent.responseHandler.randomCallFragment.partnerNickName);
		intent.putExtra("sex", parent.responseHandler.randomCallFragment.partnerSex);
		intent.putExtra("age", parent.responseHandler.randomCallFragment.partnerAge);
		intent.putExtra("headImg",
				parent.responseHandler.randomCallFragment.partnerHeadImg);
		intent.putExtra("region",
				parent.responseHandler.randomCallFragment.partnerRegion);
		intent.putExtra("sign", parent.responseHandler.randomCallFragment.partnerSign);
		// Drops the first two characters of the account and prepends "33". The account must have
		// at least two characters, or substring throws.
		intent.putExtra("phonenumber",
				"33"
						+ parent.responseHandler.randomCallFragment.partnerAccount
								.substring(2));
		// The result comes back with request code 100.
		parent.responseHandler.randomCallFragment.startActivityForResult(intent,
				100);
		parent.responseHandler.randomCallFragment.matchDialog.dismiss();
	}
}
