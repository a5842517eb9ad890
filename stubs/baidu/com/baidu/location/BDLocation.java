/*
 * Stand-in for Baidu's location and map SDK, which needs a phone's location hardware, the maker's
 * servers and its map app, none of which exist here. Only the members the app calls.
 */
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.Date;

/** One fix: coordinates and the city it lies in. */
public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final String city;
	private final String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

	public BDLocation(double latitude, double longitude, String city) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
	}

	public double getLatitude() { return latitude; }
	public double getLongitude() { return longitude; }
	public float getRadius() { return 0f; }
	public String getCity() { return city; }
	public String getAddrStr() { return city; }
	public String getProvince() { return null; }
	public String getDistrict() { return null; }
	public String getStreet() { return null; }
	public String getTime() { return time; }
}
