/*
 * Base list adapter over a caller's list. getView gets a ViewHolder for the layout id, new or
 * recycled, hands it and the item to the subclass's convert, and returns the holder's row view.
 * The count and items are read straight from the list, which is not copied, and item ids are just
 * positions.
 */
package com.mikyou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mikyou.tools.ViewHolder;

import java.util.List;

/**
 * 通用适配器：子类只写convert，把一条数据填进一行
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> mDatas;
	protected int mLayoutId;

	public CommonAdapter(Context context, List<T> datas, int layoutId) {
		mContext = context;
		mDatas = datas;
		mLayoutId = layoutId;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row still holds the previous item's values, so convert must set every view it
		// uses, visibility included.
		ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId);
		convert(holder, getItem(position));
		return holder.getConvertView();
	}

	/** 把一条数据填进这一行 */
	public abstract void convert(ViewHolder holder, T t);
}
