/*
 * Timer tick that posts secondCounter to timerHandler as the message code and then increments it,
 * so a counter at 0 sends 0, 1, 2.
 */
package com.lorvario.icalltranslate.translate;

import java.util.TimerTask;

class CountupTask extends TimerTask {
	final RandomCallFragment randomCallFragment;

	CountupTask(RandomCallFragment fragment) {
		randomCallFragment = fragment;
	}

	@Override
	public void run() {
		randomCallFragment.timerHandler
				.sendEmptyMessage(randomCallFragment.secondCounter++);
	}

}
