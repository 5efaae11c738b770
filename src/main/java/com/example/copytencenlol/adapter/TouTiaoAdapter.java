/*
 * Binds a list of ZiXunTouTiao news items to item_shuju rows of a ListView. The caller stores the
 * list with setList, and getCount, getItem and getView then read it by position. getView inflates
 * a row only when no recycled view is given, and keeps that row's child views in a ViewHolder
 * stored as the row's tag. For each item it colors the title by its clicked flag and picks one of
 * four label-and-count layouts from the type logo and type name. It then starts a Picasso load of
 * the item's picture into the row logo.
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

public class TouTiaoAdapter extends BaseAdapter {
	private Context mContext;
	List<ZiXunTouTiao> list;
	/**
	 * Set to null at the start of each getView and then pointed at the current row's own holder,
	 * so the instance created here is never read.
	 */
	ViewHolder holder = new ViewHolder();
	ImageLoader imageLoader;
	BitmapUtils bitmapUtils;
	LayoutInflater inflater;
	// 这个ViewHolder其实就是一个普通类
	// 这个类的作用就是为了存储这些View对象
	public static class ViewHolder {
		/**
		 * Each field is filled once when getView inflates a row, then reached again through the
		 * row's tag whenever that row is recycled.
		 */
		ImageView iv_threePic_1;
		ImageView iv_threePic_2;
		ImageView iv_threePic_3;
		ImageView Logo;
		TextView Title;
		TextView clickNum;
		ImageView typeLogo;
		TextView typeName;
		TextView tv_threePicTitle;
		RelativeLayout textLeft;
		RelativeLayout textEnd;
		LinearLayout ll_typeLogo;
		LinearLayout ll_typeName;
		TextView longTitle;
		ImageView iv_typeLeftLogoPic;
		LinearLayout ll_typeLeftLogo;
		RelativeLayout tv_clickNumLeftLeft;
		TextView tv_clickNumLeftText;
		TextView tv_clickNumLeftTextLeft;
		RelativeLayout rl_threePic;
		RelativeLayout rl_zhengChang;
	}

	public TouTiaoAdapter(Context context) {
		this.mContext = context;
		this.imageLoader = new ImageLoader();
		inflater = LayoutInflater.from(mContext);
		bitmapUtils = Utils.getInstance();
	}

	/**
	 * Only the reference is stored; the ListView shows the new list only after
	 * notifyDataSetChanged is called on this adapter.
	 */
	public void setList(List<ZiXunTouTiao> list) {
		this.list = list;
	}

	// ListView主要是利用系统提供的Adapter来填充
	// 既然是填充就需要获取这个Listview的元素
	// 列表项的个数
	@Override
	public int getCount() {
		// With no list set the count is 0, so the ListView asks for no rows and getView never
		// reads the null list.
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
			holder = new ViewHolder();// 在这边new出具体的Holder类型
			convertView = inflater.inflate(R.layout.item_shuju, null);
			// 根据item里面的ID获取holder里面的各个组件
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

			holder.iv_typeLeftLogoPic = (ImageView) convertView
					.findViewById(R.id.iv_typeLeftLogoPic);
			holder.ll_typeLeftLogo = (LinearLayout) convertView
					.findViewById(R.id.ll_typeLeftLogo);
			holder.tv_clickNumLeftLeft = (RelativeLayout) convertView
					.findViewById(R.id.tv_clickNumLeftLeft);
			holder.tv_clickNumLeftTextLeft = (TextView) convertView
					.findViewById(R.id.tv_clickNumLeftTextLeft);

			// 设置三个图片
			holder.rl_threePic = (RelativeLayout) convertView
					.findViewById(R.id.rl_threePic);
			holder.rl_zhengChang = (RelativeLayout) convertView
					.findViewById(R.id.zhengChang);
			holder.tv_threePicTitle = (TextView) convertView
					.findViewById(R.id.tv_threePicTitle);
			holder.iv_threePic_1 = (ImageView) convertView
					.findViewById(R.id.iv_threePic_1);
			holder.iv_threePic_2 = (ImageView) convertView
					.findViewById(R.id.iv_threePic_2);
			holder.iv_threePic_3 = (ImageView) convertView
					.findViewById(R.id.iv_threePic_3);
			// The recycled branch finds the child views through this tag without calling
			// findViewById again; a row without the tag would give a null holder there.
			convertView.setTag(holder);
		} else {
			// A recycled row keeps the previous item's visibilities and texts.
			// Anything a branch below does not set stays as it was.
			holder = (ViewHolder) convertView.getTag();
		}
		// 获取这个Adaemt 数据
		ZiXunTouTiao touTiao = list.get(position);
		// Both branches set a color, so a recycled row that showed a clicked item does not keep
		// clickColor. 0xFF212121 is an opaque dark gray in ARGB.
		if (touTiao.isClickThis())
			holder.Title.setTextColor(mContext.getResources().getColor(
					R.color.clickColor));
		else
			holder.Title.setTextColor(0xFF212121);
		holder.Title.setText(touTiao.getLongTitle());
		holder.clickNum.setText(touTiao.getClickNum() + "人浏览");
		// Every branch below sets the same six containers' visibility and shows exactly one
		// click-count container (textEnd, textLeft or tv_clickNumLeftLeft), writing the count into
		// that container's text. A new branch must set all six as well.
		if (touTiao.getTypeLogo() == R.drawable.play) {
			if ("置顶".equals(touTiao.getTypeName())) {
				holder.typeLogo.setImageResource(touTiao.getTypeLogo());
				holder.ll_typeLogo.setVisibility(View.GONE);
				holder.textEnd.setVisibility(View.GONE);
				holder.textLeft.setVisibility(View.GONE);
				holder.ll_typeName.setVisibility(View.VISIBLE);
				holder.tv_clickNumLeftLeft.setVisibility(View.VISIBLE);
				holder.ll_typeLeftLogo.setVisibility(View.VISIBLE);
				holder.tv_clickNumLeftTextLeft.setText(touTiao.getClickNum()
						+ "人浏览");
				holder.iv_typeLeftLogoPic.setImageResource(touTiao
						.getTypeLogo());
				holder.typeName.setText(touTiao.getTypeName());
			} else {
				holder.typeLogo.setImageResource(touTiao.getTypeLogo());
				holder.ll_typeLogo.setVisibility(View.VISIBLE);
				holder.ll_typeName.setVisibility(View.GONE);
				holder.tv_clickNumLeftLeft.setVisibility(View.GONE);
				holder.ll_typeLeftLogo.setVisibility(View.GONE);
				holder.textEnd.setVisibility(View.GONE);
				holder.textLeft.setVisibility(View.VISIBLE);
				holder.typeName.setText(touTiao.getTypeName());
				holder.tv_clickNumLeftText.setText(touTiao.getClickNum() + "人浏览");
			}
		} else {
			// The null test comes first so the equals calls after it never run on null. Only an
			// exact "" or a single space counts as blank, so a name of two spaces takes the else
			// branch and shows as a label.
			if (touTiao.getTypeName() == null
					|| touTiao.getTypeName().equals(" ")
					|| touTiao.getTypeName() == ""
					|| touTiao.getTypeName() == " "
					|| touTiao.getTypeName().equals("")) {
				holder.ll_typeLogo.setVisibility(View.GONE);
				holder.ll_typeName.setVisibility(View.GONE);
				holder.textLeft.setVisibility(View.GONE);
				holder.textEnd.setVisibility(View.VISIBLE);
				holder.tv_clickNumLeftLeft.setVisibility(View.GONE);
				holder.ll_typeLeftLogo.setVisibility(View.GONE);
				holder.clickNum.setText(touTiao.getClickNum() + "人浏览");
			} else {
				holder.typeName.setText(touTiao.getTypeName());
				holder.ll_typeLogo.setVisibility(View.GONE);
				holder.textEnd.setVisibility(View.GONE);
				holder.tv_clickNumLeftLeft.setVisibility(View.GONE);
				holder.ll_typeLeftLogo.setVisibility(View.GONE);
				holder.textLeft.setVisibility(View.VISIBLE);
				holder.ll_typeName.setVisibility(View.VISIBLE);
				holder.tv_clickNumLeftText.setText(touTiao.getClickNum() + "人浏览");
			}
		}
		// resize(300, 200) with centerCrop fills the whole box and trims the excess. For example,
		// a 600x300 picture scales by 2/3 to 400x200, then 50 pixels are cut from each side.
		// RGB_565 uses 2 bytes per pixel and has no alpha.
		try {
			Picasso.with(mContext).load(touTiao.getLitpic())
					.config(Bitmap.Config.RGB_565).resize(300, 200)
					.centerCrop().into(holder.Logo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;

	}

}
