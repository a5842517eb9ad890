/*
 * Stand-in for Baidu's location and map SDK, which needs a phone's location hardware, the maker's
 * servers and its map app, none of which exist here. Only the members the app calls.
 */
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

	public void setOpenGps(boolean open) {}
	public void setCoorType(String type) {}
	public void setLocationMode(LocationMode mode) {}
	public void setIsNeedAddress(boolean need) {}
	public void setScanSpan(int span) {}
}
