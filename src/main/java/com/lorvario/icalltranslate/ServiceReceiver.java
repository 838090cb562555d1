/*
 * On each connectivity broadcast, registers the engine again only when the network type differs
 * from the last one recorded and a network is present.
 */
package com.lorvario.icalltranslate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvario.icalltranslate.utils.ImageLoader2;

/**
 * On a change of the network type, registers again once a network is there.
 */
class ServiceReceiver extends BroadcastReceiver {
	final ICallService service;

	ServiceReceiver(ICallService service) {
		this.service=service;
	}

	@Override
	public void onReceive(Context context,Intent intent) {
		if("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction()))
		{
			int type=ImageLoader2.getNetworkType(context);
			if(type!=service.networkType)
			{
				service.networkType=type;
				// -1 means there is no active network, so the type is recorded but registration
				// waits for a later change.
				if(type!=-1)
				{
					ICallService.ensureEngineRegistered(service);
				}
			}
		}
	}
}
