/*
 * Treats each message code as the seconds left on the random-call countdown.
 */
package com.lorvario.icalltranslate.translate;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lorvario.icalltranslate.R;

class CountdownHandler extends Handler {
	final RandomCallFragment randomCallFragment;

	CountdownHandler(RandomCallFragment fragment) {
		this.randomCallFragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Zero ends the countdown: the timer is cancelled, the search service starts, the screen
		// switches to the matching layout with a rotating avatar, and startMatching runs; a code
		// sequence 3, 2, 1, 0 shows 3, 2 and 1, then takes this branch.
		if (msg.what == 0) {
			randomCallFragment.countdownText.setVisibility(View.GONE);
			randomCallFragment.getActivity().startService(
					randomCallFragment.serviceIntent);
			// 停止计时
			randomCallFragment.countdownTimer.cancel();
			randomCallFragment.searchAnimationView.setVisibility(View.VISIBLE);
			randomCallFragment.avatarBackgroundView
					.setBackgroundResource(R.drawable.headpic_dashan_circle2);
			randomCallFragment.actionButtonLayout.setVisibility(View.GONE);
			randomCallFragment.matchingLayout.setVisibility(View.VISIBLE);
			randomCallFragment.answerLayout.setVisibility(View.GONE);
			randomCallFragment.statusText.setText("请稍后,正在为您匹配");
			randomCallFragment.loadRotationAnimation(R.anim.rotation);
			randomCallFragment.actionButton.setText("取消");
			randomCallFragment.startMatching();
		} else if (!randomCallFragment.isPaused) {
			randomCallFragment.countdownText.setText(String.valueOf(msg.what));
		}
	}
}
