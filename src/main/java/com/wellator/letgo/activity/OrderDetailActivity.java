/*
 * Shows one order's details and lets the user contact the other party, cancel the order or confirm
 * it. startActivity() stores the order in a static field, and onCreate() reads the type extra to
 * label the contact button. updateOrderUi() then fills every view from that shared order. The
 * activity is registered on EventBus between onCreate() and onDestroy(), and refreshEvent()
 * applies cancel or confirm events for the same order number, then redraws. A successful confirm
 * updates the status locally and posts such an event, so other MyOrderListChangeEvent subscribers
 * update too.
 */
package com.wellator.letgo.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.easeui.ui.ChatActivity;
import com.wellator.letgo.R;
import com.wellator.letgo.base.BaseActivity;
import com.wellator.letgo.base.MyApp;
import com.wellator.letgo.event.MyOrderListChangeEvent;
import com.wellator.letgo.util.Util;
import com.wellator.model.entity.OrderBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class OrderDetailActivity extends BaseActivity {
    /**
     * Values for the type extra; they only choose the contact button's label in onCreate().
     */
    public static final int TYPE_BUY = 0;
    public static final int TYPE_SELL = 1;
    private static final String KEY_TYPE = "key_type";
    /**
     * Shared by all instances: startActivity() stores the order here rather than in the Intent.
     * Every method reads and changes this same object, so status changes made here are made to the
     * object the caller passed in.
     */
    private static OrderBean order;
    private Button contactButton;
    private TextView statusText;
    private View bottomButtonContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Registration comes before the order check, so the unregister in onDestroy() is paired
        // with it on every path, including the immediate finish().
        EventBus.getDefault().register(this);

        // With no order, as after the process was recreated, the screen closes; with no type extra
        // (-1) the layout stays unfilled, since updateOrderUi() runs only inside the type check.
        if (order != null) {
            int type = getIntent().getIntExtra(KEY_TYPE, -1);

            contactButton = (Button) findViewById(R.id.contact);
            if (type != -1) {
                // A type other than -1, TYPE_BUY or TYPE_SELL keeps the button's layout text, but
                // the rest of the screen is still filled.
                if (type == TYPE_BUY) {
                    contactButton.setText(R.string.activity_order_detail_contact_seller);
                } else if (type == TYPE_SELL) {
                    contactButton.setText(R.string.activity_order_detail_contact_buyer);
                }

                updateOrderUi();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void refreshEvent(MyOrderListChangeEvent event) {
        // Only an event whose id equals this order's number is applied; changes to other orders
        // are ignored.
        if (event.getId().equals(order.orderNum)) {
            // Cancel sets status 3 and confirm sets status 2, the same codes updateOrderUi()
            // switches on. Any other event type keeps the status but still redraws.
            switch (event.getType()) {
                case ORDER_CANCEL:
                    order.status = 3;
                    break;
                case ORDER_CONFIRM:
                    order.status = 2;
                    break;
            }

            updateOrderUi();
        }
    }

    /**
     * Rebuilds every field from the static order on each call, so the same method serves the first
     * display and every later status change.
     */
    private void updateOrderUi() {
        SimpleDraweeView sellerImage = (SimpleDraweeView) findViewById(R.id.seller_image);
        sellerImage.setImageURI(Uri.parse(order.user.getAvatar()));

        TextView sellerName = (TextView) findViewById(R.id.seller_name);
        sellerName.setText(order.user.getNickname());

        TextView timeText = (TextView) findViewById(R.id.time);
        timeText.setText(Util.timeStampToDate(order.time));

        TextView priceText = (TextView) findViewById(R.id.price);
        priceText.setText(getString(R.string.common_rmb) + order.goods.price);

        // Only the first goods image is shown. With a null or empty array, the image view keeps
        // whatever it already had.
        if (order.goods.images != null && order.goods.images.length > 0) {
            SimpleDraweeView goodsImage = (SimpleDraweeView) findViewById(R.id.goods_image);
            goodsImage.setImageURI(Uri.parse(order.goods.images[0]));
        }

        TextView goodsNameText = (TextView) findViewById(R.id.goods_name);
        goodsNameText.setText(order.goods.name);

        TextView orderNumText = (TextView) findViewById(R.id.order_num);
        orderNumText.setText(getString(R.string.activity_order_detail_order_num) + order.orderNum);

        String location = order.goods.community;
        // A null or empty community shows the no-address string; otherwise the community is
        // formatted into the address string.
        if (location == null || location.isEmpty()) {
            TextView locationText = (TextView) findViewById(R.id.location);
            locationText.setText(getString(R.string.activity_order_detail_address_none));
        } else {
            TextView locationText = (TextView) findViewById(R.id.location);
            locationText.setText(String.format(getString(R.string.activity_order_detail_address), order.goods.community));
        }

        TextView buyNameText = (TextView) findViewById(R.id.buy_name);
        buyNameText.setText(order.receiverName);

        TextView buyPhoneText = (TextView) findViewById(R.id.buy_phone);
        buyPhoneText.setText(order.receiverPhone);

        TextView messageText = (TextView) findViewById(R.id.message);
        messageText.setText(order.customMessage);

        statusText = (TextView) findViewById(R.id.bottom_text);
        bottomButtonContainer = findViewById(R.id.bottom_button_contain);

        // The action buttons appear only when the current user's id equals order.customId and the
        // status is 1. For example, the same user with status 2 sees the status text instead.
        if (order.customId.equals(MyApp.qutaoUser.getUserId()) && order.status == 1) {
            bottomButtonContainer.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.GONE);
        } else {
            bottomButtonContainer.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);

            // Codes map to string resources: -1 close, 0 none_pay, 1 wait_pay, 2 finish, 3 refund.
            // A code outside these leaves the text and colour as they were.
            switch (order.status) {
                case -1:
                    statusText.setTextColor(getResources().getColor(R.color.third_text));
                    statusText.setText(R.string.activity_order_detail_status_close);
                    break;
                case 0:
                    statusText.setTextColor(getResources().getColor(R.color.third_text));
                    statusText.setText(R.string.activity_order_detail_status_none_pay);
                    break;
                case 1:
                    statusText.setTextColor(getResources().getColor(R.color.color_blue));
                    statusText.setText(R.string.activity_order_detail_status_wait_pay);
                    break;
                case 2:
                    statusText.setTextColor(getResources().getColor(R.color.colorPrimary));
                    statusText.setText(R.string.activity_order_detail_status_finish);
                    break;
                case 3:
                    statusText.setTextColor(getResources().getColor(R.color.third_text));
                    statusText.setText(R.string.activity_order_detail_status_refund);
                    break;
            }
        }
    }

    public void finishActivity(View v) {
        finish();
    }

    /**
     * The order travels through the static field, so launching with a plain Intent leaves it unset
     * or stale. When it is unset, onCreate() finishes at once.
     */
    public static void startActivity(Context context, OrderBean orderBean, int type) {
        order = orderBean;
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }

    public void clickContact(View v) {
        String contactId = order.user.getHxName();

        // Chat opens only when the order's user has a non-empty chat name and someone is logged
        // in; otherwise the click does nothing.
        if (contactId != null && !contactId.isEmpty() && MyApp.qutaoUser != null) {
            ChatActivity.startActivity(this, contactId);
        }
    }

    public void clickCancelOrder(View view) {
        // Cancelling happens in OrderCancelActivity. This screen reflects the cancel only if an
        // ORDER_CANCEL event with this order number is posted, through refreshEvent().
        OrderCancelActivity.startActivity(this, order.orderNum);
    }

    public void clickOrderConfirm(View view) {
        // With no logged-in user, no dialog is shown.
        if (MyApp.qutaoUser == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.activity_order_detail_hint)
                .setMessage(R.string.activity_order_detail_confirm_ensure_msg)
                .setPositiveButton(R.string.activity_order_detail_confirm_ensure_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The server call runs only after the positive button is pressed. Results
                        // are observed on the main thread so the callbacks can touch views.
                        MyApp.qutaoUser.confirmOrder(order.orderNum)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<Exception>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Log.e("qutao", "" + e.getMessage());
                                        Toast.makeText(OrderDetailActivity.this, R.string.common_connect_failed,
                                                Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onNext(Exception e) {
                                        // confirmOrder() reports its outcome as an emitted
                                        // Exception: null means success, and non-null means
                                        // failure, shown as a connection toast. onError covers a
                                        // failed stream.
                                        if (e == null) {
                                            order.status = 2;
                                            updateOrderUi();
                                            // This activity is itself registered, so
                                            // refreshEvent() also receives this event, sets status
                                            // 2 again and redraws.
                                            EventBus.getDefault().post(new MyOrderListChangeEvent(MyOrderListChangeEvent.Type.ORDER_CONFIRM,
                                                    order.orderNum));
                                        } else {
                                            Toast.makeText(OrderDetailActivity.this,
                                                    R.string.common_connect_failed, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    }
                })
                .setNegativeButton(R.string.common_cancel, null);
        builder.show();
    }
}
