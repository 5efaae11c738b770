package com.example.copytencenlol.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;

/**
 * 保存分享内容和界面所在的context，并把内容分享到选中的平台
 */
public class OnekeyShareThemeImpl {

	private Context context;
	private String title;
	private String titleUrl;
	private String text;
	private String url;
	private String imageUrl;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/** 用保存的内容分享到platform */
	public void share(Platform platform) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(title);
		sp.setTitleUrl(titleUrl);
		sp.setText(text);
		sp.setUrl(url);
		sp.setImageUrl(imageUrl);
		platform.share(sp);
	}
}
