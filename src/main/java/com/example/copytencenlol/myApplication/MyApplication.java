/*
 * An Application subclass. onCreate stores the instance in a static field and sets up the
 * Universal Image Loader with its default configuration, so getInstance returns null before then.
 * It also keeps a list of activities: addActivity appends one (MainActivity does this in
 * onCreate), and finishActivity removes the given activity and finishes it.
 */
package com.example.copytencenlol.myApplication;

import android.app.Activity;
import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：保存打开的Activity，并初始化图片加载器。
 */
public class MyApplication extends Application {

	private static MyApplication instance;

	private final List<Activity> activityList = new ArrayList<Activity>();

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// loadImage needs the loader set up once before any screen uses it.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	/** 将Activity加入到栈里面 */
	public void addActivity(Activity activity) {
		// Duplicates are not checked, so the same activity added twice is stored twice, and remove
		// drops only the first copy.
		activityList.add(activity);
	}

	/** 关闭这个Activity并将它移出栈 */
	public void finishActivity(Activity activity) {
		activityList.remove(activity);
		activity.finish();
	}
}
