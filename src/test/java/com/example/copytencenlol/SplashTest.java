/*
 * Drives the splash screen through Robolectric: each test opens the launcher intent, waits for the
 * wallpaper image to load, then checks where the screen goes next, whether by waiting it out,
 * skipping, or tapping the image to open its page in a dialog. One test first seeds the text cache
 * the splash reads, so the page shown comes from the cache and not from the server's wallpaper
 * entry.
 */
package com.example.copytencenlol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ImageView;

import com.example.copytencenlol.util.Utils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 1 to 3: the splash, its skip button and its image. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest extends AppTestBase {

	private static final String CACHE = "/MyCacheForLoL/LoLInfoBigImage.txt";

	/**
	 * Utils.initData writes to MyCacheForLoL/LoLInfo followed by its last argument, so a call with
	 * "BigImage" lands in the file this path names, as "News" gives LoLInfoNews.txt in UtilsTest.
	 */
	private static String cacheFile() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + CACHE;
	}

	@Test
	public void launcherShowsWallpaperCachesItAndOpensMainScreen() {
		Activity splash = open(launcherIntent());
		assertTrue(splash instanceof GetScrollImgAndYinDao);
		ImageView image = (ImageView) splash.findViewById(R.id.iv_bigImage);
		// The image arrives asynchronously, so the test waits for it rather than checking once.
		assertTrue(runUntil(10000, () -> image.getDrawable() != null));
		// The server's wallpaper entry names spring.jpg, so finding that text in the cache shows
		// the fresh answer was stored.
		assertTrue(runUntil(5000, () -> Utils.readFileSdcardFile(cacheFile()).contains("spring.jpg")));
		Activity main = next(splash, 10000);
		assertTrue(main instanceof MainActivity);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void laterStartReadsTheCachedWallpaper() {
		String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
		// The seeded answer has the same data.img and data.url shape as the server's; its url, not
		// the server's spring page, is what the tapped image must open.
		Utils.initData(root, "{\"data\":{\"img\":\"http://img.gamesite.example/pic/cached.png\","
				+ "\"url\":\"http://www.gamesite.example/cached\"}}", "BigImage");
		Activity splash = open(launcherIntent());
		ImageView image = (ImageView) splash.findViewById(R.id.iv_bigImage);
		assertTrue(runUntil(10000, () -> image.getDrawable() != null));
		run(1000);
		image.performClick();
		WebView web = (WebView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.wv_ImageUrl);
		assertEquals("http://www.gamesite.example/cached", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void skipOpensMainScreen() {
		Activity splash = open(launcherIntent());
		splash.findViewById(R.id.btn_tiao).performClick();
		assertTrue(splash.isFinishing());
		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void imageTapShowsItsPageAndClosingOpensMainScreen() {
		Activity splash = open(launcherIntent());
		ImageView image = (ImageView) splash.findViewById(R.id.iv_bigImage);
		assertTrue(runUntil(10000, () -> image.getDrawable() != null));
		image.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		WebView web = (WebView) dialog.findViewById(R.id.wv_ImageUrl);
		// With no cache seeded, the page comes from the server's wallpaper entry, the same click
		// URL UtilsTest reads through getFirstImage.
		assertEquals("http://www.gamesite.example/event/?id=spring", shadowOf(web).getLastLoadedUrl());
		dialog.findViewById(R.id.tv_close).performClick();
		assertTrue(!dialog.isShowing());
		assertTrue(splash.isFinishing());
		assertNotNull(shadowOf(splash).getNextStartedActivity());
	}
}
