/*
 * Stand-in for ShareSDK, a social-sharing service that can't be had here; not the real SDK.
 * It offers a few named platforms whose share() logs and keeps what it was handed, and reaches
 * no service.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	private static Platform[] platforms;

	/** Creates the platform list once; later calls keep it. */
	public static synchronized void initSDK(Context context) {
		if (platforms == null) {
			platforms = new Platform[] { new Platform("Wechat"), new Platform("QQ"),
					new Platform("SinaWeibo"), new Platform("Email") };
		}
	}

	/** The platforms the share page lists, or an empty list before initSDK. */
	public static synchronized Platform[] getPlatformList() {
		return platforms == null ? new Platform[0] : platforms.clone();
	}
}
