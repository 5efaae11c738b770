/*
 * Shows TalkUserInfo comments as rows of item_talk in a list view. setList swaps the backing list,
 * and getCount reports zero until one is set. getView inflates a row once and caches its child
 * views in a ViewHolder kept as the view's tag. On every bind it then loads the avatar through
 * Picasso, fills the text fields and attaches a fresh like toggle, whose count is worked out from
 * the stored like number each time.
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
import android.widget.TextView;

import com.example.copytencenlol.R;
import com.example.copytencenlol.entity.TalkUserInfo;
import com.example.copytencenlol.util.CircularImage;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TalkAdapter extends BaseAdapter {

    Context MyContext;
    List<TalkUserInfo> list;
    LayoutInflater inflater;

    public TalkAdapter(Context MyContext) {
        this.MyContext = MyContext;
        inflater = LayoutInflater.from(this.MyContext);
    }

    public void setList(List<TalkUserInfo> list) {
        this.list = list;
    }


    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Assumes setList has supplied a list and that position is below getCount; with a null list
     * this throws.
     */
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * The position doubles as the id, so ids shift when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // With a null parent, the root layout's layout_ attributes are not applied to the row.
            convertView = inflater.inflate(R.layout.item_talk, null);
            holder = new ViewHolder();
            holder.ll_haveTalk = convertView.findViewById(R.id.ll_haveTalk);
            holder.tv_noTalk = convertView.findViewById(R.id.tv_noTalk);
            holder.iv_userLogo = convertView.findViewById(R.id.iv_userLogo);
            holder.tv_userName = convertView.findViewById(R.id.tv_userName);
            holder.tv_userAddress = convertView.findViewById(R.id.tv_userAddress);
            holder.tv_userTime = convertView.findViewById(R.id.tv_userTime);
            holder.tv_talkContent = convertView.findViewById(R.id.tv_talkContent);
            holder.tv_likeNum = convertView.findViewById(R.id.tv_likeNum);
            holder.iv_likeLogo = convertView.findViewById(R.id.iv_likeLogo);
            // Caching the holder lets a recycled view skip the lookups on later binds.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final TalkUserInfo talkUserInfo = list.get(position);
        // Picasso groups requests by tag; a fresh object gives this row's avatar request a tag of
        // its own.
        Object tag = new Object();

        // The avatar is decoded at 75x75 with ARGB_8888, which keeps its colours, so each one
        // takes 22,500 bytes.
        Picasso.with(MyContext).load(talkUserInfo.getUserLogo()).
                config(Bitmap.Config.ARGB_8888).
                resize(75, 75).
                centerCrop().
                tag(tag).
                into(holder.iv_userLogo);
        holder.tv_userName.setText(talkUserInfo.getUserName());
        holder.tv_userAddress.setText(talkUserInfo.getUserAddress());
        holder.tv_userTime.setText(talkUserInfo.getTalkTime());
        holder.tv_talkContent.setText(talkUserInfo.getTalkContent());
        // The like count is a string: null shows as 0, and any other text is shown unchanged.
        try {
            if (talkUserInfo.getiLikeNum() == null) {
                holder.tv_likeNum.setText("0");
            } else {
                holder.tv_likeNum.setText(talkUserInfo.getiLikeNum());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A bound row starts unliked, as its count above does.
        holder.iv_likeLogo.setImageResource(R.drawable.icon_comment_like);
        // The anonymous listener needs an effectively final variable, and holder is assigned more
        // than once above.
        final ViewHolder finalHolder = holder;
        holder.iv_likeLogo.setOnClickListener(new View.OnClickListener() {
            /**
             * Each row has its own flag: a click reads and flips the state of this row only.
             */
            String like = "未赞";

            @Override
            public void onClick(View v) {
                try {
                    // Liking shows the stored count plus one, and unliking shows the stored count
                    // again, so toggling never drifts: a stored 12 shows 13, then 12.
                    if (like.equals("未赞")) {
                        like = "已赞";
                        finalHolder.iv_likeLogo.setImageResource(R.drawable.icon_comment_hot_like);
                        if (talkUserInfo.getiLikeNum() == null) {
                            finalHolder.tv_likeNum.setText("" + (Integer.parseInt("0") + 1));
                        } else {
                            finalHolder.tv_likeNum.setText("" + (Integer.parseInt(talkUserInfo.getiLikeNum()) + 1));
                        }
                    } else {
                        finalHolder.iv_likeLogo.setImageResource(R.drawable.icon_comment_like);
                        like = "未赞";
                        if (talkUserInfo.getiLikeNum() == null) {
                            finalHolder.tv_likeNum.setText("" + ((Integer.parseInt("0") - 1) + 1));
                        } else {
                            finalHolder.tv_likeNum.setText("" + ((Integer.parseInt(talkUserInfo.getiLikeNum()) - 1) + 1));
                        }
                    }
                } catch (NumberFormatException e) {
                    // A non-numeric stored count lands here after the flag and icon have already
                    // changed, so the text keeps its old value.
                    e.printStackTrace();
                }
            }
        });
        return convertView;
    }

    /**
     * Child views of one item_talk row, found once at inflation and reused through the view's tag.
     */
    private static class ViewHolder {
        LinearLayout ll_haveTalk;
        TextView tv_noTalk;
        CircularImage iv_userLogo;
        TextView tv_userName;
        TextView tv_userAddress;
        TextView tv_userTime;
        TextView tv_talkContent;
        TextView tv_likeNum;
        ImageView iv_likeLogo;
    }
}
