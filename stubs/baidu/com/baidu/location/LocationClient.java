/*
 * Stand-in for Baidu's location and map SDK, which needs a phone's location hardware, the maker's
 * servers and its map app, none of which exist here. Only the members the app calls.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * start() hands each registered listener, on the main thread, the fix that the system property
 * "baidu.location" gives as "lat;lon;city", or null (no fix) where it is not set.
 */
public class LocationClient {
	private final java.util.List<BDLocationListener> listeners = new java.util.ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {}

	public void registerLocationListener(BDLocationListener listener) { listeners.add(listener); }

	/**
	 * Ignored here, so one fix per start(); Baidu's client repeats fixes per scan span.
	 */
	public void setLocOption(LocationClientOption option) {}

	public void start() {
		started = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!started) return;
				for (BDLocationListener l : new java.util.ArrayList<BDLocationListener>(listeners)) {
					l.onReceiveLocation(fix());
				}
			}
		});
	}

	public void stop() { started = false; }

	private static BDLocation fix() {
		String s = System.getProperty("baidu.location");
		if (s == null || s.isEmpty()) return null;
		String[] p = s.split(";");
		return new BDLocation(Double.parseDouble(p[0]), Double.parseDouble(p[1]), p.length > 2 ? p[2] : "");
	}
}
