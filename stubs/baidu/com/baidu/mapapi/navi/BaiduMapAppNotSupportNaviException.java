/*
 * Stand-in for Baidu's location and map SDK, which needs a phone's location hardware, the maker's
 * servers and its map app, none of which exist here. Only the members the app calls.
 */
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends Exception {
	public BaiduMapAppNotSupportNaviException(String message) {
		super(message);
	}
}
