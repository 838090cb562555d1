package com.baidu.location;

/**
 * Reports the current location to every listener, then schedules itself again after the scan span.
 */
class ScanRunnable implements Runnable {
	final LocationClient client;

	ScanRunnable(LocationClient client) {
		this.client=client;
	}

	@Override
	public void run() {
		BDLocation location=client.readLocation();
		for(BDLocationListener listener:client.listeners)
		{
			listener.onReceiveLocation(location);
		}
		if(client.option.scanSpan>0)
		{
			client.handler.postDelayed(this,client.option.scanSpan);
		}
	}
}
