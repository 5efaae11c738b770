/*
 * Binds ZiXunTouTiao items from setList to item_shuju rows in one fixed layout: each row shows its
 * long title and its view count at the row's end, with the type logo and type name containers
 * hidden. getView inflates a row and caches its child views in a ViewHolder tag only when no
 * recycled row is given. It then loads the item's picture with Picasso over a placeholder.
 */
package com.example.copytencenlol.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.copytencenlol.R;
import com.example.copytencenlol.entity.ZiXunTouTiao;
import com.example.copytencenlol.util.Utils;
import com.lidroid.xutils.BitmapUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VideoInfoAdapter extends BaseAdapter {
	List<ZiXunTouTiao> list;
	Context myContext;
	/**
	 * Cleared at the start of each getView and reassigned to the current row's holder, so this
	 * initial instance is never read.
	 */
	ViewHolder holder = new ViewHolder();
	LayoutInflater inflater;
	BitmapUtils bitmapUtils;

	public static class ViewHolder {
		ImageView Logo;
		TextView Title;
		TextView clickNum;
		ImageView typeLogo;
		TextView typeName;
		RelativeLayout textLeft;
		RelativeLayout textEnd;
		LinearLayout ll_typeLogo;
		LinearLayout ll_typeName;
		TextView longTitle;
		TextView tv_clickNumLeftText;
	}

	/**
	 * Leaves the context and inflater unset; only the Context constructor prepares getView to
	 * inflate rows.
	 */
	public VideoInfoAdapter() {
		super();
	}

	public void setList(List<ZiXunTouTiao> list) {
		this.list = list;
	}

	public VideoInfoAdapter(Context context) {
		this.myContext = context;
		inflater = LayoutInflater.from(myContext);
		bitmapUtils = Utils.getInstance();
	}

	// 列表项的个数
	@Override
	public int getCount() {
		// With no list the count is 0, so getView is not asked for rows before setList.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 重要的函数getView
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_shuju, null);
			holder = new ViewHolder();
			holder.Logo = (ImageView) convertView.findViewById(R.id.iv_Logo);
			holder.longTitle = (TextView) convertView
					.findViewById(R.id.tv_longTitle);
			holder.Title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.typeLogo = (ImageView) convertView
					.findViewById(R.id.iv_typeLogo);
			holder.typeName = (TextView) convertView
					.findViewById(R.id.tv_typeName);
			holder.clickNum = (TextView) convertView
					.findViewById(R.id.tv_clickNum);
			holder.tv_clickNumLeftText = (TextView) convertView
					.findViewById(R.id.tv_clickNumLeftText);
			holder.ll_typeLogo = (LinearLayout) convertView
					.findViewById(R.id.ll_typeLogo);
			holder.ll_typeName = (LinearLayout) convertView
					.findViewById(R.id.ll_typeName);
			holder.textLeft = (RelativeLayout) convertView
					.findViewById(R.id.tv_clickNumLeft);
			holder.textEnd = (RelativeLayout) convertView
					.findViewById(R.id.tv_clickNumRL);
			// Recycled rows find their cached child views through this tag.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ZiXunTouTiao touTiao = list.get(position);
		holder.Title.setText(touTiao.getLongTitle());
		holder.clickNum.setText(touTiao.getClickNum() + "人浏览");
		// All four containers are set the same way on every call, so a recycled row always ends up
		// in this one layout.
		holder.ll_typeLogo.setVisibility(View.GONE);
		holder.ll_typeName.setVisibility(View.GONE);
		holder.textLeft.setVisibility(View.GONE);
		holder.textEnd.setVisibility(View.VISIBLE);
		holder.clickNum.setText(touTiao.getClickNum() + "人浏览");
		Object tag = new Object();
		// The placeholder replaces a recycled row's old picture while the new one loads. The tag
		// is a new Object on each call, so no two requests share one.
		// An exception while starting the load (an empty path) is only printed.
		try {
			// The picture is scaled to fill 300x200 and centerCrop trims the rest. For example, a
			// 200x200 source scales by 1.5 to 300x300 and loses 50 pixels from the top and 50 from
			// the bottom.
			Picasso.with(myContext).load(touTiao.getLitpic())
					.placeholder(R.drawable.app_yuxianjiazaitu)
					.config(Bitmap.Config.RGB_565).resize(300, 200).centerCrop()
					.tag(tag).into(holder.Logo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

}
