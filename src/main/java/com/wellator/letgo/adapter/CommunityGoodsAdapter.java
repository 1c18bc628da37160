/*
 * Shows community goods in a RecyclerView through data binding. The list is kept internally;
 * setData replaces it, addData appends, and either one refreshes the whole list. Each ViewHolder
 * sets itself as the binding's presenter. Its methods open the goods detail screen or the seller's
 * homepage, using the seller id, nickname and avatar from the bean.
 */
package com.wellator.letgo.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.wellator.letgo.R;
import com.wellator.letgo.activity.GoodsActivity;
import com.wellator.letgo.activity.HomepageActivity;
import com.wellator.letgo.databinding.ItemCommunityGoodsBinding;
import com.wellator.model.entity.GoodsBean;

import java.util.ArrayList;
import java.util.List;

public class CommunityGoodsAdapter extends RecyclerView.Adapter<CommunityGoodsAdapter.ViewHolder> {
    private List<GoodsBean> goods = new ArrayList<>();

    public CommunityGoodsAdapter() {

    }

    public void setData(List<GoodsBean> data) {
        goods.clear();
        goods.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<GoodsBean> data) {
        goods.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated through DataBindingUtil so the holder gets a generated binding
        // rather than a plain View.
        ItemCommunityGoodsBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_community_goods, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        GoodsBean bean = goods.get(position);
        // Only the item is set here, so view updates follow the binding's normal pending-binding
        // schedule.
        holder.binding.setItem(bean);
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final ItemCommunityGoodsBinding binding;


        public ViewHolder(ItemCommunityGoodsBinding binding) {
            super(binding.getRoot());
            // The holder itself serves as the presenter. Anything the layout calls on it runs the
            // navigation methods below.
            binding.setPresenter(this);
            this.binding = binding;
        }

        public void startGoodsActivity(Context context, String goodsId) {
            GoodsActivity.startActivity(context, goodsId);
        }

        public void startHomepageActivity(Context context, GoodsBean bean) {
            // The homepage is opened from seller fields on the goods bean, with no extra lookup.
            HomepageActivity.start(context, bean.sellerId, bean.sellerNickname, bean.sellerAvatar);
        }
    }
}
