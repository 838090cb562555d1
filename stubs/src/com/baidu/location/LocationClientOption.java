package com.baidu.location;

/**
 * Stand-in for the location SDK's options; only the scan span is used, the other settings are kept.
 */
public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy
	}

	LocationMode locationMode;

	String coorType;

	int scanSpan;

	boolean isNeedAddress;

	public void setLocationMode(LocationMode locationMode) {
		this.locationMode=locationMode;
	}

	public void setCoorType(String coorType) {
		this.coorType=coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan=scanSpan;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress=isNeedAddress;
	}
}
