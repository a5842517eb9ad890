/*
 * Stand-in for Baidu's location and map SDK, which needs a phone's location hardware, the maker's
 * servers and its map app, none of which exist here. Only the members the app calls.
 */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
