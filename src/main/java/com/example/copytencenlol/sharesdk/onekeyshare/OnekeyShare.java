/*
 * Front end for sharing. Each setter writes into the single ShareParams held by its
 * OnekeyShareThemeImpl. show then picks the landscape or portrait platform page from the context's
 * current orientation and opens it. The page shares whatever the params hold when a platform is
 * tapped, not what they held when the page opened.
 */
package com.example.copytencenlol.sharesdk.onekeyshare;

import android.content.Context;
import android.content.res.Configuration;

import com.example.copytencenlol.sharesdk.onekeyshare.themes.classic.PlatformPage;
import com.example.copytencenlol.sharesdk.onekeyshare.themes.classic.land.PlatformPageLand;
import com.example.copytencenlol.sharesdk.onekeyshare.themes.classic.port.PlatformPagePort;

/**
 * 一键分享入口：先设分享内容，再show()打开平台列表
 */
public class OnekeyShare {

	private final OnekeyShareThemeImpl impl = new OnekeyShareThemeImpl();

	/** 标题 */
	public void setTitle(String title) {
		impl.getShareParams().setTitle(title);
	}

	/** 标题的链接 */
	public void setTitleUrl(String titleUrl) {
		impl.getShareParams().setTitleUrl(titleUrl);
	}

	/** 分享文本 */
	public void setText(String text) {
		impl.getShareParams().setText(text);
	}

	/** 分享链接 */
	public void setUrl(String url) {
		impl.getShareParams().setUrl(url);
	}

	/** 网络图片地址 */
	public void setImageUrl(String imageUrl) {
		impl.getShareParams().setImageUrl(imageUrl);
	}

	/** 在context（一个Activity）上打开分享页，横屏用横屏页，否则用竖屏页 */
	public void show(Context context) {
		// The context must be set before the page is built, because PlatformPage's constructor
		// casts it to Activity.
		impl.setContext(context);
		PlatformPage page;
		if (context.getResources().getConfiguration().orientation
				== Configuration.ORIENTATION_LANDSCAPE) {
			page = new PlatformPageLand(impl);
		} else {
			page = new PlatformPagePort(impl);
		}
		// Builds and shows the dialog; a new page object is made on every call.
		page.onCreate();
	}
}
