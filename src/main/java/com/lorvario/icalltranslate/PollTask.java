package com.lorvario.icalltranslate;

import java.util.TimerTask;

/**
 * Asks ServiceHandler to check the registration.
 */
class PollTask extends TimerTask {
	final ICallService service;

	PollTask(ICallService service) {
		this.service=service;
	}

	@Override
	public void run() {
		service.handler.sendEmptyMessage(0);
	}
}
