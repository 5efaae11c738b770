/*
 * Drives the main screen's tab bar and its five pull-to-refresh feeds against the content server.
 * The helpers reach through the pull-to-refresh wrapper to the inner ListView, and through its
 * header adapter to the feed's own BaseAdapter, so row counts and titles leave header rows out
 * while taps use list positions that count them. pull fakes a touch drag at the top to refresh or
 * at the end to load the next page, and hasRows polls the adapter because loads finish on their
 * own schedule. TABS and LISTS run in parallel: tab i shows list LISTS[i].
 */
package com.example.copytencenlol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 4 to 7: the main screen's tabs and its five feeds. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestBase {

	/**
	 * Tab labels in the order the tab bar holds them; index i pairs with LISTS[i].
	 */
	private static final String[] TABS = { "资讯", "视频", "攻略", "赛事", "闲谈" };
	private static final int[] LISTS = { R.id.lv_shuju, R.id.lv_video, R.id.lv_gongLue, R.id.lv_match,
			R.id.lv_talk };

	private static Activity openMain() {
		return open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
	}

	/**
	 * After the click the looper runs 200 ms, so the switch is applied before a test checks which
	 * list is shown.
	 */
	private static void tab(Activity main, int index) {
		((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(index).performClick();
		run(200);
	}

	private static ListView list(Activity main, int id) {
		return ((PullToRefreshListView) main.findViewById(id)).getRefreshableView();
	}

	/**
	 * The cast holds only while the list has header or footer views, because ListView wraps its
	 * adapter in HeaderViewListAdapter only in that case.
	 */
	private static BaseAdapter rows(ListView list) {
		return (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static String title(ListView list, int row) {
		View view = rows(list).getView(row, null, list);
		return ((TextView) view.findViewById(R.id.tv_title)).getText().toString();
	}

	/**
	 * Waits for an exact count, so a load that adds more rows than expected fails instead of
	 * passing.
	 */
	private static boolean hasRows(ListView list, int count) {
		return runUntil(10000, () -> rows(list).getCount() == count);
	}

	/**
	 * Drags the list by dy pixels, down when positive, at its top or (first scrolled) its end,
	 * once the last refresh has ended.
	 */
	private static void pull(ListView list, int dy) {
		// A pull up selects near the end and a pull down selects position 0, so the drag starts
		// where the wrapper treats it as a pull; the 1200 ms run lets the selection apply and any
		// earlier refresh finish.
		list.setSelection(dy > 0 ? 0 : list.getCount() - 2);
		run(1200);
		long t = SystemClock.uptimeMillis();
		// Four points on one gesture: down at y 200, moves to 200 + dy/2 and 200 + dy, and up at
		// the last point; for dy -300 that is 200, 50, -100, -100.
		int[] ys = { 200, 200 + dy / 2, 200 + dy, 200 + dy };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			// Every event shares down time t, as a single gesture needs, and the event times are
			// t, t+20, t+40 and t+60 at x 100.
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0));
		}
	}

	/**
	 * Pulls down to refresh. The rows are cleared on the main thread and the list view is told at
	 * once, so it never holds more rows than its adapter while the reload is on its way.
	 */
	private static void pullDown(ListView list) {
		// Polls in real time, 20 ms at a time, for up to 3 s until the adapter's count differs
		// from its count before the pull; the loop also ends if it never changes. The final check
		// compares the ListView's count with its wrapping adapter's, and both include header rows.
		int before = rows(list).getCount();
		pull(list, 300);
		long end = System.currentTimeMillis() + 3000;
		while (rows(list).getCount() == before && System.currentTimeMillis() < end) {
			SystemClock.sleep(20);
		}
		assertEquals(list.getAdapter().getCount(), list.getCount());
	}

	private static Intent tapRow(Activity main, ListView list, int position) {
		// Positions count the pull header and any list header, so callers tap position 2 for the
		// first news item and position 1 for the first item of the other feeds.
		list.performItemClick(null, position, position);
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void tabBarShowsEachFeed() {
		Activity main = openMain();
		ViewGroup tabs = (ViewGroup) main.findViewById(R.id.ll_tabs);
		assertEquals(TABS.length, tabs.getChildCount());
		for (int i = 0; i < TABS.length; i++) {
			assertEquals(TABS[i], ((TextView) tabs.getChildAt(i)).getText().toString());
			tab(main, i);
			// Showing tab i must also hide the list shown before it; the tabs are walked in order,
			// so each earlier list is checked once.
			assertTrue(main.findViewById(LISTS[i]).isShown());
			if (i > 0) {
				assertFalse(main.findViewById(LISTS[i - 1]).isShown());
			}
		}
	}

	@Test
	public void newsFeedShowsBannerAndRowsAndPagesOnPull() {
		Activity main = openMain();
		// The progress dialog is taken right after opening, before the feed loads, and must be
		// dismissed once the 13 rows are in.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog);
		ListView list = list(main, R.id.lv_shuju);
		assertTrue(hasRows(list, 13));
		assertFalse(progress.isShowing());
		assertEquals("12.5版本更新公告：三名英雄调整，野区经验下调", title(list, 0));
		assertEquals("城市春季赛报名开启，五人组队即可参加", title(list, 3));

		ViewGroup banner = (ViewGroup) main.findViewById(R.id.vp_headViewPage);
		ViewPager pager = (ViewPager) banner.getChildAt(0);
		TextView bannerTitle = (TextView) banner.getChildAt(1);
		// The banner's adapter is set only after its data arrives, so it is polled; three pages
		// are expected.
		assertTrue(runUntil(5000, () -> pager.getAdapter() != null));
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("春季赛报名开启", bannerTitle.getText().toString());
		// Running 3.5 s lets the banner advance once on its own, from page 0 to 1, and the title
		// text follows the page.
		run(3500);
		assertEquals(1, pager.getCurrentItem());
		assertEquals("本周五杀集锦", bannerTitle.getText().toString());

		// A pull up appends the next page: 13 rows become 16, with a second-page title at index
		// 14.
		pull(list, -300);
		assertTrue(hasRows(list, 16));
		assertEquals("部分机型客户端卡顿问题已修复", title(list, 14));
		// A pull down resets the feed to the first page's 13 rows.
		pullDown(list);
		assertTrue(hasRows(list, 13));
		// the refresh starts the pages again, so the next pull up brings the second page back
		pull(list, -300);
		assertTrue(hasRows(list, 16));
		assertEquals("部分机型客户端卡顿问题已修复", title(list, 14));
	}

	@Test
	public void newsRowAndBannerTapsOpenTheirScreens() {
		Activity main = openMain();
		ListView list = list(main, R.id.lv_shuju);
		assertTrue(hasRows(list, 13));

		// the pull header and the list's header row come before the first item
		Intent article = tapRow(main, list, 2);
		assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("101", article.getStringExtra("aid"));
		assertEquals("http://m.gamesite.example/article/?aid=101", article.getStringExtra("html5"));
		assertEquals("12.5版本更新公告", article.getStringExtra("title"));
		// Item 0 was tapped at position 2, so its freshly built row shows the title in clickColor.
		View row = rows(list).getView(0, null, list);
		assertEquals(main.getResources().getColor(R.color.clickColor),
				((TextView) row.findViewById(R.id.tv_title)).getCurrentTextColor());
		// an untapped item bound into the same row view gets the title's normal colour back
		rows(list).getView(1, row, list);
		// The normal colour is checked as the literal 0xFF212121, so changing the row's default
		// title colour means changing this value too.
		assertEquals(0xFF212121, ((TextView) row.findViewById(R.id.tv_title)).getCurrentTextColor());

		// The tapped item decides the screen: item 101 opened an article, 102 opens the picture
		// screen and 103 the video screen.
		Intent pictures = tapRow(main, list, 3);
		assertEquals(PicActivity.class.getName(), pictures.getComponent().getClassName());
		assertTrue(pictures.getStringExtra("urlValue").endsWith("/app/?appid=9&aid=102"));
		assertEquals("http://img.gamesite.example/pic/102.jpg", pictures.getStringExtra("pic"));
		Intent video = tapRow(main, list, 4);
		assertEquals(VideoWebView.class.getName(), video.getComponent().getClassName());
		assertEquals("103", video.getStringExtra("aid"));
		assertEquals("http://m.gamesite.example/share/103.html", video.getStringExtra("murl"));

		// The pager's children are tapped in order: child 0 must open the article for aid 104, and
		// child 1 the video for aid 105.
		ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.vp_headViewPage)).getChildAt(0);
		pager.getChildAt(0).performClick();
		Intent bannerArticle = shadowOf(main).getNextStartedActivity();
		assertEquals("http://m.gamesite.example/article/?aid=104", bannerArticle.getStringExtra("html5"));
		pager.getChildAt(1).performClick();
		Intent bannerVideo = shadowOf(main).getNextStartedActivity();
		assertEquals(VideoWebView.class.getName(), bannerVideo.getComponent().getClassName());
		assertEquals("105", bannerVideo.getStringExtra("aid"));
	}

	@Test
	public void videoFeedListsVideosAndPagesOnPull() {
		Activity main = openMain();
		tab(main, 1);
		ListView list = list(main, R.id.lv_video);
		// The video feed loads 10 rows, and a pull up adds just 1, so its second page is shorter.
		assertTrue(hasRows(list, 10));
		assertEquals("三分钟看懂12.5版本改动", title(list, 0));
		pull(list, -300);
		assertTrue(hasRows(list, 11));
		pullDown(list);
		assertTrue(hasRows(list, 10));

		// the pull header comes before the first item
		Intent video = tapRow(main, list, 1);
		assertEquals(VideoWebView.class.getName(), video.getComponent().getClassName());
		assertTrue(video.getStringExtra("urlValue").endsWith("/app/?appid=9&aid=103"));
		assertEquals("http://m.gamesite.example/share/103.html", video.getStringExtra("murl"));
	}

	@Test
	public void guideMatchAndTalkFeedsOpenArticles() {
		Activity main = openMain();
		// Parallel arrays for tabs 2 to 4: the expected row count and the aid of the first item in
		// each feed.
		int[] counts = { 4, 3, 3 };
		String[] firstAids = { "301", "401", "501" };
		for (int i = 0; i < 3; i++) {
			tab(main, i + 2);
			ListView list = list(main, LISTS[i + 2]);
			assertTrue(hasRows(list, counts[i]));
			Intent article = tapRow(main, list, 1);
			assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
			assertEquals(firstAids[i], article.getStringExtra("aid"));
			assertEquals("http://m.gamesite.example/share/" + firstAids[i] + ".html", article.getStringExtra("murl"));
			assertEquals("http://m.gamesite.example/article/?aid=" + firstAids[i], article.getStringExtra("html5"));
			// The content extra carries the title shown in the first row.
			assertEquals(title(list, 0), article.getStringExtra("content"));
			// a pull down refreshes: the header shows until the reload has ended, then the same rows
			PullToRefreshListView view = (PullToRefreshListView) main.findViewById(LISTS[i + 2]);
			pullDown(list);
			// Right after pullDown the header is still shown, so the reload is still running; it
			// must hide within 5 s and leave the same number of rows.
			assertTrue(view.isShownHeader());
			assertTrue(runUntil(5000, () -> !view.isShownHeader()));
			assertEquals(counts[i], rows(list).getCount());
		}
	}
}
