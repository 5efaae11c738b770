/*
 * Stand-in for ShareSDK's Platform, a social-sharing service that can't be had here: share()
 * logs the parameters and keeps the last ones; nothing leaves the device.
 */
package cn.sharesdk.framework;

import android.util.Log;

public class Platform {

	private final String name;
	private ShareParams lastShared;

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void share(ShareParams params) {
		Log.i("ShareSDK", name + " share: " + params);
		lastShared = params;
	}

	/** What the last share() was handed, or null. */
	public ShareParams getLastShared() {
		return lastShared;
	}

	public static class ShareParams {
		private String title;
		private String titleUrl;
		private String text;
		private String url;
		private String imageUrl;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getTitleUrl() {
			return titleUrl;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		@Override
		public String toString() {
			return "title=" + title + ", titleUrl=" + titleUrl + ", text=" + text + ", url=" + url
					+ ", imageUrl=" + imageUrl;
		}
	}
}
