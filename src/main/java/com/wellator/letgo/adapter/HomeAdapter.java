/*
 * Feeds the home goods list of a RecyclerView through data binding. The adapter keeps its own
 * list; addData appends and setData replaces, and both refresh the whole list. Each ViewHolder
 * makes itself the binding's presenter and offers navigation to the goods screen or the seller's
 * homepage.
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
import com.wellator.letgo.databinding.ItemHomeBinding;
import com.wellator.model.entity.GoodsBean;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {
    private List<GoodsBean> goods = new ArrayList<>();

    public HomeAdapter() {
    }

    public void addData(List<GoodsBean> data) {
        goods.addAll(data);
        notifyDataSetChanged();
    }

    public void setData(List<GoodsBean> data) {
        goods.clear();
        goods.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemHomeBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_home, parent, false);

        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        GoodsBean bean = goods.get(position);
        holder.binding.setItem(bean);
        // Applies the new item right away, so a recycled row does not briefly show the previous
        // goods before the next frame.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ItemHomeBinding binding;

        public ViewHolder(ItemHomeBinding binding) {
            super(binding.getRoot());
            // The holder is the presenter, so the navigation methods below are reachable from the
            // layout's bindings.
            binding.setPresenter(this);
            this.binding = binding;
        }

        public void startGoodsActivity(Context context, String goodsId) {
            GoodsActivity.startActivity(context, goodsId);
        }

        public void startHomepageActivity(Context context, GoodsBean bean) {
            // Seller id, nickname and avatar all come from the goods bean that was passed in.
            HomepageActivity.start(context, bean.sellerId, bean.sellerNickname, bean.sellerAvatar);
        }
    }
}
