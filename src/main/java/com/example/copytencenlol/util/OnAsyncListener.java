/*
 * Receives MikyouAsyncTask's parsed headline list through asyncListener, while asyncImgListener
 * takes a single bitmap.
 */
package com.example.copytencenlol.util;

import android.graphics.Bitmap;

import com.example.copytencenlol.entity.ZiXunTouTiao;

import java.util.List;

public interface OnAsyncListener {
	public void asyncListener(List<ZiXunTouTiao> infos);

	public void asyncImgListener(Bitmap bmp);
}
