package com.baidu.location;

/**
 * Stand-in for the location SDK's report: one fix read from Android's LocationManager, or a report
 * whose latitude and longitude are Double.MIN_VALUE when there is none.
 */
public class BDLocation {

	public static final int TypeNone=0;

	public static final int TypeGpsLocation=61;

	public static final int TypeNetWorkLocation=161;

	String time="";

	int locType=TypeNone;

	double latitude=Double.MIN_VALUE,longitude=Double.MIN_VALUE;

	float radius,speed,direction;

	public String getTime() {
		return time;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public float getSpeed() {
		return speed;
	}

	public int getSatelliteNumber() {
		return 0;
	}

	public float getDirection() {
		return direction;
	}

	public String getAddrStr() {
		return null;
	}

	public int getOperators() {
		return 0;
	}
}
