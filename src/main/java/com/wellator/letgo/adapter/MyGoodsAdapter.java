/*
 * Shows the user's own goods as list rows and reports row button clicks to a MyGoodsClickListener.
 * Each bind fills the name, a currency-prefixed price and up to three pictures. It also switches
 * the up/off icon and the xjImage marker by the item's status. The adapter reads the same goods
 * list it was given, so getItemCount and every bind see later changes to that list. Clicks pass
 * the holder's current adapter position, not the position used at bind time.
 */
package com.wellator.letgo.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.wellator.letgo.R;
import com.wellator.model.entity.GoodsBean;

import java.util.ArrayList;

public class MyGoodsAdapter extends RecyclerView.Adapter<MyGoodsAdapter.ViewHolder>{
    private Context context = null;
    private MyGoodsClickListener listener = null;
    /**
     * Held by reference and indexed directly by adapter position; getItemCount takes its size from
     * this list.
     */
    private ArrayList<GoodsBean> goods = null;

    /**
     * Every callback receives the row's adapter position as it is when the button is tapped.
     */
    public interface MyGoodsClickListener {
        public void onShareClick(int position);
        public void onUpClick(int position);
        public void onOffClick(int position);
        public void onDeleteClick(int position);
        public void onEditClick(int position);
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public TextView price;
        public TextView name;
        public ImageView upOffButton;
        public ImageView xjImage;
        public View shareButton;
        public View editButton;
        public View deleteButton;
        /**
         * Exactly three picture slots; onBindViewHolder fills the first ones and hides the rest.
         */
        public SimpleDraweeView[] imageViews = new SimpleDraweeView[3];

        public ViewHolder(View v) {
            super(v);
            view = v;
            price = (TextView) v.findViewById(R.id.goods_price);
            name = (TextView) v.findViewById(R.id.goods_name);
            upOffButton = (ImageView) v.findViewById(R.id.up_off);
            xjImage = (ImageView) v.findViewById(R.id.xj_image);
            shareButton = v.findViewById(R.id.share);
            editButton = v.findViewById(R.id.edit);
            deleteButton = v.findViewById(R.id.delete);
            imageViews[0] = (SimpleDraweeView) v.findViewById(R.id.image1);
            imageViews[1] = (SimpleDraweeView) v.findViewById(R.id.image2);
            imageViews[2] = (SimpleDraweeView) v.findViewById(R.id.image3);
        }
    }

    public MyGoodsAdapter(Context context, ArrayList<GoodsBean> goods, MyGoodsClickListener listener) {
        this.context = context;
        this.goods = goods;
        this.listener = listener;
    }

    @Override
    public MyGoodsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent ,int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_goods, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Click listeners are attached only when a listener was supplied. They are set again on
        // every bind, which replaces the handlers a recycled holder had for its previous item.
        if (listener != null) {
            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read inside the click, so a row that moved after
                    // binding still reports its current index.
                    listener.onShareClick(holder.getAdapterPosition());
                }
            });

            holder.upOffButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // upOffButton clicked
                    if (goods.get(holder.getAdapterPosition()).status == 0) {
                        listener.onOffClick(holder.getAdapterPosition());
                    } else {
                        listener.onUpClick(holder.getAdapterPosition());
                    }
                }
            });

            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDeleteClick(holder.getAdapterPosition());
                }
            });

            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onEditClick(holder.getAdapterPosition());
                }
            });
        }

        // Status 0 shows the off drawable and hides xjImage. Any other value, e.g. 1, shows the up
        // drawable and makes xjImage visible.
        if (goods.get(position).status == 0) {
            holder.upOffButton.setImageResource(R.drawable.off);
            holder.xjImage.setVisibility(View.INVISIBLE);
        } else {
            holder.upOffButton.setImageResource(R.drawable.up);
            holder.xjImage.setVisibility(View.VISIBLE);
        }

        holder.name.setText(goods.get(position).name);
        // The price text is the common_rmb string followed by the price's string form; a price of
        // 25 gives that prefix then "25".
        holder.price.setText(context.getString(R.string.common_rmb) + goods.get(position).price);

        // load images
        int index = 0;
        // With a null image array nothing is loaded and index stays 0.
        if (goods.get(position).images != null) {
            // The loop stops at three images or the array length, whichever is smaller. Five URLs
            // fill all three slots; one URL fills only image1 and leaves index at 1.
            for (int i = 0; i < 3 && i < goods.get(position).images.length; ++i) {
                holder.imageViews[index++].setImageURI(Uri.parse(goods.get(position).images[i]));
                holder.imageViews[index - 1].setVisibility(View.VISIBLE);
            }
        }
        // Here index equals the number of images shown, since it advanced once per loaded
        // image; without an image array all three are hidden.
        for (int i = index; i < 3; ++i) {
            holder.imageViews[index++].setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }
}
