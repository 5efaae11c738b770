/*
 * Drives the comment list screen and the echo screen against the content server that the base
 * class starts. The comment list reports two rows more than its comments, with the header row
 * first, so n comments give a count of n + 2. row skips that header and builds rows straight from
 * the adapter, so names, likes and text can be checked without scrolling or laying out the list. A
 * post from the bottom box adds the new comment at the top of the list once the server accepts it.
 */
package com.example.copytencenlol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 11, the comment list, and job 12, the echo screen. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest extends AppTestBase {

	/** The row of a comment, built by the list's adapter (the header row comes first). */
	private static View row(ListView list, int index) {
		// index + 1 skips the header row, so comment 0 is adapter position 1; with a null convert
		// view the adapter builds a new row on each call.
		return list.getAdapter().getView(index + 1, null, list);
	}

	@Test
	public void commentsListLikeAndPost() {
		TalkActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), TalkActivity.class)
				.putExtra("aid", "103").putExtra("title", "新版本前瞻视频"));
		topBarClearsStatusBar(activity);
		ListView list = (ListView) activity.findViewById(R.id.xlv_talkXlv);
		// The test expects three comments for aid 103, so the count settles at 3 + 2 once they
		// load.
		assertTrue(runUntil(5000, () -> list.getCount() == 3 + 2));
		View first = row(list, 0);
		assertEquals("冰霜之心", text(first, R.id.tv_userName));
		assertEquals("北京", text(first, R.id.tv_userAddress));
		assertTrue(text(first, R.id.tv_userTime).endsWith("天以前"));
		assertEquals("解说讲得很清楚。", text(first, R.id.tv_talkContent));
		assertEquals("14", text(first, R.id.tv_likeNum));
		// Each click toggles the like: the first takes 14 to 15, and the second takes it back to
		// 14.
		first.findViewById(R.id.iv_likeLogo).performClick();
		assertEquals("15", text(first, R.id.tv_likeNum));
		first.findViewById(R.id.iv_likeLogo).performClick();
		assertEquals("14", text(first, R.id.tv_likeNum));
		// each row keeps its own like: with the first liked, a like on the second counts too
		first.findViewById(R.id.iv_likeLogo).performClick();
		View second = row(list, 1);
		int likes = Integer.parseInt(text(second, R.id.tv_likeNum));
		second.findViewById(R.id.iv_likeLogo).performClick();
		assertEquals("" + (likes + 1), text(second, R.id.tv_likeNum));
		// the avatar keeps its colours
		ImageView avatar = (ImageView) first.findViewById(R.id.iv_userLogo);
		assertTrue(runUntil(5000, () -> avatar.getDrawable() instanceof BitmapDrawable));
		// ARGB_8888 keeps 8 bits per colour plus alpha, unlike RGB_565, which drops alpha and
		// colour depth.
		assertEquals(Bitmap.Config.ARGB_8888, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getConfig());

		activity.findViewById(R.id.iv_comment).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_Italk).getVisibility());
		((EditText) activity.findViewById(R.id.et_talk)).setText("我也来说两句");
		// After sending, the box hides and the bottom bar returns at once, but the list only grows
		// to 4 + 2 after the server accepts the post.
		activity.findViewById(R.id.btn_iTalk).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.rl_Italk).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.web_bottom).getVisibility());
		assertTrue(runUntil(5000, () -> list.getCount() == 4 + 2));
		assertEquals("发帖成功！", ShadowToast.getTextOfLatestToast());
		// The new comment sits at index 0, above the three that were loaded, with the name, time
		// and place values shown below.
		View mine = row(list, 0);
		assertEquals("本站网友", text(mine, R.id.tv_userName));
		assertEquals("刚刚", text(mine, R.id.tv_userTime));
		assertEquals("中国", text(mine, R.id.tv_userAddress));
		assertEquals("我也来说两句", text(mine, R.id.tv_talkContent));

		// newText is called directly rather than through a click; it must show a dialog that holds
		// the same input field id the echo screen uses.
		activity.newText();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertNotNull(dialog.findViewById(R.id.ed_iTalkMyThink));
		activity.findViewById(R.id.iv_itemBack).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void emptyCommentIsRefusedAndNothingIsAdded() {
		// The send button is clicked without opening the box or typing, so an empty text goes to
		// the server for aid 104.
		TalkActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), TalkActivity.class)
				.putExtra("aid", "104").putExtra("title", "春季赛报名开启"));
		ListView list = (ListView) activity.findViewById(R.id.xlv_talkXlv);
		activity.findViewById(R.id.btn_iTalk).performClick();
		assertTrue(runUntil(5000, () -> "发帖失败！".equals(ShadowToast.getTextOfLatestToast())));
		// Reading the server directly confirms that nothing was stored, whatever the screen shows.
		assertEquals(0, ArticleTest.comments("104").size());
		// the server answers false; the list stays as it was
		assertEquals(0 + 2, list.getCount());
	}

	@Test
	public void echoScreenToastsTheTypedText() {
		// The echo screen needs no extras; it toasts exactly the text typed into its field.
		Activity activity = open(new Intent(RuntimeEnvironment.getApplication(), iTalkActivity.class));
		((EditText) activity.findViewById(R.id.ed_iTalkMyThink)).setText("你好");
		activity.findViewById(R.id.search_button).performClick();
		assertEquals("你好", ShadowToast.getTextOfLatestToast());
	}
}
