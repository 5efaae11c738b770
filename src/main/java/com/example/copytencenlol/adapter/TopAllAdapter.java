/*
 * Shows one ZiXunTouTiao per item_top row. getView reuses a ViewHolder kept on the view's tag and
 * fills the title, long title and view count. It shows the picture sub-layout or the general one
 * depending on the item type, then picks a play icon, a type name or no badge. Finally it starts a
 * Picasso load of the item's picture into Logo. The holder field is instance state that each
 * getView call overwrites.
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

public class TopAllAdapter extends BaseAdapter {

    Context MyContext;
    List<ZiXunTouTiao> list;
    LayoutInflater inflater;
    BitmapUtils bitmapUtils;
    ViewHolder holder;

    public TopAllAdapter() {
    }

    /**
     * Stores the context used by Picasso and creates the inflater for getView.
     */
    public TopAllAdapter(Context MyContext) {
        this.MyContext = MyContext;
        inflater = LayoutInflater.from(this.MyContext);
        bitmapUtils = Utils.getInstance();
    }

    public void setList(List<ZiXunTouTiao> list) {
        this.list = list;
    }


    /**
     * Zero until setList supplies a list, then one row per item.
     */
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_top, null);
            holder = new ViewHolder();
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

            // Storing the holder as the tag lets later binds of this view skip the lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ZiXunTouTiao ziXunTouTiao = list.get(position);
        holder.Title.setText(ziXunTouTiao.getTitle());
        holder.longTitle.setText(ziXunTouTiao.getLongTitle());
        holder.clickNum.setText(ziXunTouTiao.getClickNum() + "人浏览");

        // The type must be non-null, since equals is called on it. Only the exact string pic
        // selects the picture layout, and each branch sets both layouts so a recycled row never
        // shows both.
        if (ziXunTouTiao.getType().equals("pic")) {
            holder.rl_allItem.setVisibility(View.GONE);
            holder.rl_picItem.setVisibility(View.VISIBLE);
        } else {
            holder.rl_allItem.setVisibility(View.VISIBLE);
            holder.rl_picItem.setVisibility(View.GONE);
        }
        // The play check comes first, so a play item shows its icon even when it also has a type
        // name.
        if (ziXunTouTiao.getTypeLogo() == R.drawable.play) {
            holder.typeLogo.setImageResource(ziXunTouTiao.getTypeLogo());
            holder.ll_typeLogo.setVisibility(View.VISIBLE);
            holder.ll_typeName.setVisibility(View.GONE);
        } else if (
                ziXunTouTiao.getTypeName() == null ||
                        ziXunTouTiao.getTypeName().equals(" ") ||
                        ziXunTouTiao.getTypeName() == "" ||
                        ziXunTouTiao.getTypeName() == " " ||
                        ziXunTouTiao.getTypeName().equals("")) {
            // A null, empty or single-space name hides both badge layouts, leaving the row with no
            // type marker; null is tested first, so equals never runs on null.
            holder.ll_typeLogo.setVisibility(View.GONE);
            holder.ll_typeName.setVisibility(View.GONE);
        } else {
            // Any other name, including two spaces, is shown as given.
            holder.typeName.setText(ziXunTouTiao.getTypeName());
            holder.ll_typeLogo.setVisibility(View.GONE);
            holder.ll_typeName.setVisibility(View.VISIBLE);
        }

        // A fresh tag object gives this load a tag of its own for Picasso's pause and cancel
        // calls.
        Object tag = new Object();

        // Only Logo receives an image. At 250x250 in RGB_565 it takes 125,000 bytes, and the
        // placeholder shows until the load completes. An exception while starting the load (an
        // empty path) is only printed.
        try {
            Picasso.with(MyContext).load(ziXunTouTiao.getLitpic()).
                    placeholder(R.drawable.app_yuxianjiazaitu).
                    config(Bitmap.Config.RGB_565).
                    resize(250, 250).
                    centerCrop().
                    tag(tag).
                    into(holder.Logo);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return convertView;
    }

    /**
     * Child views of one item_top row, found once at inflation and reused through the view's tag.
     */
    public static class ViewHolder {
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
