/*
 * Binds one ZiXunTouTiao into a row recycled by the CommonAdapter base. It fills the title and
 * view count, then shows either the play icon or a type label, and falls back to a default label
 * when the item has no usable name.
 */
package com.example.copytencenlol.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.copytencenlol.R;
import com.example.copytencenlol.entity.ZiXunTouTiao;
import com.example.copytencenlol.util.ImageLoader;
import com.mikyou.adapter.CommonAdapter;
import com.mikyou.tools.ViewHolder;

import java.util.List;

public class MyListAdapter extends CommonAdapter<ZiXunTouTiao> {

    private ImageLoader imageLoader = new ImageLoader();
    List<ZiXunTouTiao> ziXunTouTiaos;

    public MyListAdapter(Context context, List<ZiXunTouTiao> listBeans, int layoutId) {
        super(context, listBeans, layoutId);
    }

    public void setList(List<ZiXunTouTiao> ziXunTouTiaos) {
        this.ziXunTouTiaos = ziXunTouTiaos;
    }

    @Override
    public void convert(ViewHolder holder, ZiXunTouTiao ziXunTouTiao) {
        LinearLayout ll_typeLogo = holder.getView(R.id.ll_typeLogo);
        LinearLayout ll_typeName = holder.getView(R.id.ll_typeName);
        ImageView iv_typeLogo = holder.getView(R.id.iv_typeLogo);

        holder.setText(R.id.tv_title, ziXunTouTiao.getLongTitle())
                .setText(R.id.tv_clickNum, ziXunTouTiao.getClickNum() + "人浏览");
        // A play logo wins over any type name. Each branch sets both layouts because a recycled
        // row may still show the other one.
        if (ziXunTouTiao.getTypeLogo() == R.drawable.play) {
            ll_typeName.setVisibility(View.GONE);
            ll_typeLogo.setVisibility(View.VISIBLE);
            iv_typeLogo.setImageResource(ziXunTouTiao.getTypeLogo());
        } else {
            // Null is tested first, so the equals calls never run on null. Null, an empty string
            // and a single space all get the default label, while a name of two spaces is shown as
            // given.
            if (ziXunTouTiao.getTypeName() == null ||
                    ziXunTouTiao.getTypeName().equals(" ") ||
                    ziXunTouTiao.getTypeName() == "" ||
                    ziXunTouTiao.getTypeName() == " " ||
                    ziXunTouTiao.getTypeName().equals("")) {
                holder.setText(R.id.tv_typeName, "资讯");
            } else {
                holder.setText(R.id.tv_typeName, ziXunTouTiao.getTypeName());
            }
            ll_typeLogo.setVisibility(View.GONE);
            ll_typeName.setVisibility(View.VISIBLE);
        }

        // Only the picture path is attached, as the view's tag; this method loads no image.
        ImageView iv_logo = holder.getView(R.id.iv_Logo);
        iv_logo.setTag(ziXunTouTiao.getLitpic());

    }
}
