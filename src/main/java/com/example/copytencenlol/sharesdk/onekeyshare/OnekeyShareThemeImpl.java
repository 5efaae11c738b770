/*
 * Shared state between OnekeyShare and the platform page: one ShareParams object, created once and
 * filled in place, plus the context to show the page in. share hands that same object to the
 * chosen platform.
 */
package com.example.copytencenlol.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;

/**
 * 保存分享内容和界面所在的context，并把内容分享到选中的平台
 */
public class OnekeyShareThemeImpl {

	private Context context;
	private final Platform.ShareParams shareParams = new Platform.ShareParams();

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/** 要分享的内容 */
	public Platform.ShareParams getShareParams() {
		return shareParams;
	}

	/** 把内容分享到platform */
	public void share(Platform platform) {
		platform.share(shareParams);
	}
}
