/*
 * Stand-in for xUtils 2's BitmapUtils, which no registry serves: the app only creates and
 * configures it, so it just keeps those settings.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;

public class BitmapUtils {

	private final Context context;
	private int loadingImage;
	private int loadFailedImage;
	private Bitmap.Config bitmapConfig;
	private boolean memoryCacheEnabled;
	private boolean diskCacheEnabled;

	public BitmapUtils(Context context) {
		this.context = context;
	}

	public void configDefaultLoadingImage(int resId) {
		loadingImage = resId;
	}

	public void configDefaultLoadFailedImage(int resId) {
		loadFailedImage = resId;
	}

	public void configDefaultBitmapConfig(Bitmap.Config config) {
		bitmapConfig = config;
	}

	public void configMemoryCacheEnabled(boolean enabled) {
		memoryCacheEnabled = enabled;
	}

	public void configDiskCacheEnabled(boolean enabled) {
		diskCacheEnabled = enabled;
	}
}
