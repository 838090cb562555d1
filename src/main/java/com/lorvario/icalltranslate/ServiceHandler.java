package com.lorvario.icalltranslate;

import android.os.Handler;
import android.os.Message;

/**
 * Registers on the main thread when PollTask asks.
 */
class ServiceHandler extends Handler {
	final ICallService service;

	ServiceHandler(ICallService service) {
		this.service=service;
	}

	@Override
	public void handleMessage(Message msg) {
		ICallService.ensureEngineRegistered(service);
	}
}
