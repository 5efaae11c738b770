/*
 * A ViewPager with an extra map from position to object, filled by setObjectForPosition. The map
 * is never cleared, and a null object is stored like any other value.
 */
package com.example.copytencenlol;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Map;

/**
 * 大图浏览用的ViewPager，按位置记住每页的对象
 */
public class MyJazzyViewPager extends ViewPager {

	private final Map<Integer, Object> mObjs = new HashMap<Integer, Object>();

	public MyJazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 保存某一页的对象，同一位置后来的覆盖先前的 */
	public void setObjectForPosition(Object obj, int position) {
		mObjs.put(position, obj);
	}
}
