/*
 * Receives MyScrollImageTask's parsed carousel list through asyncListener, while asyncImgListener
 * takes a single bitmap.
 */
package com.example.copytencenlol.util;

import android.graphics.Bitmap;

import com.example.copytencenlol.entity.ScrollImageInfo;

import java.util.List;

public interface OnAsyncListenerScroll {
	public void asyncListener(List<ScrollImageInfo> infos);

	public void asyncImgListener(Bitmap bmp);
}
