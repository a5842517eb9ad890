/*
 * Stand-in for Baidu's location and map SDK, which needs a phone's location hardware, the maker's
 * servers and its map app, none of which exist here. Only the members the app calls.
 */
package com.baidu.mapapi.navi;

import android.content.Context;

/** Answers as a phone without the map app: app navigation is refused, the other calls do nothing. */
public class BaiduMapNavigation {
	public static void openBaiduMapNavi(NaviPara para, Context context) throws BaiduMapAppNotSupportNaviException {
		throw new BaiduMapAppNotSupportNaviException("map app not installed");
	}

	public static void getLatestBaiduMapApp(Context context) {}

	public static void openWebBaiduMapNavi(NaviPara para, Context context) {}
}
