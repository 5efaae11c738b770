/*
 * Receives MyTalkTask's parsed reply list through asyncListener, while asyncImgListener takes a
 * single bitmap.
 */
package com.example.copytencenlol.util;

import android.graphics.Bitmap;

import com.example.copytencenlol.entity.TalkUserInfo;

import java.util.List;

public interface OnAsyncListenerTalk {
	public void asyncListener(List<TalkUserInfo> infos);

	public void asyncImgListener(Bitmap bmp);
}
