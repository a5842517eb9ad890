/*
 * Stand-in for Baidu's location and map SDK, which needs a phone's location hardware, the maker's
 * servers and its map app, none of which exist here. Only the members the app calls.
 */
package com.baidu.mapapi.navi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Answers as a phone without the map app: app navigation is refused, web navigation opens the browser
 * on a route page from the start to the end point, the app download does nothing.
 */
public class BaiduMapNavigation {
	/**
	 * Always throws here; Baidu's SDK starts navigation when its map app is installed.
	 */
	public static void openBaiduMapNavi(NaviPara para, Context context) throws BaiduMapAppNotSupportNaviException {
		throw new BaiduMapAppNotSupportNaviException("map app not installed");
	}

	public static void getLatestBaiduMapApp(Context context) {}

	public static void openWebBaiduMapNavi(NaviPara para, Context context) {
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://map.example/direction?origin=" + point(para.startPoint)
				+ "&destination=" + point(para.endPoint) + "&mode=driving"));
		web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(web);
	}

	private static String point(com.baidu.mapapi.model.LatLng p) {
		return p == null ? "" : p.latitude + "," + p.longitude;
	}
}
