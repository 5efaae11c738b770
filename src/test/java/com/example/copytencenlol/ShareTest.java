/*
 * Checks what each screen hands to the chosen share platform, through ShareSDK's platform list and
 * the parameters each platform last received. share clicks a screen's share icon and finds the
 * platform grid as the first child of the latest dialog's content view. It checks which page
 * adapter the orientation chose and that the grid lists every platform, then taps the second
 * platform. The portrait adapter is expected by default, and the landscape one under the land
 * qualifier.
 */
package com.example.copytencenlol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.GridView;

import com.example.copytencenlol.sharesdk.onekeyshare.themes.classic.land.PlatformPageAdapterLand;
import com.example.copytencenlol.sharesdk.onekeyshare.themes.classic.port.PlatformPageAdapterPort;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/** Job 14: the share icon opens the platform page, and the chosen platform gets the article. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends AppTestBase {

	/** Taps the share icon, then the second platform; returns what it was handed. */
	private static Platform.ShareParams share(Activity activity, int shareIcon, Class<?> adapter) {
		activity.findViewById(shareIcon).performClick();
		// The latest dialog is the share page the click just opened, so nothing may show another
		// dialog between the click and this line.
		Dialog page = ShadowDialog.getLatestDialog();
		GridView grid = (GridView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(adapter, grid.getAdapter().getClass());
		assertEquals(ShareSDK.getPlatformList().length, grid.getAdapter().getCount());
		// Position 1 is the second platform; the page must close on the tap, and the same index in
		// the platform list gives the platform whose parameters are returned.
		grid.performItemClick(null, 1, 1);
		assertFalse(page.isShowing());
		return ShareSDK.getPlatformList()[1].getLastShared();
	}

	@Test
	public void articleSharesItsTitleTextLinkAndPicture() {
		Activity activity = open(ArticleTest.article("104"));
		// An article shares its title and content extras, and its html5 link both as title URL and
		// as URL.
		Platform.ShareParams shared = share(activity, R.id.iv_toFriend, PlatformPageAdapterPort.class);
		assertEquals("标题104", shared.getTitle());
		assertEquals("内容104", shared.getText());
		assertEquals("http://m.gamesite.example/article/?aid=104", shared.getTitleUrl());
		assertEquals("http://m.gamesite.example/article/?aid=104", shared.getUrl());
		assertEquals("http://img.gamesite.example/pic/104.jpg", shared.getImageUrl());
	}

	@Test
	public void videoSharesTheVideosTitleAndText() {
		Activity activity = open(VideoAndPicturesTest.video("105"));
		// The video title is filled only after loading, so the label is polled until it is not
		// empty, and the shared title is compared with whatever the label shows.
		assertTrue(runUntil(5000, () -> ArticleTest.text(activity, R.id.tv_videoTitle).length() > 0));
		Platform.ShareParams shared = share(activity, R.id.iv_toFriend, PlatformPageAdapterPort.class);
		assertEquals(ArticleTest.text(activity, R.id.tv_videoTitle), shared.getTitle());
		assertEquals("http://m.gamesite.example/share/105.html", shared.getUrl());
		assertEquals("http://img.gamesite.example/pic/105.jpg", shared.getImageUrl());
	}

	/**
	 * The land qualifier makes the share page use its landscape adapter; the pictures screen
	 * shares through a different icon id than the article and video screens.
	 */
	@Test
	@Config(qualifiers = "land")
	public void picturesInLandscapeShareThroughTheLandscapePage() {
		Activity activity = open(VideoAndPicturesTest.pictures("102"));
		// Waits until the picture size label is filled before sharing.
		assertTrue(runUntil(5000, () -> ArticleTest.text(activity, R.id.tv_picSize).length() > 0));
		Platform.ShareParams shared = share(activity, R.id.iv_toMyFriends, PlatformPageAdapterLand.class);
		// Title and text are both the gallery title, and the URL is an article page for aid 102 on
		// a different host than the mobile article link.
		assertEquals("图集102", shared.getTitle());
		assertEquals("图集102", shared.getText());
		assertEquals("http://www.gamesite.example/article/102.html", shared.getUrl());
	}
}
