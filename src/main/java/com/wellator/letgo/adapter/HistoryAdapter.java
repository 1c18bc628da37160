/*
 * Lists search history strings and adds one clear-history footer after them. The caller's list is
 * held by reference, and the footer's position is always histories.size(). getItemViewType picks
 * the footer there, and onCreateViewHolder inflates the matching layout and tags the holder with
 * its type. onBindViewHolder uses that tag to wire clicks: content rows report their text, and the
 * footer reports a clear request.
 */
package com.wellator.letgo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellator.letgo.R;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    private static final int ITEM_TYPE_CONTENT = 0;
    private static final int ITEM_TYPE_FOOTER = 1;
    /**
     * Held by reference and never copied. If the caller changes this list, it must notify the
     * adapter itself.
     */
    private ArrayList<String> histories = null;
    private ItemClickListener listener;
    private Context context;

    public HistoryAdapter(Context context, ArrayList<String> histories, ItemClickListener listener) {
        this.listener = listener;
        this.histories = histories;
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footer holders have no text view. ViewHolder looks one up only for content rows.
        if (viewType == ITEM_TYPE_FOOTER) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_clear_history, parent, false), ITEM_TYPE_FOOTER);
        } else {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_history, parent, false), ITEM_TYPE_CONTENT);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (holder.type == ITEM_TYPE_FOOTER) {
            // The listener null check runs at click time, so the footer always gets a click
            // handler.
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.clearClick();
                    }
                }
            });
        } else {
            // The position indexes histories directly because the footer comes after all content
            // rows and shifts none of them.
            holder.text = histories.get(position);
            // With no listener, content rows get no click handler and only show their text.
            if (listener != null) {
                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.clickHistory(holder.text);
                    }
                });
            }

            holder.history.setText(holder.text);
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer. An empty history still shows the clear row, so the count
        // is 1.
        return histories.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 3 histories, positions 0 to 2 are content and position 3 is the
        // footer.
        return position == histories.size() ? ITEM_TYPE_FOOTER : ITEM_TYPE_CONTENT;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public String text;
        public View view;
        public int type;
        public TextView history;

        public ViewHolder(View v, int type) {
            super(v);
            view = v;
            this.type = type;

            if (type == ITEM_TYPE_CONTENT) {
                history = (TextView) v.findViewById(R.id.text);
            }
        }
    }

    public interface ItemClickListener {
        void clickHistory(String history);

        void clearClick();
    }
}
