/*
 * Drives the article screen and its picture page in Robolectric against the content server that
 * the base class starts for the whole class, so comment posts and counts reflect what that server
 * has stored. article builds the extras a feed would send, and comments reads the stored comments
 * back over HTTP through the app's own fetch and parse helpers. postComment drives the comment
 * box, and likeAlpha samples a pixel of the like icon to tell its two states apart. Only the first
 * test posts, and it uses aid 103; no other test in this class touches aid 103.
 */
package com.example.copytencenlol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.example.copytencenlol.entity.TalkUserInfo;
import com.example.copytencenlol.util.MikyouHttpUrlConnectionUtils;
import com.example.copytencenlol.util.Utils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Job 8, the article screen, and job 13, the picture page it opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArticleTest extends AppTestBase {

	/** The extras a feed sends for an article. */
	static Intent article(String aid) {
		// One aid is worked into every URL and into the title and content extras, so each article
		// is distinct and traceable; for example, aid 104 gives the title and content extras
		// ending in 104 and a picture path ending in 104.jpg, which ShareTest then checks.
		return new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
				.putExtra("html5", "http://m.gamesite.example/article/?aid=" + aid)
				.putExtra("murl", "http://m.gamesite.example/share/" + aid + ".html")
				.putExtra("title", "标题" + aid).putExtra("content", "内容" + aid)
				.putExtra("pic", "http://img.gamesite.example/pic/" + aid + ".jpg").putExtra("aid", aid);
	}

	/** The comments the server holds for an article, newest first. */
	static List<TalkUserInfo> comments(String aid) {
		// Reading the server directly means the check sees what was stored, not what the screen
		// shows; perpage=10 caps the answer at ten comments from page 1.
		return Utils.getTalkList(MikyouHttpUrlConnectionUtils.getData(
				"http://app.gamesite.example/comment2/api/newdata.ashx?format=json&page=1&perpage=10&param2=" + aid,
				null, null));
	}

	/** Opens the comment box, types and sends; the box closes. */
	static void postComment(Activity activity, String comment) {
		// The click must swap the bottom bar for the input box, and both asserts check that swap
		// before typing, so a click that does nothing fails here rather than later as a missing
		// post.
		activity.findViewById(R.id.iv_comment).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_Italk).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.web_bottom).getVisibility());
		((EditText) activity.findViewById(R.id.et_talk)).setText(comment);
		// Sending hides the box at once, before the server answers; the count label changes later,
		// and callers wait for it.
		activity.findViewById(R.id.btn_iTalk).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.rl_Italk).getVisibility());
	}

	/** The alpha in the middle of a like icon: the liked one is opaque, the other faint. */
	static int likeAlpha(ImageView icon) {
		// The drawable may arrive after opening, so this waits until it is a bitmap, then runs the
		// looper another 300 ms so work queued by a just-made click is done before sampling.
		runUntil(5000, () -> icon.getDrawable() instanceof BitmapDrawable);
		run(300);
		Bitmap bitmap = ((BitmapDrawable) icon.getDrawable()).getBitmap();
		// The unsigned shift brings the alpha byte of the ARGB pixel down to 0..255; for example,
		// 0x80FFFFFF gives 128, where a signed shift would give a negative number.
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) >>> 24;
	}

	@Test
	public void articleLoadsCountsAndPostsComments() {
		// The test expects aid 103 to start with three stored comments, and each later step adds
		// to that count.
		Activity activity = open(article("103"));
		WebView web = (WebView) activity.findViewById(R.id.wv_webView);
		// The screen appends ver and android parameters to the html5 extra before loading, so the
		// loaded URL is not the one the intent carries.
		assertEquals("http://m.gamesite.example/article/?aid=103&ver=1.7&android=1",
				shadowOf(web).getLastLoadedUrl());
		// The count label is filled only after the server answers, so it is polled for up to 5 s
		// instead of being read once.
		assertTrue(runUntil(5000, () -> text(activity, R.id.tv_pingNum).equals("3条评论")));

		postComment(activity, "讲得 好");
		// the app's light theme draws what is typed dark on the white comment box
		assertTrue(Color.red(((EditText) activity.findViewById(R.id.et_talk)).getCurrentTextColor()) < 0x80);
		// Each accepted post raises the label by one: 3 becomes 4 here, and 4 becomes 5 after the
		// second post.
		assertTrue(runUntil(5000, () -> text(activity, R.id.tv_pingNum).equals("4条评论")));
		assertEquals("发帖成功！", ShadowToast.getTextOfLatestToast());
		// a second comment from the same screen sends only its own text, for the same article
		postComment(activity, "second");
		assertTrue(runUntil(5000, () -> text(activity, R.id.tv_pingNum).equals("5条评论")));
		// The stored list is newest first, so index 0 must hold only the second text and index 1
		// the first; this shows the first text was not sent again with the second.
		List<TalkUserInfo> stored = comments("103");
		assertEquals("second", stored.get(0).getTalkContent());
		assertEquals("讲得 好", stored.get(1).getTalkContent());
		// an empty comment is refused: the user is told, and the count stays
		postComment(activity, "");
		// The refusal toast arrives asynchronously, so it is polled; the count is then read once
		// with no wait, because nothing should have changed it.
		assertTrue(runUntil(5000, () -> "发帖失败！".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("5条评论", text(activity, R.id.tv_pingNum));
	}

	@Test
	public void likeTogglesIconAndToasts() {
		// The like icon starts faint (centre alpha under 200), turns fully opaque with the success
		// toast, and turns faint again on the second click with the cancel toast.
		Activity activity = open(article("104"));
		ImageView like = (ImageView) activity.findViewById(R.id.iv_like);
		assertTrue(likeAlpha(like) < 200);
		like.performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(255, likeAlpha(like));
		like.performClick();
		assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
		assertTrue(likeAlpha(like) < 200);
	}

	@Test
	public void articleNavigation() {
		Activity activity = open(article("104"));
		topBarClearsStatusBar(activity);
		// Tapping the header text opens the comment list and hands it the article's aid and title.
		activity.findViewById(R.id.web_headText).performClick();
		Intent talk = shadowOf(activity).getNextStartedActivity();
		assertEquals(TalkActivity.class.getName(), talk.getComponent().getClassName());
		assertEquals("104", talk.getStringExtra("aid"));
		assertEquals("标题104", talk.getStringExtra("title"));

		WebView web = (WebView) activity.findViewById(R.id.wv_webView);
		// show-img URLs are intercepted and opened on the picture page: only the scheme becomes
		// http, and host and path are kept.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "show-img://img.gamesite.example/pic/9.jpg");
		Intent picture = shadowOf(activity).getNextStartedActivity();
		assertEquals(FirstImageWeb_Activity.class.getName(), picture.getComponent().getClassName());
		assertEquals("http://img.gamesite.example/pic/9.jpg", picture.getStringExtra("imageUrl"));
		// Other URLs, whether http or mailto, become the web view's last loaded URL, so the page
		// moves in place instead of opening a screen.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.gamesite.example/article/?aid=105");
		assertEquals("http://m.gamesite.example/article/?aid=105", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:news@gamesite.example");
		assertEquals("mailto:news@gamesite.example", shadowOf(web).getLastLoadedUrl());

		// Back walks the page history first
		shadowOf(web).setCanGoBack(true);
		// While the web view can go back, the Back key is spent on one goBack and the activity
		// stays open; the back icon, by contrast, finishes it whatever the history holds.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(activity.isFinishing());
		activity.findViewById(R.id.iv_itemBack).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void picturePageLoadsWithProgressAndCloses() {
		// The picture page needs only the imageUrl extra, which it loads as it is.
		Activity activity = open(new Intent(RuntimeEnvironment.getApplication(), FirstImageWeb_Activity.class)
				.putExtra("imageUrl", "http://img.gamesite.example/pic/9.jpg"));
		topBarClearsStatusBar(activity);
		WebView web = (WebView) activity.findViewById(R.id.wv_ImageUrl);
		assertEquals("http://img.gamesite.example/pic/9.jpg", shadowOf(web).getLastLoadedUrl());
		ProgressBar bar = (ProgressBar) activity.findViewById(R.id.myProgressBar);
		// Progress is driven by calling the chrome client directly: below 100 the bar shows the
		// value, and at 100 it becomes INVISIBLE, not GONE.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
		assertEquals(40, bar.getProgress());
		assertEquals(View.VISIBLE, bar.getVisibility());
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.INVISIBLE, bar.getVisibility());
		// The close text, not the Back key, is what finishes this page here.
		activity.findViewById(R.id.tv_close).performClick();
		assertTrue(activity.isFinishing());
	}
}
