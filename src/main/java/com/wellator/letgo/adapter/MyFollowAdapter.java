package com.wellator.letgo.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hyphenate.easeui.ui.ChatActivity;
import com.wellator.letgo.R;
import com.wellator.letgo.activity.GoodsActivity;
import com.wellator.letgo.activity.HomepageActivity;
import com.wellator.letgo.databinding.ItemFollowBinding;
import com.wellator.model.entity.GoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists followed goods with data binding. setData replaces the internal list and refreshes the
 * whole view; this adapter has no append method. Each ViewHolder is its binding's presenter. It
 * can open a chat by the given name, the goods screen by id, or the seller's homepage from the
 * bean's seller fields.
 */
public class MyFollowAdapter extends RecyclerView.Adapter<MyFollowAdapter.ViewHolder> {
    private ArrayList<GoodsBean> goods = new ArrayList<>();

    public MyFollowAdapter() {
    }

    public void setData(List<GoodsBean> list) {
        goods.clear();
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // do not affect what is shown.
        goods.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemFollowBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_follow, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GoodsBean bean = goods.get(position);
        holder.binding.setItem(bean);
        // Binds immediately so a recycled row shows the new item in the same frame.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ItemFollowBinding binding;


        public ViewHolder(ItemFollowBinding binding) {
            super(binding.getRoot());
            binding.setPresenter(this);
            this.binding = binding;
        }

        /**
         * Passes the given name directly to ChatActivity.startActivity. This holder does not look
         * it up.
         */
        public void startChatActivity(Context context, String hxName) {
            ChatActivity.startActivity(context, hxName);
        }

        public void startGoodsActivity(Context context, String goodsId) {
            GoodsActivity.startActivity(context, goodsId);
        }

        public void startHomepageActivity(Context context, GoodsBean bean) {
            // Seller id, nickname and avatar are read from the bean that was passed in, not from
            // the bound item.
            HomepageActivity.start(context, bean.sellerId, bean.sellerNickname, bean.sellerAvatar);
        }
    }
}
