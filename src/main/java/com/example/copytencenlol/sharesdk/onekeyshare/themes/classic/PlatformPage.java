/*
 * Builds the share dialog. ShareSDK's platform list goes into the adapter returned by newAdapter,
 * a GridView shows it using that adapter's column count, and a Dialog on the activity holds the
 * grid. A tap reaches onPlatformSelected through the adapter, which shares via the impl and
 * dismisses the dialog. The dismiss listener then puts back any orientation saved by the request
 * methods.
 */
package com.example.copytencenlol.sharesdk.onekeyshare.themes.classic;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.widget.GridView;

import com.example.copytencenlol.sharesdk.onekeyshare.OnekeyShareThemeImpl;

import java.util.ArrayList;
import java.util.Arrays;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * 平台列表页：Activity上的一个Dialog，内容是一个GridView，每格一个平台。
 * 点一格就分享到该平台并关闭。
 */
public class PlatformPage {

	private final OnekeyShareThemeImpl impl;
	private final Activity activity;
	private Dialog dialog;
	/** 打开前Activity要求的方向，关闭时还原 */
	private Integer savedOrientation;

	public PlatformPage(OnekeyShareThemeImpl impl) {
		this.impl = impl;
		// The context must be an Activity, or this cast throws ClassCastException.
		this.activity = (Activity) impl.getContext();
	}

	/** 显示平台列表 */
	public void onCreate() {
		// Cells are typed as Object; the adapter casts each one back to Platform.
		ArrayList<Object> cells = new ArrayList<Object>(Arrays.asList(ShareSDK.getPlatformList()));
		PlatformPageAdapter adapter = newAdapter(cells);
		GridView grid = new GridView(activity);
		grid.setNumColumns(adapter.getNumColumns());
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(adapter);

		dialog = new Dialog(activity);
		dialog.setTitle("分享到");
		dialog.setContentView(grid);
		// Runs on every kind of dismissal, whether a platform was chosen or the dialog was
		// cancelled.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				restoreOrientation();
			}
		});
		dialog.show();
	}

	public void requestPortraitOrientation() {
		requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public void requestLandscapeOrientation() {
		requestOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	private void requestOrientation(int orientation) {
		// Only the first request saves the orientation, so two requests in a row still restore the
		// value from before both.
		if (savedOrientation == null) {
			savedOrientation = activity.getRequestedOrientation();
		}
		activity.setRequestedOrientation(orientation);
	}

	private void restoreOrientation() {
		if (savedOrientation != null) {
			activity.setRequestedOrientation(savedOrientation);
			// Clearing the saved value lets a later request save afresh.
			savedOrientation = null;
		}
	}

	/** 格子的适配器，横竖屏子类各自覆盖 */
	protected PlatformPageAdapter newAdapter(ArrayList<Object> cells) {
		return new PlatformPageAdapter(this, cells);
	}

	/** 选中了一个平台：分享并关闭 */
	public void onPlatformSelected(Platform platform) {
		// Sharing runs before the dialog closes.
		impl.share(platform);
		dialog.dismiss();
	}
}
