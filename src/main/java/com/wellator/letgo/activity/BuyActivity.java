/*
 * Checkout screen for one goods item. startActivity stores the item in a static field before
 * launching, and onCreate shows the seller and item details and pre-fills the receiver name and
 * phone from DefaultAddressUtil. pay checks the login, name and phone, saves them, gets a signed
 * Alipay order string from the item, runs PayTask on an IO thread and reacts to the result status
 * on the main thread. The buyer's message is edited in EditLongTextActivity and comes back through
 * onActivityResult.
 */
package com.wellator.letgo.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.facebook.drawee.view.SimpleDraweeView;
import com.wellator.letgo.R;
import com.wellator.letgo.base.BaseActivity;
import com.wellator.letgo.base.MyApp;
import com.wellator.letgo.event.PublishEvent;
import com.wellator.letgo.util.DefaultAddressUtil;
import com.wellator.letgo.util.PayResult;
import com.wellator.letgo.util.Util;
import com.wellator.model.entity.GoodsBean;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BuyActivity extends BaseActivity {
    /**
     * Static, so it is shared between the static startActivity and the activity instance; if it is
     * still null when onCreate runs, the screen closes.
     */
    private static GoodsBean goods;
    private TextView buyMessage;
    private TextView totalPrice;
    /**
     * The request codes tell onActivityResult which editor screen is returning.
     */
    private static final int MESSAGE_REQUEST_CODE = 12342;
    private static final int ADDRESS_REQUEST_CODE = 12343;
    private EditText receiveName;
    private EditText contactPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);
        // Without a logged-in user, or without the item (as after the process was recreated), the
        // screen closes before any view is looked up.
        if (MyApp.qutaoUser == null || goods == null) {
            finish();
        } else {
            buyMessage = (TextView) findViewById(R.id.buy_message);
            receiveName = (EditText) findViewById(R.id.buy_name);
            contactPhone = (EditText) findViewById(R.id.buy_phone);
            totalPrice = (TextView) findViewById(R.id.total_price);
            showOrderInfo();
            String name = DefaultAddressUtil.getInstance().getName();
            String phone = DefaultAddressUtil.getInstance().getPhoneNum();
            DefaultAddressUtil.getInstance().getAddress();
            receiveName.setText(name);
            contactPhone.setText(phone);
        }
    }

    private void showOrderInfo() {
        if (goods != null) {
            SimpleDraweeView sellerImage = (SimpleDraweeView) findViewById(R.id.seller_image);
            sellerImage.setImageURI(Uri.parse(goods.sellerAvatar));
            TextView nickName = (TextView) findViewById(R.id.seller_name);
            nickName.setText(goods.sellerNickname);
            TextView time = (TextView) findViewById(R.id.time);
            time.setText(Util.timeStampToDate(goods.createAt));
            TextView price = (TextView) findViewById(R.id.price);
            // Prices are shown as the currency string followed by the raw price value, both here
            // and in onResume.
            price.setText(getString(R.string.common_rmb) + goods.price);

            // Only the first image is shown; with no images the goods_image view is left as the
            // layout defines it.
            if (goods.images != null && goods.images.length > 0) {
                SimpleDraweeView imageView = (SimpleDraweeView) findViewById(R.id.goods_image);
                imageView.setImageURI(Uri.parse(goods.images[0]));
            }
            TextView goodsName = (TextView) findViewById(R.id.goods_name);
            goodsName.setText(goods.name);
        }
    }

    /**
     * The item must be stored before the intent is sent, because onCreate reads it from the static
     * field and not from the intent.
     */
    public static void startActivity(Context context, GoodsBean goods) {
        BuyActivity.goods = goods;
        context.startActivity(new Intent(context, BuyActivity.class));
    }


    /**
     * Checks run in this order: login, then a non-blank name, then a non-blank phone that passes
     * Util.isLegalPhoneNumber; the first failure shows its error and stops.
     */
    public void pay(final View v) {
        if (MyApp.qutaoUser == null) {
            startActivity(new Intent(this, LoginActivity.class));
        } else if (receiveName.getText() != null && !receiveName.getText().toString().isEmpty()) {
            if (contactPhone.getText() != null && !contactPhone.getText().toString().isEmpty() &&
                    Util.isLegalPhoneNumber(contactPhone.getText().toString().trim())) {
                // Disabling the button blocks a second payment while one is running; onCompleted
                // and onError enable it again.
                v.setClickable(false);
                DefaultAddressUtil.getInstance().saveName(receiveName.getText().toString());
                DefaultAddressUtil.getInstance().savePhoneNum(contactPhone.getText().toString());

                goods.getBuyAliSign(MyApp.qutaoUser, 1, receiveName.getText().toString().trim(),
                        contactPhone.getText().toString().trim(), "",
                        buyMessage.getText().toString().trim())
                        .map(new Func1<String, String>() {
                            @Override
                            public String call(String s) {
                                // PayTask.pay is a blocking call, so it runs inside map, which
                                // subscribeOn moves onto the IO scheduler; the result is delivered
                                // on the main thread.
                                PayTask alipay = new PayTask(BuyActivity.this);
                                return alipay.pay(s, true);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<String>() {
                            @Override
                            public void onCompleted() {
                                v.setClickable(true);
                            }

                            @Override
                            public void onError(Throwable e) {
                                v.setClickable(true);
                                Log.e("qutao", "" + e.getMessage());
                                Toast.makeText(BuyActivity.this, R.string.common_connect_failed, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onNext(String s) {
                                PayResult payResult = new PayResult(s);
                                String resultStatus = payResult.getResultStatus();
                                // "9000" leads to the success path and "8000" to the waiting
                                // message; any other status, including a missing one, shows the
                                // failure message.
                                switch (resultStatus) {
                                    case "9000":
                                        Toast.makeText(BuyActivity.this, R.string.activity_buy_pay_success, Toast.LENGTH_SHORT).show();
                                        // Posted sticky so that subscribers which register later,
                                        // such as screens opened next, still receive it.
                                        EventBus.getDefault().postSticky(new PublishEvent());
                                        // MainActivity is started first and OrderActivity second,
                                        // so the order screen ends up on top with the main screen
                                        // below it once this screen finishes.
                                        Intent intent_first = new Intent(BuyActivity.this, MainActivity.class);
                                        Intent intent_second = new Intent(BuyActivity.this, OrderActivity.class);
                                        BuyActivity.this.startActivity(intent_first);
                                        BuyActivity.this.startActivity(intent_second);
                                        BuyActivity.this.finish();
                                        break;
                                    case "8000":
                                        Toast.makeText(BuyActivity.this, R.string.activity_buy_pay_waiting, Toast.LENGTH_SHORT).show();
                                        break;
                                    default:
                                        Toast.makeText(BuyActivity.this, R.string.activity_buy_pay_failed, Toast.LENGTH_SHORT).show();
                                        break;
                                }
                            }
                        });
            } else {
                // The same error is shown for an empty phone number and for one that fails the
                // legality check.
                contactPhone.setError(getString(R.string.activity_buy_error_phone_number));
                contactPhone.requestFocus();
            }
        } else {
            receiveName.setError(getString(R.string.common_field_cannot_blank));
            receiveName.requestFocus();
        }
    }

    public void clickBuyMessage(View view) {
        EditLongTextActivity.startActivity(this, getString(R.string.activity_buy_message),
                getString(R.string.activity_buy_hint_message), buyMessage.getText().toString(), MESSAGE_REQUEST_CODE);
    }

    /**
     * Unlike clickBuyMessage, no current text is passed to the editor.
     */
    public void clickBuyAddress(View view) {
        EditLongTextActivity.startActivity(this, getString(R.string.activity_buy_to),
                getString(R.string.activity_buy_to_hint), ADDRESS_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the message request is handled; the returned text replaces the whole message, and a
        // cancelled edit leaves it unchanged.
        if (requestCode == MESSAGE_REQUEST_CODE && resultCode == RESULT_OK) {
            buyMessage.setText(data.getStringExtra(EditLongTextActivity.RESULT_KEY));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The total is set again from goods.price each time the screen resumes.
        totalPrice.setText(getString(R.string.common_rmb) + goods.price);
    }

    public void finishActivity(View view) {
        finish();
    }
}
