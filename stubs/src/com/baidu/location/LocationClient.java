/*
 * Reports raw coordinates from Android's last known fix and ignores the coordinate type kept in
 * the option, whereas the SDK converts its reports to the requested coordinate type.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the location SDK, a location device that is not rebuilt here: on start() and then
 * every scan span it reports Android's last known location (GPS, else network) to its listeners.
 */
public class LocationClient {

	private final Context context;

	final List<BDLocationListener> listeners=new ArrayList<BDLocationListener>();

	LocationClientOption option=new LocationClientOption();

	final Handler handler=new Handler(Looper.getMainLooper());

	public LocationClient(Context context) {
		this.context=context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option=option;
	}

	public void start() {
		new ScanRunnable(this).run();
	}

	BDLocation readLocation() {
		LocationManager manager=(LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		BDLocation location=new BDLocation();
		Location fix=manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		location.locType=BDLocation.TypeGpsLocation;
		if(fix==null)
		{
			fix=manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			location.locType=BDLocation.TypeNetWorkLocation;
		}
		if(fix==null)
		{
			location.locType=BDLocation.TypeNone;
			return location;
		}
		location.time=DateFormat.format("yyyy-MM-dd kk:mm:ss",fix.getTime()).toString();
		location.latitude=fix.getLatitude();
		location.longitude=fix.getLongitude();
		location.radius=fix.getAccuracy();
		location.speed=fix.getSpeed();
		location.direction=fix.getBearing();
		return location;
	}
}
