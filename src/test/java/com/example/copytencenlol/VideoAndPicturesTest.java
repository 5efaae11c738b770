/*
 * Opens the video and picture screens with intents built here, each pointing at the test server's
 * article URL for an aid, and checks them against what Utils parses from the same answers. The
 * video tests cover the player, the recommended list, comments and their count, and answers
 * arriving while the comment-list task is held back; the picture test pages through a ViewPager
 * and checks the page counter, likes and buttons. postComment and comments come from ArticleTest,
 * so both screens post comments the same way.
 */
package com.example.copytencenlol;

import static com.example.copytencenlol.ArticleTest.postComment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;

import com.example.copytencenlol.entity.VideoInfo;
import com.example.copytencenlol.entity.ZiXunTouTiao;
import com.example.copytencenlol.util.MikyouHttpUrlConnectionUtils;
import com.example.copytencenlol.util.Utils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Job 9, the video screen, and job 10, the picture screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoAndPicturesTest extends AppTestBase {

	/**
	 * Ends with aid=, so each helper appends the article number to get that article's URL.
	 */
	private static final String APP = "http://cache.gamesite.example/app/?appid=9&aid=";

	/** The video the server's article shows last. */
	private static VideoInfo lastVideo(String aid) {
		// Fetches the same answer the screen loads and parses it with the app's own parser, so the
		// expected title and URL follow whatever the server sends.
		List<VideoInfo> videos = Utils.getVideoUrl(MikyouHttpUrlConnectionUtils.getData(APP + aid, null, null));
		return videos.get(videos.size() - 1);
	}

	/**
	 * Builds the video screen's intent with the article URL, its aid, and a share page and picture
	 * URL derived from the aid; 103 gives .../share/103.html and .../pic/103.jpg.
	 */
	static Intent video(String aid) {
		return new Intent(RuntimeEnvironment.getApplication(), VideoWebView.class)
				.putExtra("urlValue", APP + aid).putExtra("aid", aid)
				.putExtra("murl", "http://m.gamesite.example/share/" + aid + ".html")
				.putExtra("pic", "http://img.gamesite.example/pic/" + aid + ".jpg");
	}

	static Intent pictures(String aid) {
		return new Intent(RuntimeEnvironment.getApplication(), PicActivity.class)
				.putExtra("urlValue", APP + aid).putExtra("aid", aid).putExtra("title", "图集" + aid);
	}

	@Test
	public void videoPlaysListsRecommendationsAndTakesComments() {
		Activity activity = open(video("103"));
		topBarClearsStatusBar(activity);
		WebView web = (WebView) activity.findViewById(R.id.wv_videoWebView);
		VideoInfo shown = lastVideo("103");
		assertTrue(runUntil(5000, () -> text(activity, R.id.tv_videoTitle).equals(shown.getVideoTitle())));
		assertEquals(shown.getVideoUrl(), shadowOf(web).getLastLoadedUrl());
		// Article 103 starts with 3 comments on the server.
		assertTrue(runUntil(5000, () -> text(activity, R.id.tv_pingNum).equals("3条评论")));

		ListView recommended = (ListView) activity.findViewById(R.id.xlv_videoTui);
		// Ten recommendations from the aid=103 answer plus two rows the list adds itself.
		assertTrue(runUntil(5000, () -> recommended.getCount() == 10 + 2));
		ZiXunTouTiao first = (ZiXunTouTiao) recommended.getItemAtPosition(1);
		// the list's header row comes before the first recommendation
		recommended.performItemClick(null, 1, 1);
		// The clicked item's aid picks the article whose last video must load next.
		VideoInfo next = lastVideo("" + first.getAid());
		assertTrue(runUntil(5000, () -> next.getVideoUrl().equals(shadowOf(web).getLastLoadedUrl())));
		assertEquals(next.getVideoTitle(), text(activity, R.id.tv_videoTitle));

		// the comment goes out as typed: the request carries the space, the & and # and the Chinese
		postComment(activity, "好 看&#1");
		assertTrue(runUntil(5000, () -> text(activity, R.id.tv_pingNum).equals("4条评论")));
		// The comment is counted under 103, the aid from the intent, even after a recommended
		// video has loaded; the newest comment comes first.
		assertEquals("好 看&#1", ArticleTest.comments("103").get(0).getTalkContent());
		// an empty comment is refused: the user is told, and the count stays
		postComment(activity, "");
		assertTrue(runUntil(5000, () -> "发帖失败！".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("4条评论", text(activity, R.id.tv_pingNum));

		activity.findViewById(R.id.iv_like).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.web_headText).performClick();
		assertEquals("103", shadowOf(activity).getNextStartedActivity().getStringExtra("aid"));
		RoboMenu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		// Both menu callbacks must report the menu as handled.
		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
	}

	@Test
	public void videoTakesAnswersThatComeEarlyOrLate() {
		// the comment list's task is held back, so the comment's answer comes first
		ShadowPausedAsyncTask.overrideExecutor(task -> { });
		Activity activity = open(video("105"));
		postComment(activity, "抢先");
		assertTrue(runUntil(5000, () -> "发帖成功！".equals(ShadowToast.getTextOfLatestToast())));
		// a screen closed before its video's details arrive drops them
		Robolectric.buildActivity(VideoWebView.class, video("103")).create().destroy();
		run(1500);
	}

	@Test
	public void picturesPageThroughWithCountsAndLike() {
		Activity activity = open(pictures("102"));
		ViewPager pager = (ViewPager) activity.findViewById(R.id.mjv_picViewPage);
		assertTrue(runUntil(5000, () -> pager.getAdapter() != null));
		// Three pages, as getPicUrl finds three pictures in the aid=102 answer.
		assertEquals(3, pager.getAdapter().getCount());
		// The counter reads the shown page's index plus one over the page count, so page 0 of 3
		// shows 1/3.
		assertTrue(runUntil(5000, () -> text(activity, R.id.tv_picSize).equals("1/3")));
		// the number follows the page shown, whichever way the user swipes
		for (int page : new int[] { 1, 0, 1, 2 }) {
			pager.setCurrentItem(page, false);
			// Gives the page change time to reach the counter before it is read.
			run(100);
			assertEquals((page + 1) + "/3", text(activity, R.id.tv_picSize));
		}
		assertEquals("图集102", text(activity, R.id.tv_picInfoTitle));
		// Article 102 starts with 2 comments on the server.
		assertTrue(runUntil(5000, () -> text(activity, R.id.tv_pingNum).equals("2条评论")));

		activity.findViewById(R.id.iv_iLikeThis).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.iv_iLikeThis).performClick();
		// A second tap on the same button undoes the first, so the like toggles.
		assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.rl_viewPagePic).performClick();
		assertEquals("onClickPic", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.web_headText).performClick();
		Intent talk = shadowOf(activity).getNextStartedActivity();
		assertEquals(TalkActivity.class.getName(), talk.getComponent().getClassName());
		// The comment screen is opened for this article's aid.
		assertEquals("102", talk.getStringExtra("aid"));
		activity.findViewById(R.id.iv_itemBack).performClick();
		// The back button closes the screen.
		assertTrue(activity.isFinishing());
	}
}
