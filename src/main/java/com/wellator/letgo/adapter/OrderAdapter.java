/*
 * Shows orders as list rows in one of two modes, BUY or SELL, fixed when the adapter is built. On
 * each bind it chooses between action buttons and a status line, then colours and labels the
 * status. It also fills the user avatar and name, the goods picture, name and price, and a date.
 * Button and row taps are routed to an optional ItemClickListener with the holder's current
 * adapter position.
 */
package com.wellator.letgo.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.wellator.letgo.R;
import com.wellator.letgo.util.Util;
import com.wellator.model.entity.OrderBean;

import java.util.ArrayList;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {

    private Context context;

    private ItemClickListener listener;
    /**
     * One mode applies to every row; it decides the contact label and whether action buttons can
     * appear.
     */
    private Type type;
    private ArrayList<OrderBean> orders;

    public OrderAdapter(Context context, Type type, ArrayList<OrderBean> orders, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.type = type;
        this.orders = orders;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order, parent, false);

        ViewHolder vh = new ViewHolder(v, type);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // In BUY mode the button row appears only for status 1, and the status text is hidden
        // there. For every other status the text shows instead.
        if (type == Type.BUY) {
            holder.contact.setText(R.string.fragment_order_contact_seller);
            if (orders.get(position).status == 1) {
                holder.bottomButtonContainer.setVisibility(View.VISIBLE);
                holder.status.setVisibility(View.GONE);
            } else {
                holder.bottomButtonContainer.setVisibility(View.GONE);
                holder.status.setVisibility(View.VISIBLE);
            }
        } else {
            // SELL mode never shows the button row, so the status text is always visible.
            holder.contact.setText(R.string.fragment_order_contact_buyer);
            holder.bottomButtonContainer.setVisibility(View.GONE);
            holder.status.setVisibility(View.VISIBLE);
        }

        // Maps status to a colour and label: -1, 0 and 3 use the third_text colour, 1 uses
        // color_blue and 2 uses colorPrimary, each with its own string. The text is set even when
        // it is hidden in BUY mode.
        switch (orders.get(position).status) {
            case -1:
                holder.status.setTextColor(context.getResources().getColor(R.color.third_text));
                holder.status.setText(R.string.fragment_order_status5);
                break;
            case 0:
                holder.status.setTextColor(context.getResources().getColor(R.color.third_text));
                holder.status.setText(R.string.fragment_order_status1);
                break;
            case 1:
                holder.status.setTextColor(context.getResources().getColor(R.color.color_blue));
                holder.status.setText(R.string.fragment_order_status2);
                break;
            case 2:
                holder.status.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.status.setText(R.string.fragment_order_status3);
                break;
            case 3:
                holder.status.setTextColor(context.getResources().getColor(R.color.third_text));
                holder.status.setText(R.string.fragment_order_status4);
                break;
        }

        // All four handlers are set on every bind, whether or not a listener exists. The null
        // check happens when the tap occurs.
        holder.cancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.cancelOrder(holder.getAdapterPosition());
                }
            }
        });
        holder.contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The contact button reports contactSeller in both modes, even though SELL
                    // mode labels it for the buyer.
                    listener.contactSeller(holder.getAdapterPosition());
                }
            }
        });
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.showDetail(holder.getAdapterPosition());
                }
            }
        });
        holder.confirmOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.confirmOrder(holder.getAdapterPosition());
                }
            }
        });

        if (orders.get(position).user.getAvatar() == null) {
            holder.userImage.setImageURI(Uri.parse("res://" + context.getPackageName() + "/2130837879"));
        } else {
            holder.userImage.setImageURI(Uri.parse(orders.get(position).user.getAvatar()));
        }
        holder.username.setText(orders.get(position).user.getNickname());
        // The price is common_rmb followed by the goods price, the same format as in the goods
        // list.
        holder.price.setText(context.getString(R.string.common_rmb) + orders.get(position).goods.price);
        // The goods image is the first one; with none the view is cleared, so a recycled row does
        // not keep the previous order's image.
        if (orders.get(position).goods.images != null && orders.get(position).goods.images.length > 0)
            holder.goodsImage.setImageURI(Uri.parse(orders.get(position).goods.images[0]));
        else
            holder.goodsImage.setImageURI((Uri) null);
        holder.goodsName.setText(orders.get(position).goods.name);
        // The date shown is the goods' createAt value, turned into text by Util.timeStampToDate.
        holder.time.setText(Util.timeStampToDate(orders.get(position).goods.createAt));
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * BUY and SELL select the per-row layout rules in onBindViewHolder.
     */
    public static enum Type {BUY, SELL}

    public static interface ItemClickListener {
        public void contactSeller(int position);

        public void cancelOrder(int position);

        public void showDetail(int position);

        public void confirmOrder(int position);
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public Button cancelOrder;
        public Button contact;
        public Button confirmOrder;

        public SimpleDraweeView goodsImage;
        public SimpleDraweeView userImage;
        public TextView price;
        public TextView username;
        public TextView goodsName;
        public TextView time;
        public View bottomButtonContainer;
        public TextView status;

        public ViewHolder(View v, final Type type) {
            super(v);
            view = v;

            cancelOrder = (Button) v.findViewById(R.id.cancel_order);
            contact = (Button) v.findViewById(R.id.contact);
            confirmOrder = (Button) v.findViewById(R.id.confirm);
            goodsImage = (SimpleDraweeView) v.findViewById(R.id.goods_image);
            userImage = (SimpleDraweeView) v.findViewById(R.id.user_image);
            username = (TextView) v.findViewById(R.id.username);
            price = (TextView) v.findViewById(R.id.price);
            goodsName = (TextView) v.findViewById(R.id.goods_name);
            time = (TextView) v.findViewById(R.id.time);
            // The status text lives in the bottom_text view, in the same place as the button row,
            // so the two are shown alternately in BUY mode.
            status = (TextView) v.findViewById(R.id.bottom_text);
            bottomButtonContainer = v.findViewById(R.id.bottom_button_contain);
        }
    }
}
