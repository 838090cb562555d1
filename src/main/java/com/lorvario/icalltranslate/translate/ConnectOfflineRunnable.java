/*
 * Runs after the delay ResponseHandler sets when the matched partner is offline, and turns the
 * random-call screen from searching into a match offer. It stops the service behind the search,
 * hides the search views, swaps the layouts and shows the partner details that ResponseHandler
 * copied onto the fragment. It then opens a MatchDialog that back and outside touches cannot
 * close, so it only closes through its confirm or cancel listener.
 */
package com.lorvario.icalltranslate.translate;

import android.view.View;

import com.lorvario.icalltranslate.R;
import com.lorvario.icalltranslate.utils.ImageLoader2;
import com.lorvario.icalltranslate.view.dialog.MatchDialog;

class ConnectOfflineRunnable implements Runnable {
	/**
	 * Kept so the dialog listeners can reach the fragment through
	 * responseHandler.randomCallFragment.
	 */
	final ResponseHandler responseHandler;

	ConnectOfflineRunnable(ResponseHandler handler) {
		this.responseHandler = handler;
	}

	@Override
	public void run() {
		responseHandler.randomCallFragment.getActivity().stopService(
				responseHandler.randomCallFragment.serviceIntent);

		responseHandler.randomCallFragment.searchAnimationView
				.setVisibility(View.GONE);
		responseHandler.randomCallFragment.searchIconView
				.setVisibility(View.GONE);
		responseHandler.randomCallFragment.avatarBackgroundView
				.clearAnimation();
		responseHandler.randomCallFragment.avatarBackgroundView
				.setBackgroundResource(R.drawable.headpic_dashan_circle);

		// The avatar path is the partner's headImg value appended to a fixed base location.
		ImageLoader2.load(
				responseHandler.randomCallFragment.headImageView,
				"http://files.example/icall/"
						+ responseHandler.randomCallFragment.partnerHeadImg);

		responseHandler.randomCallFragment.matchingLayout
				.setVisibility(View.GONE);
		responseHandler.randomCallFragment.answerLayout
				.setVisibility(View.VISIBLE);
		responseHandler.randomCallFragment.actionButtonLayout
				.setVisibility(View.VISIBLE);

		responseHandler.randomCallFragment.showPartnerInfo(
				responseHandler.randomCallFragment.partnerNickName,
				responseHandler.randomCallFragment.partnerAge,
				responseHandler.randomCallFragment.partnerRegion,
				responseHandler.randomCallFragment.partnerSign,
				responseHandler.randomCallFragment.partnerSex);

		// Saved on the fragment, not in a local, because CallClickListener and
		// CancelCallClickListener dismiss it from there.
		responseHandler.randomCallFragment.matchDialog = new MatchDialog(
				responseHandler.randomCallFragment.getActivity());
		responseHandler.randomCallFragment.matchDialog
				.setCanceledOnTouchOutside(false);
		responseHandler.randomCallFragment.matchDialog.setCancelable(false);
		responseHandler.randomCallFragment.matchDialog.show();
		responseHandler.randomCallFragment.matchDialog.confirmButton()
				.setOnClickListener(new CallClickListener(this));
		responseHandler.randomCallFragment.matchDialog.cancelButton()
				.setOnClickListener(new CancelCallClickListener(this));
	}
}
