/*
 * Turns JSON response text into lists of entity objects for news, top stories, carousel images,
 * videos, pictures and comments, and adds helpers for time strings, toasts, appending text to
 * cache files and a shared image loader. Each parser builds a fresh list and, on a JSONException,
 * prints the trace and returns whatever it had collected so far, so callers get an empty or short
 * list instead of an exception. Static state is shared: init must store the Context before show or
 * the no-argument getInstance is used, topList decides which branch getTouTiaoInfo takes, and
 * bitmapUtils is built once by whichever getInstance overload runs first.
 */
package com.example.copytencenlol.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.example.copytencenlol.R;
import com.example.copytencenlol.entity.BigImage;
import com.example.copytencenlol.entity.ImageInfo;
import com.example.copytencenlol.entity.ScrollImageInfo;
import com.example.copytencenlol.entity.TalkUserInfo;
import com.example.copytencenlol.entity.TypeIsPic;
import com.example.copytencenlol.entity.VideoInfo;
import com.example.copytencenlol.entity.ZiXunTouTiao;
import com.lidroid.xutils.BitmapUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

	/**
	 * Counts initData calls; it is incremented before the write, so it counts attempts whether or
	 * not the write succeeds.
	 */
	static int dataInitCount = 0;

	/**
	 * Set by init and read by show and the no-argument getInstance, so init has to run before
	 * either of them.
	 */
	public static Context context;

	/**
	 * Filled by the first getTouTiaoInfo call whose data has a toplist; once it is non-empty,
	 * later calls take the list-only branch, and this class never clears it.
	 */
	public static List<ZiXunTouTiao> topList = new ArrayList<ZiXunTouTiao>();

	/**
	 * 保存全局使用的 Context
	 * 
	 * @param cxt
	 */
	public static void init(Context cxt) {
		context = cxt;
	}

	/**
	 * 将毫秒值格式化为时间字符串
	 * 
	 * @return
	 */
	public static String getTime(long millis) {
		Date date = new Date(millis);
		// A new formatter per call, because SimpleDateFormat is not thread-safe; the pattern is
		// applied in the device's default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(date);
	}

	public static void show(String msg) {

		// Uses the shared context, so this fails if init has not stored one yet.
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 初始化本地存储文件夹 创建多少条文件
	 */
	public static void initData(String fileDir, String contentValue, String type) {
		// Example: fileDir "/sdcard" and type "video" give the file
		// "/sdcard/MyCacheForLoL/LoLInfovideo.txt", so each type gets its own file in the same
		// folder.
		String filePath = fileDir + "/MyCacheForLoL/";
		dataInitCount++;

		String fileName = "LoLInfo" + type + ".txt"; // 文件名称
		writeTxtToFile(contentValue, filePath, fileName);// 写入txt文件
	}

	/* 写入文件 */
	public static void writeTxtToFile(String content, String filePath,
			String fileName) {
		// Creates the folder and an empty file first, so the exists check below passes whenever
		// creation succeeded.
		makeFilePath(filePath, fileName);
		String strFilePath = filePath + fileName;
		// 每次写入时，都换行写
		String strContent = content + "\r\n";
		try {
			File file = new File(strFilePath);
			// Writes only when the file is present; if makeFilePath could not create it, nothing
			// is written and nothing is logged.
			if (file.exists()) {
				file.getParentFile().mkdirs();
				file.createNewFile();
				// Mode "rwd" writes content straight to storage, and seeking to the current length
				// appends instead of overwriting, so repeated calls add one line each.
				RandomAccessFile raf = new RandomAccessFile(file, "rwd");
				raf.seek(file.length());
				raf.write(strContent.getBytes());
				raf.close();
			}
		} catch (IOException e) {
			Log.e("TestFile", "写入文件错误:" + e);
		}
	}

	public static File makeFilePath(String filePath, String fileName) {
		File file = null;
		makeRootDirectory(filePath);
		try {
			// The File is built before createNewFile, so even after an IOException the log line
			// below has a non-null file to name.
			file = new File(filePath + fileName);
			if (!file.exists()) {
				file.delete();
				file.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.i("dbh", "fileName=" + file.getName());
		return file;
	}

	public static void makeRootDirectory(String filePath) {
		File file = null;
		try {
			file = new File(filePath);
			if (!file.exists()) {
				// mkdir creates only the last directory level, so the parent of filePath must
				// already exist.
				file.mkdir();
			}
			Log.i("dbh", "生成文件夹 = " + file.getAbsolutePath() + "\n" + "相对："
					+ file.getPath());
		} catch (Exception e) {
			Log.i("dbhError", "" + e);
		}
	}

	public static String readFileSdcardFile(String fileName) {
		String res = "";
		try {
			// 跟目录下的文件 在 sd card的建立的文件
			File file = new File(fileName);
			FileInputStream fin = new FileInputStream(file);
			// For a local file, available reports the whole remaining size, so a single read fills
			// the buffer; any exception, including a missing file, leaves the result as "".
			int length = fin.available();
			byte[] buffer = new byte[length];
			fin.read(buffer);
			res = EncodingUtils.getString(buffer, "UTF-8");
			fin.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Parses "data" into news items. On the first call (topList empty) it appends the toplist
	 * entries to the shared topList and returns them followed by the list entries. Later calls
	 * return only the list entries.
	 */
	public static List<ZiXunTouTiao> getTouTiaoInfo(String jsonText) {

		List<ZiXunTouTiao> AllList = new ArrayList<ZiXunTouTiao>();
		List<ZiXunTouTiao> tiaoList = new ArrayList<ZiXunTouTiao>();
		try {
			JSONObject jsonValue = new JSONObject(jsonText);
			JSONObject json = jsonValue.getJSONObject("data");
			Log.i("dbh", "topList" + topList.size());
			// An empty topList marks the first load; if parsing fails midway through toplist,
			// topList keeps the entries already added, and the next call takes the else branch.
			if (topList.size() == 0) {
				JSONArray topListJson = json.getJSONArray("toplist");
				for (int i = 0; i < topListJson.length(); i++) {
					JSONObject top = topListJson.getJSONObject(i);
					ZiXunTouTiao touTiao = new ZiXunTouTiao();
					touTiao.setAid(top.getInt("aid"));
					touTiao.setLitpic(top.getString("litpic"));
					touTiao.setTitle(top.getString("title"));
					touTiao.setLongTitle(top.getString("longtitle"));
					touTiao.setClickNum(top.getString("click"));
					touTiao.setTypeName(top.getString("typename"));
					touTiao.setType(top.getString("type"));
					// Only video items get the play icon; other types keep the default value of
					// typeLogo.
					if (touTiao.getType().equals("video")) {
						touTiao.setTypeLogo(R.drawable.play);
					}
					if (touTiao.getType().equals("pic")) {

						Log.i("dbh", "pic===" + touTiao.getLongTitle());

					}
					touTiao.setHtml5(top.getString("html5"));
					touTiao.setmUrl(top.getString("murl"));

					topList.add(touTiao);
				}
				// Top stories go first, so they sit at the head of the returned list, ahead of the
				// regular items.
				AllList.addAll(topList);

				JSONArray touList = json.getJSONArray("list");
				for (int i = 0; i < touList.length(); i++) {
					JSONObject item = touList.getJSONObject(i);
					ZiXunTouTiao touTiao = new ZiXunTouTiao();
					touTiao.setAid(item.getInt("aid"));
					touTiao.setLitpic(item.getString("litpic"));
					touTiao.setTitle(item.getString("title"));
					touTiao.setLongTitle(item.getString("longtitle"));
					touTiao.setClickNum(item.getString("click"));
					touTiao.setTypeName(item.getString("typename"));
					touTiao.setType(item.getString("type"));
					touTiao.setHtml5(item.getString("html5"));
					touTiao.setmUrl(item.getString("murl"));
					if (touTiao.getType().equals("video")) {
						touTiao.setTypeLogo(R.drawable.play);
					}
					if (touTiao.getType().equals("pic")) {

						Log.i("dbh", "pic===" + touTiao.getLongTitle());
					}
					tiaoList.add(touTiao);
				}
				AllList.addAll(tiaoList);
			} else {
				JSONArray touList = json.getJSONArray("list");
				for (int i = 0; i < touList.length(); i++) {
					JSONObject item = touList.getJSONObject(i);
					ZiXunTouTiao touTiao = new ZiXunTouTiao();
					touTiao.setAid(item.getInt("aid"));
					touTiao.setLitpic(item.getString("litpic"));
					touTiao.setTitle(item.getString("title"));
					touTiao.setLongTitle(item.getString("longtitle"));
					touTiao.setClickNum(item.getString("click"));
					touTiao.setTypeName(item.getString("typename"));
					touTiao.setType(item.getString("type"));
					touTiao.setHtml5(item.getString("html5"));
					touTiao.setmUrl(item.getString("murl"));

					// Only in this branch are the "showitem" pictures read into each "pic" item;
					// the first-load branch only logs those items.
					if (touTiao.getType().equals("pic")) {
						JSONArray picList = item.getJSONArray("showitem");
						// Each item gets a list of its own pictures.
						List<TypeIsPic> typeIsPicList = new ArrayList<TypeIsPic>();
						for (int j = 0; j < picList.length(); j++) {
							JSONObject itemPic = picList.getJSONObject(j);
							TypeIsPic typeIsPic = new TypeIsPic();
							typeIsPic.setPic(itemPic.getString("pic"));
							typeIsPicList.add(typeIsPic);

							Log.i("dbh", "typeIsPicList="
									+ typeIsPicList.size());
							Log.i("dbh", "pic===" + touTiao.getLongTitle());

						}

						touTiao.setIsPicList(typeIsPicList);
					}

					if (touTiao.getType().equals("video")) {
						touTiao.setTypeLogo(R.drawable.play);
					}

					tiaoList.add(touTiao);
				}

				// Replaces the result with just the regular items, because the top stories were
				// already returned by the first call.
				AllList = tiaoList;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return AllList;
	}

	/**
	 * Reads toplist on its own without touching the shared topList. It fills no aid, html5 or
	 * murl, but does attach "showitem" pictures to "pic" items.
	 */
	public static List<ZiXunTouTiao> getTopList(String jsonText) {
		List<ZiXunTouTiao> touTiaoList = new ArrayList<ZiXunTouTiao>();
		try {
			JSONArray touList = new JSONObject(jsonText).getJSONObject("data")
					.getJSONArray("toplist");
			for (int i = 0; i < touList.length(); i++) {
				JSONObject item = touList.getJSONObject(i);
				ZiXunTouTiao touTiao = new ZiXunTouTiao();
				touTiao.setLitpic(item.getString("litpic"));
				touTiao.setTitle(item.getString("title"));
				touTiao.setLongTitle(item.getString("longtitle"));
				touTiao.setClickNum(item.getString("click"));
				touTiao.setTypeName(item.getString("typename"));
				touTiao.setType(item.getString("type"));
				if (touTiao.getType().equals("pic")) {
					JSONArray picList = item.getJSONArray("showitem");
					List<TypeIsPic> typeIsPicList = new ArrayList<TypeIsPic>();
					for (int j = 0; j < picList.length(); j++) {
						JSONObject itemPic = picList.getJSONObject(j);
						TypeIsPic typeIsPic = new TypeIsPic();
						typeIsPic.setPic(itemPic.getString("pic"));
						// Each "pic" item receives a list of its own pictures only.
						typeIsPicList.add(typeIsPic);
					}
					touTiao.setIsPicList(typeIsPicList);
				}
				touTiaoList.add(touTiao);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return touTiaoList;

	}

	/**
	 * Maps each "indexpic" entry under "data" to a ScrollImageInfo, including description and
	 * typechild, which the news parsers do not read.
	 */
	public static List<ScrollImageInfo> getScrollImage(String jsonText) {
		List<ScrollImageInfo> scrollImageInfos = new ArrayList<ScrollImageInfo>();
		try {
			JSONArray touList = new JSONObject(jsonText).getJSONObject("data")
					.getJSONArray("indexpic");

			for (int i = 0; i < touList.length(); i++) {
				JSONObject item = touList.getJSONObject(i);
				ScrollImageInfo imageInfo = new ScrollImageInfo();
				imageInfo.setAid(item.getInt("aid"));
				imageInfo.setTitle(item.getString("title"));
				imageInfo.setLongTitle(item.getString("longtitle"));
				imageInfo.setClickNum(item.getString("click"));
				imageInfo.setDescription(item.getString("description"));
				imageInfo.setLitPic(item.getString("litpic"));
				imageInfo.setTypeName(item.getString("typename"));
				imageInfo.setType(item.getString("type"));
				imageInfo.setHtml5(item.getString("html5"));
				imageInfo.setTypeChild(item.getString("typechild"));

				scrollImageInfos.add(imageInfo);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return scrollImageInfos;
	}

	/**
	 * Like the list branch of getTouTiaoInfo but also reads "url", and never attaches picture
	 * lists.
	 */
	public static List<ZiXunTouTiao> getVideoAndAllInfo(String jsonText) {

		List<ZiXunTouTiao> tiaoList = new ArrayList<ZiXunTouTiao>();
		try {
			JSONArray touList = new JSONObject(jsonText).getJSONObject("data")
					.getJSONArray("list");
			for (int i = 0; i < touList.length(); i++) {
				JSONObject item = touList.getJSONObject(i);
				ZiXunTouTiao touTiao = new ZiXunTouTiao();
				touTiao.setAid(item.getInt("aid"));
				touTiao.setLitpic(item.getString("litpic"));
				touTiao.setTitle(item.getString("title"));
				touTiao.setLongTitle(item.getString("longtitle"));
				touTiao.setClickNum(item.getString("click"));
				touTiao.setTypeName(item.getString("typename"));
				touTiao.setUrl(item.getString("url"));
				touTiao.setmUrl(item.getString("murl"));
				touTiao.setType(item.getString("type"));
				touTiao.setHtml5(item.getString("html5"));
				if (touTiao.getType().equals("video")) {
					touTiao.setTypeLogo(R.drawable.play);
				}
				tiaoList.add(touTiao);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return tiaoList;
	}

	/**
	 * The response holds a single image object, so the list has one element on success and none on
	 * a parse error.
	 */
	public static List<BigImage> getFirstImage(String jsonText) {
		List<BigImage> bigImageList = new ArrayList<BigImage>();

		try {
			BigImage bigImage = new BigImage();
			JSONObject jsonObject = new JSONObject(jsonText).getJSONObject("data");
			bigImage.setImageUrl(jsonObject.getString("img"));
			bigImage.setImageClickUrl(jsonObject.getString("url"));
			bigImageList.add(bigImage);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return bigImageList;
	}

	public static List<VideoInfo> getVideoUrl(String jsonText) {
		List<VideoInfo> videoInfoList = new ArrayList<VideoInfo>();

		try {
			// The response is a top-level array, and only its first element's "content" array is
			// read.
			JSONArray videoArray = new JSONArray(jsonText).getJSONObject(0)
					.getJSONArray("content");
			for (int i = 0; i < videoArray.length(); i++) {
				VideoInfo videoInfo = new VideoInfo();
				JSONObject videoValue = videoArray.getJSONObject(i);
				videoInfo.setVideoUrl(videoValue.getString("video"));
				videoInfo.setVideoTitle(videoValue.getString("title"));
				videoInfo.setVideoText(videoValue.getString("text"));

				videoInfoList.add(videoInfo);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return videoInfoList;
	}

	/**
	 * 视频推荐
	 * 
	 * @param jsonText
	 * @return
	 */
	public static List<ZiXunTouTiao> getVideoTui(String jsonText) {

		List<ZiXunTouTiao> tiaoList = new ArrayList<ZiXunTouTiao>();

		try {
			JSONArray videoArray = new JSONArray(jsonText).getJSONObject(0)
					.getJSONArray("relevant");
			for (int i = 0; i < videoArray.length(); i++) {
				JSONObject item = videoArray.getJSONObject(i);
				ZiXunTouTiao touTiao = new ZiXunTouTiao();
				touTiao.setAid(item.getInt("aid"));
				touTiao.setLitpic(item.getString("litpic"));
				touTiao.setTitle(item.getString("title"));
				touTiao.setLongTitle(item.getString("description"));
				touTiao.setClickNum(item.getString("click"));
				touTiao.setType(item.getString("type"));
				tiaoList.add(touTiao);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return tiaoList;
	}

	public static List<TalkUserInfo> getTalkList(String jsonText) {
		List<TalkUserInfo> talkList = new ArrayList<TalkUserInfo>();

		try {

			// Unlike the other parsers, the comments sit in "items" directly on the root object,
			// with no "data" wrapper.
			JSONArray jsonArray = new JSONObject(jsonText)
					.getJSONArray("items");

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = jsonArray.getJSONObject(i);
				TalkUserInfo talkUserInfo = new TalkUserInfo();
				talkUserInfo.setUserLogo(item.getString("litpic"));
				talkUserInfo.setUserName(item.getString("author"));
				// ext10 holds the comment's timestamp text, which getTimeInfo turns into a
				// relative label such as "5个小时以前".
				talkUserInfo.setTalkTime(Utils.getTimeInfo(item
						.getString("ext10")));
				talkUserInfo.setUserAddress(item.getString("ext1"));
				talkUserInfo.setTalkContent(item.getString("body"));
				talkUserInfo.setiLikeNum(item.getString("ext2"));
				talkList.add(talkUserInfo);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return talkList;
	}

	public static List<ImageInfo> getPicUrl(String jsonText) {
		List<ImageInfo> imageInfoList = new ArrayList<ImageInfo>();

		try {
			JSONObject videoObject = new JSONArray(jsonText).getJSONObject(0);
			JSONArray videoArray = videoObject.getJSONArray("content");
			for (int i = 0; i < videoArray.length(); i++) {

				ImageInfo imageInfo = new ImageInfo();
				JSONObject imageValue = videoArray.getJSONObject(i);
				imageInfo.setImageUrl(imageValue.getString("pic"));

				// Every image in the array receives the same "url" taken from the outer object,
				// not from the image entry.
				imageInfo.setFenImageUrl(videoObject.getString("url"));
				JSONObject imageInfoObject = imageValue.getJSONObject("info");

				imageInfo.setImageWidth(imageInfoObject.getString("width"));
				imageInfo.setImageHeight(imageInfoObject.getString("height"));

				imageInfoList.add(imageInfo);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return imageInfoList;
	}

	public static String commitTalk(String jsonText) {
		String status = "";
		try {
			// Returns "" when the response cannot be parsed, so callers must treat "" as a failed
			// or unknown status.
			status = new JSONArray(jsonText).getJSONObject(0).getString("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into a relative Chinese label, measured from the
	 * current time in whole minutes.
	 */
	public static String getTimeInfo(String time) {

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d1 = new Date();
		Date d2 = new Date(System.currentTimeMillis());
		String nowDate = df.format(d2);
		try {
			// Formatting and re-parsing drops the milliseconds from now, so both dates are
			// compared at one-second precision.
			d2 = df.parse(nowDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		try {
			// If parsing fails, d1 keeps the time it was created, a moment before now, and the
			// result is "刚刚".
			d1 = df.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		long d2t = d2.getTime();
		long d1t = d1.getTime();
		String timeInfo;
		// Integer division truncates: a gap of 179,999 ms gives 2 minutes.
		int timeInt = (int) ((d2t - d1t) / 60000);

		// Checked on the raw milliseconds, so any gap under 120 s, including a negative gap for a
		// future timestamp, gives "刚刚"; example: 100,000 ms.
		if (d2t - d1t < (120 * 1000)) {
			timeInfo = "刚刚";

		} else if (timeInt < 30) {
			timeInfo = timeInt + "分钟以前";
		} else if (timeInt >= 30 && timeInt < 60) {
			timeInfo = "半小时以前";
		} else if (timeInt >= 60 && timeInt < 90) {
			timeInfo = "1小时以前";
		} else if (timeInt >= 90 && timeInt < 120) {
			timeInfo = "1个半小时以前";
		} else if (timeInt >= 120 && timeInt < 180) {
			timeInfo = "2个小时以前";
		} else if (timeInt >= 180 && timeInt < 240) {
			timeInfo = "3个小时以前";
		} else if (timeInt >= 240 && timeInt < 300) {
			timeInfo = "4个小时以前";
		} else if (timeInt >= 300 && timeInt < 360) {
			timeInfo = "5个小时以前";
		} else if (timeInt >= 360 && timeInt < 420) {
			timeInfo = "6个小时以前";
		} else if (timeInt >= 420 && timeInt < 480) {
			timeInfo = "7个小时以前";
		} else if (timeInt >= 480 && timeInt < 540) {
			timeInfo = "8个小时以前";
		} else if (timeInt >= 540 && timeInt < 600) {
			timeInfo = "9个小时以前";
		} else if (timeInt >= 600 && timeInt < 660) {
			timeInfo = "10个小时以前";
		} else if (timeInt >= 660 && timeInt < 720) {
			timeInfo = "11个小时以前";
		} else if (timeInt >= 720 && timeInt < 780) {
			timeInfo = "12个小时以前";
		} else if (timeInt >= 780 && timeInt < 1440) {
			// From 13 hours up to just under one day, the label stays "半天以前".
			timeInfo = "半天以前";
		} else {

			// A day is 1440 minutes: a gap of 2880 minutes gives "2天以前".
			timeInfo = (timeInt / 1440) + "天以前";
		}
		return timeInfo;

	}

	/**
	 * One loader is shared by both getInstance overloads, so both use the same memory and disk
	 * caches.
	 */
	private static BitmapUtils bitmapUtils = null;

	/**
	 * Uses the static context from init. Only the call that creates the loader configures it, so
	 * its placeholder images apply only if this overload runs first.
	 */
	public static BitmapUtils getInstance() {
		if (bitmapUtils == null) {
			bitmapUtils = new BitmapUtils(context);
			bitmapUtils.configDefaultLoadingImage(R.drawable.app_yuxianjiazaitu);// 默认背景图片
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_launcher);
			// RGB_565 stores two bytes per pixel and no alpha, which halves memory compared with
			// ARGB_8888.
			bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			bitmapUtils.configMemoryCacheEnabled(true);
			bitmapUtils.configDiskCacheEnabled(true);
		}

		return bitmapUtils;
	}
	
	/**
	 * Once the loader exists, appContext and the placeholder choices here are ignored, because the
	 * first creation of the shared loader decides both.
	 */
	public static BitmapUtils getInstance(Context appContext) {
		if (bitmapUtils == null) {
			bitmapUtils = new BitmapUtils(appContext);
			bitmapUtils.configDefaultLoadingImage(R.drawable.jiazai);// 默认背景图片
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.jiazai);
			bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			bitmapUtils.configMemoryCacheEnabled(true);
			bitmapUtils.configDiskCacheEnabled(true);
		}

		return bitmapUtils;
	}
}
