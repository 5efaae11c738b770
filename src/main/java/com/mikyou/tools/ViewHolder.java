/*
 * Per-row helper for CommonAdapter. The private constructor inflates the layout without attaching
 * it to the parent and stores itself as the row's tag, so get can recover it from a recycled
 * convertView. getView caches child lookups by id in a SparseArray, and setText builds on it and
 * returns the holder for chaining.
 */
package com.mikyou.tools;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 通用的ViewHolder：一行一个，存在行View的tag里，子View查找后缓存
 */
public class ViewHolder {

	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		// false only uses the parent for layout params; the list itself attaches the row.
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		mConvertView.setTag(this);
	}

	/** convertView为空时新建一行，否则取它tag里的holder */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId);
		}
		// This assumes the recycled view was made by this class with the same layout, because the
		// tag is cast without a check.
		return (ViewHolder) convertView.getTag();
	}

	/** 这一行的View */
	public View getConvertView() {
		return mConvertView;
	}

	/** 按id找子View，找过的直接取缓存 */
	@SuppressWarnings("unchecked")
	public <V extends View> V getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			// A missing id caches null, so it is searched again on the next call.
			mViews.put(viewId, view);
		}
		return (V) view;
	}

	/** 给TextView设文字，返回自己方便连写 */
	public ViewHolder setText(int viewId, String text) {
		TextView tv = getView(viewId);
		tv.setText(text);
		return this;
	}
}
