package com.example.copytencenlol.sharesdk.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

/** 自定义Logo */
public class CustomerLogo {
	/** 这个是自定义Logo显示的说明文字 */
	public String label;

	/** 这个是自定义Logo的图片 */
	public Bitmap logo;

	/** 这个是自定义Logo点击时的处理 */
	public View.OnClickListener listener;
}
