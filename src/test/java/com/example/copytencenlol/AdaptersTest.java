/*
 * Robolectric tests that build a plain Activity, feed ZiXunTouTiao or TypeIsPic items to the row
 * adapters and check the returned row views by id. The item helper fills the fields the adapters
 * read, adding the type to the titles so rows can be told apart. Several tests pass an old row
 * back as convertView, which checks that rebinding resets visibility left over from the previous
 * item.
 */
package com.example.copytencenlol;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.copytencenlol.adapter.MyListAdapter;
import com.example.copytencenlol.adapter.TopAdapter;
import com.example.copytencenlol.adapter.TopAllAdapter;
import com.example.copytencenlol.adapter.TouTiaoAdapter;
import com.example.copytencenlol.adapter.VideoAndAllAdapter;
import com.example.copytencenlol.adapter.VideoInfoAdapter;
import com.example.copytencenlol.entity.TypeIsPic;
import com.example.copytencenlol.entity.ZiXunTouTiao;
import com.example.copytencenlol.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 18: the row adapters bind their items into item_shuju and item_top rows. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest extends AppTestBase {

	/**
	 * The title becomes 标题 plus the type and the long title 长标题 plus the type. The click count is
	 * always "12" and the thumbnail a fixed address.
	 */
	private static ZiXunTouTiao item(String type, String typeName, int typeLogo) {
		ZiXunTouTiao t = new ZiXunTouTiao();
		t.setTitle("标题" + type);
		t.setLongTitle("长标题" + type);
		t.setClickNum("12");
		t.setType(type);
		t.setTypeName(typeName);
		t.setTypeLogo(typeLogo);
		t.setLitpic("http://img.gamesite.example/pic/1.jpg");
		return t;
	}

	/**
	 * Returns VISIBLE, INVISIBLE or GONE for the child with that id, and throws
	 * NullPointerException if the row has no such child.
	 */
	private static int shown(View row, int id) {
		return row.findViewById(id).getVisibility();
	}

	@Test
	public void myListAdapterShowsTypeLogoOrName() {
		// setup() runs the activity through create, start and resume, so it can serve as the
		// context.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Item 0 is a video with the play icon; item 1 has an empty type, an empty name and icon
		// 0.
		MyListAdapter adapter = new MyListAdapter(activity, Arrays.asList(
				item("video", "视频", R.drawable.play), item("", "", 0)), R.layout.item_shuju);
		FrameLayout parent = new FrameLayout(activity);
		View video = adapter.getView(0, null, parent);
		assertEquals("长标题video", text(video, R.id.tv_title));
		// The count of "12" is expected with 人浏览 appended.
		assertEquals("12人浏览", text(video, R.id.tv_clickNum));
		assertEquals(View.VISIBLE, shown(video, R.id.ll_typeLogo));
		assertEquals(View.GONE, shown(video, R.id.ll_typeName));
		// Reusing the video row checks that the logo and name sections flip back for the plain
		// item.
		View plain = adapter.getView(1, video, parent);
		// An empty type name is expected to show as 资讯.
		assertEquals("资讯", text(plain, R.id.tv_typeName));
		assertEquals(View.GONE, shown(plain, R.id.ll_typeLogo));
		assertEquals(View.VISIBLE, shown(plain, R.id.ll_typeName));
	}

	@Test
	public void feedRowsRebindTheirLeftLogoAndTakeAnEmptyThumbnail() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Utils.init(activity);
		FrameLayout parent = new FrameLayout(activity);
		TouTiaoAdapter news = new TouTiaoAdapter(activity);
		// Item 0 is a video named 置顶, item 1 is a plain item, and item 2 is a video with a null
		// type name.
		news.setList(Arrays.asList(item("video", "置顶", R.drawable.play), item("", "新闻", 0),
				item("video", null, R.drawable.play)));
		View row = news.getView(0, null, parent);
		// Binding the plain item into the same row must hide the left logo that item 0 showed.
		news.getView(1, row, parent);
		assertEquals(View.GONE, shown(row, R.id.ll_typeLeftLogo));
		// Rebinding item 0 must make both the left logo and its picture visible again.
		news.getView(0, row, parent);
		assertEquals(View.VISIBLE, shown(row, R.id.ll_typeLeftLogo));
		assertEquals(View.VISIBLE, shown(row, R.id.iv_typeLeftLogoPic));
		// a play item with no type name takes the plain play layout
		news.getView(2, row, parent);
		assertEquals(View.VISIBLE, shown(row, R.id.ll_typeLogo));

		// This empty-thumbnail item goes through three adapters. Only the first result is
		// asserted; the other two pass as long as getView does not throw.
		ZiXunTouTiao noPicture = item("", "新闻", 0);
		noPicture.setLitpic("");
		VideoAndAllAdapter feed = new VideoAndAllAdapter(activity);
		feed.setList(Arrays.asList(noPicture));
		// The long title is just 长标题 because the type is empty.
		assertEquals("长标题", text(feed.getView(0, null, parent), R.id.tv_title));
		VideoInfoAdapter recommended = new VideoInfoAdapter(activity);
		recommended.setList(Arrays.asList(noPicture));
		recommended.getView(0, null, parent);
		TopAllAdapter top = new TopAllAdapter(activity);
		top.setList(Arrays.asList(noPicture));
		top.getView(0, null, parent);
	}

	@Test
	public void topAllAdapterSwitchesPictureAndFullLayout() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Utils.init(activity);
		TopAllAdapter adapter = new TopAllAdapter(activity);
		// A pic item should show only the picture layout, and a plain item only the full layout
		// with its type name and long title.
		adapter.setList(Arrays.asList(item("pic", "图集", 0), item("", "新闻", 0)));
		View pic = adapter.getView(0, null, new FrameLayout(activity));
		assertEquals(View.VISIBLE, shown(pic, R.id.rl_picItem));
		assertEquals(View.GONE, shown(pic, R.id.rl_allItem));
		View news = adapter.getView(1, null, new FrameLayout(activity));
		assertEquals(View.GONE, shown(news, R.id.rl_picItem));
		assertEquals("新闻", text(news, R.id.tv_typeName));
		assertEquals("长标题", text(news, R.id.tv_longTitle));
	}

	@Test
	public void topAdapterPutsThreePicturesInEachRow() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Utils.init(activity);
		// only items 3 to 5 are pictures the server has; the first three are missing pages
		List<TypeIsPic> pics = new ArrayList<TypeIsPic>();
		for (int i = 0; i < 6; i++) {
			TypeIsPic p = new TypeIsPic();
			p.setPic("http://img.gamesite.example/" + (i < 3 ? "missing/" + i : "pic/" + i + ".png"));
			pics.add(p);
		}
		TopAdapter adapter = new TopAdapter(activity);
		adapter.setList(pics);
		// Six pictures at three per row give a count of 2.
		assertEquals(2, adapter.getCount());
		// Row 1 covers pictures 3 to 5, so each of its three image views should end up with a real
		// picture.
		View row = adapter.getView(1, null, new FrameLayout(activity));
		int[] ids = { R.id.iv_Logo1, R.id.iv_Logo2, R.id.iv_Logo3 };
		for (int id : ids) {
			ImageView iv = (ImageView) row.findViewById(id);
			// The image may arrive later, so this waits through runUntil with a limit of 5000 on
			// the condition that the drawable exists and is 250 wide. The assert below fails if
			// that never happened.
			runUntil(5000, () -> iv.getDrawable() != null && iv.getDrawable().getIntrinsicWidth() == 250);
			Drawable d = iv.getDrawable();
			assertEquals(250, d.getIntrinsicWidth());
		}
	}
}
