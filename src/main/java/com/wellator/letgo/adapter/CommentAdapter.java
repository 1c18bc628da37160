/*
 * Shows comments in a RecyclerView with an avatar, nickname, body and a relative time label. The
 * adapter keeps its own list. setData replaces the contents and addData appends, and each one
 * refreshes the whole list. onBindViewHolder and ViewHolder.refreshInfo fill the same four views
 * the same way, and both use getTimeDescription for the time text.
 */
package com.wellator.letgo.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.wellator.letgo.R;
import com.wellator.letgo.util.Util;
import com.wellator.model.entity.CommentBean;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {
    private ArrayList<CommentBean> comments = new ArrayList<>();

    public CommentAdapter() {
        comments = new ArrayList<>();
    }

    public void setData(List<CommentBean> data) {
        comments.clear();
        comments.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<CommentBean> data) {
        comments.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The bound comment is stored on the holder, so the holder always knows which item it is
        // showing after recycling.
        holder.comment = comments.get(position);
        holder.image.setImageURI(Uri.parse(holder.comment.avatar));

        holder.username.setText(holder.comment.nick);
        holder.content.setText(holder.comment.commentBody);
        holder.time.setText(getTimeDescription(holder.comment.commentTime, holder.comment.commentTimeDiff));

    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * Treats diffTime as seconds and steps down through minutes, hours and days. For example, 7200
     * gives m = 120, which is 60 or more, so m becomes 2 and the label is 2 hours ago. Anything
     * under 60 seconds, including negative values, gives the within-a-minute label. Ten days or
     * more falls back to a date built from createTime.
     */
    private static String getTimeDescription(long createTime, long diffTime) {
        long m = diffTime / 60L;
        String s;
        if (m <= 0L) {
            s = "一分钟内";
        } else if (m < 60L) {
            s = m + "分钟前";
        } else {
            m /= 60L;
            if (m < 24L) {
                s = m + "小时前";
            } else {
                m /= 24L;
                if (m < 10L) {
                    s = m + "天前";
                } else {
                    Log.e("rxz", "" + createTime);
                    s = Util.timeStampToDate("" + createTime);
                }
            }
        }
        return s;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public CommentBean comment;
        public View view;
        public SimpleDraweeView image;
        public TextView username;
        public TextView content;
        public TextView time;

        public ViewHolder(View v) {
            super(v);
            view = v;

            image = (SimpleDraweeView) v.findViewById(R.id.user_image);
            username = (TextView) v.findViewById(R.id.username);
            content = (TextView) v.findViewById(R.id.comment);
            time = (TextView) v.findViewById(R.id.comment_time);
        }

        /**
         * Fills the views exactly as onBindViewHolder does. It lets a caller refresh one holder
         * with a new comment without going through the adapter.
         */
        public void refreshInfo(CommentBean comment) {
            this.comment = comment;
            image.setImageURI(Uri.parse(comment.avatar));
            username.setText(comment.nick);
            content.setText(comment.commentBody);
            time.setText(CommentAdapter.getTimeDescription(comment.commentTime, comment.commentTimeDiff));
        }


    }
}
