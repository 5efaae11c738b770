/*
 * Checks the JSON parsers in Utils against the test server's answers, the relative time labels,
 * and the line-appending text cache. Responses are fetched through
 * MikyouHttpUrlConnectionUtils.getData, with the URL's query choosing which shape comes back:
 * news, video list, wallpaper, article videos, pictures, comments or a comment post. Utils.topList
 * is static state shared between calls, so the news test clears it before its first parse.
 * Malformed input must give empty lists or an empty string rather than throw.
 */
package com.example.copytencenlol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.example.copytencenlol.entity.BigImage;
import com.example.copytencenlol.entity.ImageInfo;
import com.example.copytencenlol.entity.JsonUrl;
import com.example.copytencenlol.entity.ScrollImageInfo;
import com.example.copytencenlol.entity.TalkUserInfo;
import com.example.copytencenlol.entity.VideoInfo;
import com.example.copytencenlol.entity.ZiXunTouTiao;
import com.example.copytencenlol.util.MikyouHttpUrlConnectionUtils;
import com.example.copytencenlol.util.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 15 to 17: the parsers on the server's shapes, the time labels and the text cache. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest extends AppTestBase {

	private static final String APP = "http://cache.gamesite.example/app/?appid=9";
	private static final String NEWS = new JsonUrl().getTouTiao();

	/**
	 * Passes null for both extra arguments; the error test shows that an address the server
	 * doesn't serve yields "" instead of an exception.
	 */
	private static String get(String url) {
		return MikyouHttpUrlConnectionUtils.getData(url, null, null);
	}

	@Test
	public void newsFeedParsesWithToplistFirstThenListWithPictures() {
		// With topList empty the first page carries the toplist ahead of the list: 3 toplist items
		// plus 10 list items make the 13 checked, so index 3 is the first list item, aid 104.
		Utils.topList.clear();
		List<ZiXunTouTiao> first = Utils.getTouTiaoInfo(get(NEWS));
		assertEquals(13, first.size());
		assertEquals(101, first.get(0).getAid());
		assertEquals("置顶", first.get(0).getTypeName());
		// Index 2, the last toplist entry, gets the play drawable as its type logo.
		assertEquals(R.drawable.play, first.get(2).getTypeLogo());
		assertEquals(104, first.get(3).getAid());
		assertEquals("http://m.gamesite.example/article/?aid=104", first.get(3).getHtml5());

		// with the toplist kept, a later page is the list alone, and pictures come with pic items
		List<ZiXunTouTiao> next = Utils.getTouTiaoInfo(get(NEWS + "&start=0"));
		assertEquals(10, next.size());
		ZiXunTouTiao pic = next.get(2);
		assertEquals("pic", pic.getType());
		// each pic item carries its own pictures only, in either parser and call after call
		assertEquals(4, pic.getIsPicList().size());
		// Parsed twice from the same answer; the second item must still hold 3 pictures, not 6, so
		// nothing may carry over between calls.
		Utils.getTopList(get(NEWS));
		List<ZiXunTouTiao> top = Utils.getTopList(get(NEWS));
		assertEquals(3, top.size());
		assertEquals(3, top.get(1).getIsPicList().size());
	}

	@Test
	public void eachServerShapeParses() {
		List<ScrollImageInfo> banner = Utils.getScrollImage(get(NEWS));
		assertEquals(3, banner.size());
		assertEquals("video", banner.get(1).getType());

		// The same app URL with type=video selects the video list, whose items also get the play
		// logo.
		List<ZiXunTouTiao> videos = Utils.getVideoAndAllInfo(get(APP + "&type=video"));
		assertEquals(10, videos.size());
		assertEquals(R.drawable.play, videos.get(0).getTypeLogo());

		List<BigImage> wallpaper = Utils.getFirstImage(get(APP + "&class=wallpaper"));
		assertEquals("http://www.gamesite.example/event/?id=spring", wallpaper.get(0).getImageClickUrl());

		List<VideoInfo> video = Utils.getVideoUrl(get(APP + "&aid=103"));
		assertEquals(2, video.size());
		// The one aid=103 answer holds both the 2 playable videos and the 10 recommended items,
		// read by two parsers.
		assertEquals(10, Utils.getVideoTui(get(APP + "&aid=103")).size());

		List<ImageInfo> pics = Utils.getPicUrl(get(APP + "&aid=102"));
		assertEquals(3, pics.size());
		// The width comes back as a string, so the check parses it.
		assertTrue(Integer.parseInt(pics.get(0).getImageWidth()) > 0);
		assertEquals("http://www.gamesite.example/article/102.html", pics.get(2).getFenImageUrl());

		List<TalkUserInfo> talk = Utils.getTalkList(get(
				"http://app.gamesite.example/comment2/api/newdata.ashx?format=json&page=1&perpage=10&param2=103"));
		assertEquals(3, talk.size());
		assertEquals("冰霜之心", talk.get(0).getUserName());
		// The comment time passes through the relative labels, so an old comment shows a day
		// count.
		assertTrue(talk.get(0).getTalkTime().endsWith("天以前"));

		assertEquals("true", Utils.commitTalk(get(
				"http://app.gamesite.example/comment2/api/commentadd.ashx?content=abc&newsid=103")));
		// commitTalk returns the server's verdict as the text "true" or "false"; an empty content
		// is refused.
		assertEquals("false", Utils.commitTalk(get(
				"http://app.gamesite.example/comment2/api/commentadd.ashx?content=&newsid=103")));
	}

	@Test
	public void badJsonGivesEmptyResults() {
		String bad = "<html>not json</html>";
		assertTrue(Utils.getTouTiaoInfo(bad).isEmpty());
		assertTrue(Utils.getTopList(bad).isEmpty());
		assertTrue(Utils.getScrollImage(bad).isEmpty());
		assertTrue(Utils.getVideoAndAllInfo(bad).isEmpty());
		assertTrue(Utils.getFirstImage(bad).isEmpty());
		assertTrue(Utils.getVideoUrl(bad).isEmpty());
		assertTrue(Utils.getVideoTui(bad).isEmpty());
		assertTrue(Utils.getTalkList(bad).isEmpty());
		assertTrue(Utils.getPicUrl(bad).isEmpty());
		// Unlike a refused post, unreadable input gives an empty string, not "false".
		assertEquals("", Utils.commitTalk(bad));
		// what the requests give when the server can't be reached
		assertEquals("", get(APP.replace("/app/", "/nothing-here/")));
	}

	/**
	 * Formats in the pattern getTimeInfo parses, in the default zone, so each label below is
	 * measured against the current clock.
	 */
	private static String minutesAgo(long minutes) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
				new Date(System.currentTimeMillis() - minutes * 60000));
	}

	@Test
	public void timeLabels() {
		// getTime formats milliseconds in the default zone; passing minus that zone's offset at
		// the epoch cancels it, so in UTC+8 the input -28800000 still prints midnight of
		// 1970-01-01.
		assertEquals("1970-01-01 00:00:00", Utils.getTime(
				-java.util.TimeZone.getDefault().getOffset(0)));
		assertEquals("刚刚", Utils.getTimeInfo(minutesAgo(1)));
		// Text that doesn't parse falls back to the same label as a fresh time.
		assertEquals("刚刚", Utils.getTimeInfo("not a time"));
		assertEquals("29分钟以前", Utils.getTimeInfo(minutesAgo(29)));
		// each range takes its lower bound
		assertEquals("半小时以前", Utils.getTimeInfo(minutesAgo(30)));
		assertEquals("1小时以前", Utils.getTimeInfo(minutesAgo(60)));
		assertEquals("2个小时以前", Utils.getTimeInfo(minutesAgo(120)));
		assertEquals("12个小时以前", Utils.getTimeInfo(minutesAgo(720)));
		// 720 minutes still reads as 12 hours, while 780, which is 13 hours, already reads as half
		// a day.
		assertEquals("半天以前", Utils.getTimeInfo(minutesAgo(780)));
		assertEquals("1天以前", Utils.getTimeInfo(minutesAgo(1440)));
		assertEquals("2天以前", Utils.getTimeInfo(minutesAgo(2880)));
	}

	@Test
	public void textCacheAppendsLinesAndReadsThemBack() {
		String root = Environment.getExternalStorageDirectory().getAbsolutePath();
		String path = root + "/MyCacheForLoL/LoLInfoNews.txt";
		// A file that doesn't exist yet reads as the empty string.
		assertEquals("", Utils.readFileSdcardFile(path));
		Utils.initData(root, "第一行", "News");
		Utils.initData(root, "second", "News");
		assertTrue(new File(path).exists());
		// Each call appends its text plus CRLF and nothing overwrites, so both lines stay in
		// order; here the root has no trailing slash, unlike the one SplashTest passes.
		assertEquals("第一行\r\nsecond\r\n", Utils.readFileSdcardFile(path));
	}
}
