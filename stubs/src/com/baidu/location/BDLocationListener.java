package com.baidu.location;

/**
 * Stand-in for the location SDK's listener: receives each location report.
 */
public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
