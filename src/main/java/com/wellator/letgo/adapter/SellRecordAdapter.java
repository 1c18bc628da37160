/*
 * Lists bill records of three kinds: selling, buying and taking money. Each row shows a time, an
 * image, a type label, a message and a signed amount. The records arrive as an array through
 * setBillList. That call replaces the array and redraws the list; until then the list has no rows.
 */
package com.wellator.letgo.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.wellator.letgo.R;
import com.wellator.letgo.util.Util;
import com.wellator.model.entity.BillBean;

public class SellRecordAdapter extends RecyclerView.Adapter<SellRecordAdapter.ViewHolder> {
    private Context context = null;

    /**
     * Stays null until setBillList is called; getItemCount treats null as empty.
     */
    private BillBean[] billList;

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View view;

        public SimpleDraweeView image;
        public TextView price;
        public TextView type;
        public TextView msg;
        public TextView time;

        public ViewHolder(View v) {
            super(v);
            view = v;
            image = (SimpleDraweeView) v.findViewById(R.id.image);
            price = (TextView) v.findViewById(R.id.price);
            type = (TextView) v.findViewById(R.id.type);
            msg = (TextView) v.findViewById(R.id.bill_msg);
            time = (TextView) v.findViewById(R.id.time);
        }
    }

    public SellRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public SellRecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent ,int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sell_record, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Appending "" turns the time value into the String passed to Util.timeStampToDate.
        holder.time.setText(Util.timeStampToDate(billList[position].time + ""));

        // getType selects the row kind. Selling and buying show the other user's avatar and
        // nickname, and money taking shows a fixed image.
        switch (billList[position].getType()) {
            case SELL:
                holder.image.setImageURI(billList[position].user.getAvatar());
                holder.type.setText(R.string.activity_bill_list_type_sell);
                // The nickname fills the placeholder in the sell message string through
                // String.format.
                holder.msg.setText(String.format(context.getString(R.string.activity_bill_list_msg_sell), billList[position].user.getNickname()));
                // Selling adds money, so the goods price gets a "+" sign; buying below subtracts
                // with "-".
                holder.price.setText("+" + billList[position].goods.price);
                break;
            case BUY:
                holder.image.setImageURI(billList[position].user.getAvatar());
                holder.type.setText(R.string.activity_bill_list_type_buy);
                holder.msg.setText(String.format(context.getString(R.string.activity_bill_list_msg_buy), billList[position].user.getNickname()));
                holder.price.setText("-" + billList[position].goods.price);
                break;
            case TAKE_MONEY:
                holder.image.setImageURI(Uri.parse("res://" + context.getPackageName() + "/2130837865"));
                holder.type.setText(R.string.activity_bill_list_type_take);
                holder.msg.setText(R.string.activity_bill_list_type_take);
                // The amount comes from the bill's money field, not from a goods price, with a "-"
                // sign.
                holder.price.setText("-" + billList[position].money);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null array counts as zero rows, so the list can be shown before any data arrives.
        return billList == null ? 0 : billList.length;
    }

    public void setBillList(BillBean[] billList) {
        this.billList = billList;
        // notifyDataSetChanged rebinds every visible row from the new array.
        notifyDataSetChanged();
    }
}
