/*
 * Shows a seller's goods beneath a single header row that binds no data. Position 0 is always the
 * header, and every later position maps to items[position - 1]. getItemCount adds one for the
 * header, while getDataCount reports only the goods. Goods rows use data binding with the holder
 * as presenter, which can open the goods detail screen.
 */
package com.wellator.letgo.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellator.letgo.R;
import com.wellator.letgo.activity.GoodsActivity;
import com.wellator.letgo.databinding.ItemHomepageBinding;
import com.wellator.model.entity.GoodsBean;

import java.util.ArrayList;
import java.util.List;

public class HomepageAdapter extends RecyclerView.Adapter {
    private static final int TYPE_HEADER = 0x0;
    private static final int TYPE_NORMAL = 0x1;
    private List<GoodsBean> items = new ArrayList<>();

    public HomepageAdapter() {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Stays null if the view type is neither of the two constants. getItemViewType only ever
        // returns one of them.
        RecyclerView.ViewHolder holder = null;

        if (viewType == TYPE_HEADER) {
            View view = inflater.inflate(R.layout.item_homepage_header, parent, false);
            holder = new HeaderHolder(view);
        } else if (viewType == TYPE_NORMAL) {
            ItemHomepageBinding binding = DataBindingUtil.inflate(inflater,
                    R.layout.item_homepage, parent, false);
            holder = new ViewHolder(binding);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_HEADER) {
            // the header has nothing to bind
        } else if (holder.getItemViewType() == TYPE_NORMAL) {
            ItemHomepageBinding binding = ((ViewHolder) holder).binding;

            // position 0 is the header, so data starts one item later
            GoodsBean bean = items.get(position - 1);
            binding.setItem(bean);
            binding.executePendingBindings();
        }

    }

    @Override
    public int getItemCount() {
        // The header counts even when there is no data, so an empty list still shows one row.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_NORMAL;
    }

    /**
     * Callers who need the real goods count must use this method, because getItemCount includes
     * the header.
     */
    public int getDataCount() {
        return items.size();
    }

    public void setData(List<GoodsBean> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<GoodsBean> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ItemHomepageBinding binding;

        ViewHolder(ItemHomepageBinding binding) {
            super(binding.getRoot());
            binding.setPresenter(this);
            this.binding = binding;
        }

        public void startGoodsActivity(Context context, String id) {
            GoodsActivity.startActivity(context, id);
        }

    }
}
