package com.lorvario.icalltranslate;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Marks the contacts as changed, so that they are read again.
 */
class ContactObserver extends ContentObserver {
	final ICallService service;

	ContactObserver(ICallService service,Handler handler) {
		super(handler);
		this.service=service;
	}

	@Override
	public void onChange(boolean selfChange) {
		ICallApplication.dataChanged=true;
	}
}
