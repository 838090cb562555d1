/*
 * Timer tick that posts secondCounter to the fragment's timerHandler as the message code and then
 * decrements it, giving 3, 2, 1, 0.
 */
package com.lorvario.icalltranslate.translate;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
	final RandomCallFragment randomCallFragment;

	CountdownTask(RandomCallFragment fragment) {
		this.randomCallFragment = fragment;
	}

	@Override
	public void run() {
		randomCallFragment.timerHandler
				.sendEmptyMessage(randomCallFragment.secondCounter--);
	}
}
