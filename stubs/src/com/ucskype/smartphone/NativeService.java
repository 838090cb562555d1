package com.ucskype.smartphone;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the SIP engine's native service, which is not rebuilt here: a plain Service that
 * ICallService extends and starts.
 */
public class NativeService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
