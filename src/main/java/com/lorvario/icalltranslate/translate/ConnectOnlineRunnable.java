/*
 * Runs after the delay ResponseHandler sets when the matched partner is online. It tears down the
 * search view the same way as the offline case. Then, instead of opening a dialog, it relabels the
 * action button, calls resetLayout, reveals the countdown text and shows the partner's details and
 * avatar from the fields ResponseHandler filled.
 */
package com.lorvario.icalltranslate.translate;

import android.view.View;

import com.lorvario.icalltranslate.R;
import com.lorvario.icalltranslate.utils.ImageLoader2;

class ConnectOnlineRunnable implements Runnable {
	final ResponseHandler responseHandler;

	ConnectOnlineRunnable(ResponseHandler handler) {
		this.responseHandler = handler;
	}

	@Override
	public void run() {
		// Stops the service started with the same serviceIntent that CountdownHandler passes to
		// startService when matching begins.
		responseHandler.randomCallFragment.getActivity().stopService(
				responseHandler.randomCallFragment.serviceIntent);

		responseHandler.randomCallFragment.searchAnimationView
				.setVisibility(View.GONE);
		responseHandler.randomCallFragment.searchIconView
				.setVisibility(View.GONE);
		responseHandler.randomCallFragment.avatarBackgroundView.clearAnimation();
		responseHandler.randomCallFragment.avatarBackgroundView
				.setBackgroundResource(R.drawable.headpic_dashan_circle);
		responseHandler.randomCallFragment.matchingLayout
				.setVisibility(View.GONE);
		responseHandler.randomCallFragment.answerLayout
				.setVisibility(View.VISIBLE);
		responseHandler.randomCallFragment.actionButtonLayout
				.setVisibility(View.VISIBLE);

		responseHandler.randomCallFragment.actionButton.setText("抢陌");
		responseHandler.randomCallFragment.resetLayout();
		responseHandler.randomCallFragment.countdownText
				.setVisibility(View.VISIBLE);
		responseHandler.randomCallFragment.showPartnerInfo(
				responseHandler.randomCallFragment.partnerNickName,
				responseHandler.randomCallFragment.partnerAge,
				responseHandler.randomCallFragment.partnerRegion,
				responseHandler.randomCallFragment.partnerSign,
				responseHandler.randomCallFragment.partnerSex);

		ImageLoader2.load(
				responseHandler.randomCallFragment.headImageView,
				"http://files.example/icall/"
						+ responseHandler.randomCallFragment.partnerHeadImg);
	}
}
