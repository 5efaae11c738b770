/*
 * Stand-in for Umeng's MobclickAgent, an analytics service that can't be had here; not the real
 * SDK. It sends nothing and only logs the calls.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	public static void onResume(Context context) {
		Log.d(TAG, "onResume " + context);
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause " + context);
	}

	public static void onPageStart(String page) {
		Log.d(TAG, "onPageStart " + page);
	}

	public static void onPageEnd(String page) {
		Log.d(TAG, "onPageEnd " + page);
	}

	public static void openActivityDurationTrack(boolean enabled) {
		Log.d(TAG, "openActivityDurationTrack " + enabled);
	}
}
