/*
 * Binds ZiXunTouTiao items from setList to item_shuju rows, with the same row layout and
 * ViewHolder caching as TouTiaoAdapter but fewer layout variants. getView reuses a recycled row's
 * holder from its tag, or inflates a new row and caches its child views. It then sets the title
 * and count, starts the picture load, and picks one of three label layouts. Unlike TouTiaoAdapter
 * it sets no title color and has no pinned-item layout.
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
import com.example.copytencenlol.util.ImageLoader;
import com.example.copytencenlol.util.Utils;
import com.lidroid.xutils.BitmapUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VideoAndAllAdapter extends BaseAdapter {
	List<ZiXunTouTiao> list;
	Context myContext;
	ViewHolder holder;
	LayoutInflater inflater;
	ImageLoader imageLoader;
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
	 * Leaves the context and inflater unset; only the Context constructor prepares what getView
	 * needs to inflate rows.
	 */
	public VideoAndAllAdapter() {

	}

	public void setList(List<ZiXunTouTiao> list) {
		this.list = list;
	}

	public VideoAndAllAdapter(Context context) {
		this.myContext = context;
		this.imageLoader = new ImageLoader();
		inflater = LayoutInflater.from(myContext);
		bitmapUtils = Utils.getInstance();
	}

	// 列表项的个数
	@Override
	public int getCount() {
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
			// The recycled branch reads this tag back; without it getTag would give null and the
			// first setText would throw.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ZiXunTouTiao touTiao = list.get(position);
		// The title always comes from the long title, and because no color is set here the
		// layout's own text color stays.
		holder.Title.setText(touTiao.getLongTitle());
		holder.clickNum.setText(touTiao.getClickNum() + "人浏览");
		// The image request starts before the visibilities are set. As in TouTiaoAdapter, an
		// exception while starting the load (an empty path) is only printed. RGB_565 at 300x200 is
		// about 120,000 bytes per thumbnail.
		try {
			Picasso.with(myContext).load(touTiao.getLitpic())
					.config(Bitmap.Config.RGB_565).resize(300, 200).centerCrop()
					.into(holder.Logo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Each of the three layouts sets the same four containers, so nothing stale survives
		// recycling. The play logo shows the logo and the left count, a blank type name shows only
		// the end count, and any other name shows the name and the left count.
		if (touTiao.getTypeLogo() == R.drawable.play) {
			holder.typeLogo.setImageResource(touTiao.getTypeLogo());
			holder.ll_typeLogo.setVisibility(View.VISIBLE);
			holder.ll_typeName.setVisibility(View.GONE);
			holder.textEnd.setVisibility(View.GONE);
			holder.textLeft.setVisibility(View.VISIBLE);
			holder.tv_clickNumLeftText.setText(touTiao.getClickNum() + "人浏览");
		} else {
			// Null is tested first so equals never runs on it. A name of exactly one space is
			// blank, while two spaces show as a label.
			if (touTiao.getTypeName() == null
					|| touTiao.getTypeName().equals(" ")
					|| touTiao.getTypeName() == ""
					|| touTiao.getTypeName() == " "
					|| touTiao.getTypeName().equals("")) {
				holder.ll_typeLogo.setVisibility(View.GONE);
				holder.ll_typeName.setVisibility(View.GONE);
				holder.textLeft.setVisibility(View.GONE);
				holder.textEnd.setVisibility(View.VISIBLE);
				holder.clickNum.setText(touTiao.getClickNum() + "人浏览");
			} else {
				holder.typeName.setText(touTiao.getTypeName());
				holder.ll_typeLogo.setVisibility(View.GONE);
				holder.textEnd.setVisibility(View.GONE);
				holder.textLeft.setVisibility(View.VISIBLE);
				holder.ll_typeName.setVisibility(View.VISIBLE);
				holder.tv_clickNumLeftText.setText(touTiao.getClickNum() + "人浏览");
			}
		}
		return convertView;
	}
}
