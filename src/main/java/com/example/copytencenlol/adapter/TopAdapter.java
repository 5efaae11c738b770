/*
 * Lays a flat TypeIsPic list out as rows of three pictures in item_top. getCount turns the list
 * size into a row count, and getView maps row n to items 3n to 3n+2 and loads their pictures
 * through Picasso into the row's three image views. Views are cached in a ViewHolder on the view's
 * tag, and the holder field is instance state that each getView call overwrites. Of the cached
 * views, only the three image views are bound here.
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
import com.example.copytencenlol.entity.TypeIsPic;
import com.example.copytencenlol.util.Utils;
import com.lidroid.xutils.BitmapUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TopAdapter extends BaseAdapter {

    Context MyContext;
    List<TypeIsPic> list;
    LayoutInflater inflater;
    BitmapUtils bitmapUtils;
    ViewHolder holder;

    public TopAdapter() {
    }

    /**
     * Keeps the context for Picasso and builds the inflater that getView needs.
     */
    public TopAdapter(Context MyContext) {
        this.MyContext = MyContext;
        inflater = LayoutInflater.from(this.MyContext);
        bitmapUtils = Utils.getInstance();
    }

    public void setList(List<TypeIsPic> list) {
        this.list = list;
    }


    /**
     * Integer division drops a partial row: 8 items give 2 rows, so items 6 and 7 are never shown,
     * and fewer than 3 items give none.
     */
    @Override
    public int getCount() {
        // Three pictures a row.
        return list == null ? 0 : list.size() / 3;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Clears the value left by the previous call before the holder is rebuilt or read from the
        // tag.
        holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_top, null);
            holder = new ViewHolder();
            holder.iv_logo1 = convertView.findViewById(R.id.iv_Logo1);
            holder.iv_logo2 = convertView.findViewById(R.id.iv_Logo2);
            holder.iv_logo3 = convertView.findViewById(R.id.iv_Logo3);
            holder.picTitle = convertView.findViewById(R.id.topTitle);
            holder.Logo = convertView.findViewById(R.id.iv_Logo);
            holder.longTitle = convertView.findViewById(R.id.tv_longTitle);
            holder.Title = convertView.findViewById(R.id.tv_title);

            holder.typeLogo = convertView.findViewById(R.id.iv_typeLogo);
            holder.typeName = convertView.findViewById(R.id.tv_typeName);
            holder.clickNum = convertView.findViewById(R.id.tv_clickNum);

            holder.ll_typeLogo = convertView.findViewById(R.id.ll_typeLogo);
            holder.ll_typeName = convertView.findViewById(R.id.ll_typeName);

            holder.rl_allItem = convertView.findViewById(R.id.rl_allItem);
            holder.rl_picItem = convertView.findViewById(R.id.rl_picItem);

            // Storing the holder as the tag lets recycled rows skip the lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Row n reads items 3n, 3n+1 and 3n+2: row 0 uses 0 to 2 and row 1 uses 3 to 5.
        TypeIsPic typeIsPic1, typeIsPic2, typeIsPic3;
        typeIsPic1 = list.get(position * 3);
        typeIsPic2 = list.get((position * 3) + 1);
        typeIsPic3 = list.get((position * 3) + 2);

        // One tag object is shared by this row's three requests, so Picasso can pause or cancel
        // them as a group.
        Object tag = new Object();
        // Each picture is decoded at 250x250 in RGB_565, which is 125,000 bytes, so a row holds
        // 375,000. The placeholder shows until the load ends. Loading into a reused image view
        // cancels its earlier request, so an old picture does not land in a recycled row.
        Picasso.with(MyContext).load(typeIsPic1.getPic()).
                placeholder(R.drawable.app_yuxianjiazaitu).
                config(Bitmap.Config.RGB_565).
                resize(250, 250).
                centerCrop().
                tag(tag).
                into(holder.iv_logo1);
        Picasso.with(MyContext).load(typeIsPic2.getPic()).
                placeholder(R.drawable.app_yuxianjiazaitu).
                config(Bitmap.Config.RGB_565).
                resize(250, 250).
                centerCrop().
                tag(tag).
                into(holder.iv_logo2);
        Picasso.with(MyContext).load(typeIsPic3.getPic()).
                placeholder(R.drawable.app_yuxianjiazaitu).
                config(Bitmap.Config.RGB_565).
                resize(250, 250).
                centerCrop().
                tag(tag).
                into(holder.iv_logo3);

        return convertView;
    }

    /**
     * Child views of one item_top row; fields other than the three picture views are found but not
     * set by this adapter.
     */
    public static class ViewHolder {
        ImageView iv_logo1;
        ImageView iv_logo2;
        ImageView iv_logo3;
        TextView picTitle;

        ImageView Logo;
        TextView longTitle;
        TextView Title;

        ImageView typeLogo;
        TextView typeName;
        TextView clickNum;

        LinearLayout ll_typeLogo;
        LinearLayout ll_typeName;
        RelativeLayout rl_allItem;
        RelativeLayout rl_picItem;
    }
}
