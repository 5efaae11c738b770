/*
 * Lets a caller change each platform's share parameters separately by editing paramsToShare in
 * place.
 */
package com.example.copytencenlol.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
	/** 单独定义平台的ShareParams参数，这个方法中可以通过platform.getName()判断是哪个平台 */
	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
