/*
 * Lets the logged-in user withdraw an amount below a maximum that the caller passes in the Intent.
 * clickTakeMoney parses and range-checks the typed amount, then asks for confirmation in a
 * NoticeDialog. The positive answer runs takeMoney, which parses the field again and calls the
 * user's takeMoney. On success it posts a TakeMoneyEvent on the default EventBus and closes. The
 * confirm button is made unclickable while a request is pending.
 */
package com.wellator.letgo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.wellator.letgo.R;
import com.wellator.letgo.base.BaseActivity;
import com.wellator.letgo.base.MyApp;
import com.wellator.letgo.dialog.NoticeDialog;
import com.wellator.letgo.event.TakeMoneyEvent;
import com.wellator.model.util.Pair;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class TakeMoneyActivity extends BaseActivity implements NoticeDialog.OnClickListener {
    private static final String MONEY_KEY = "money";
    private static final int CODE_TAKE_MONEY = 0x0;
    private EditText moneyView;
    /**
     * Upper bound read from the Intent. If the extra is missing it defaults to 0, and then every
     * positive amount fails the money >= maxMoney check.
     */
    private float maxMoney;
    private Button confirmBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_money);
        maxMoney = getIntent().getFloatExtra(MONEY_KEY, 0.0f);
        moneyView = (EditText) findViewById(R.id.money);
        moneyView.setHint(String.format(getString(R.string.activity_take_money_money_hint),maxMoney));
        confirmBtn = (Button) findViewById(R.id.confirm);
    }

    public void finishActivity(View view) {
        finish();
    }

    /**
     * Launch with this method so the maximum travels under MONEY_KEY, which onCreate reads.
     */
    public static void startActivity(Context context, float maxMoney) {
        Intent intent = new Intent(context, TakeMoneyActivity.class);
        intent.putExtra(MONEY_KEY, maxMoney);
        context.startActivity(intent);
    }

    public void clickTakeMoney(View view) {
        // With no logged-in user the tap does nothing at all.
        if (MyApp.qutaoUser != null) {
            // Stays at -1 when parsing throws, for example on empty or non-numeric text. The
            // invalid-value branch below then handles it.
            float money = -1.0f;
            try {
                money = Float.parseFloat(moneyView.getText().toString().trim());
            } catch (Exception e) {
                Log.e("qutao", "" + e.getMessage());
            }

            if (money <= 0f) {
                Toast.makeText(this, R.string.activity_take_money_illegal_value, Toast.LENGTH_SHORT).show();
                moneyView.requestFocus();
            } else if (money >= maxMoney) {
                Toast.makeText(this, R.string.activity_take_money_over_max_money, Toast.LENGTH_SHORT).show();
                moneyView.requestFocus();
            } else {
                NoticeDialog.show(this, CODE_TAKE_MONEY, getString(R.string.take_money_dialog_title),
                        getString(R.string.take_money_dialog_msg),
                        getString(R.string.take_money_dialog_positive),
                        getString(R.string.take_money_dialog_negative));
            }
        }
    }

    @Override
    public void onNegativeClick(int code) {

    }

    /**
     * Parses the field again instead of reusing the checked value, so it relies on clickTakeMoney
     * having just validated the same text. It also dereferences the user without a null check,
     * which clickTakeMoney performed first.
     */
    public void takeMoney() {
        confirmBtn.setClickable(false);
        float money = Float.parseFloat(moneyView.getText().toString().trim());
        MyApp.qutaoUser.takeMoney(money)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pair<Boolean, Exception>>() {
                    @Override
                    public void onCompleted() {
                        confirmBtn.setClickable(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("qutao", "" + e.getMessage());
                        confirmBtn.setClickable(true);
                    }

                    @Override
                    public void onNext(Pair<Boolean, Exception> booleanExceptionPair) {
                        // The pair's first element is the success flag. On failure, the message of
                        // the second element is shown as is.
                        if (booleanExceptionPair.first) {
                            Toast.makeText(TakeMoneyActivity.this, R.string.activity_take_money_take_money_success, Toast.LENGTH_SHORT).show();
                            // Posted before finish so that other registered screens can react to
                            // the withdrawal.
                            EventBus.getDefault().post(new TakeMoneyEvent());
                            finish();
                        } else {
                            Toast.makeText(TakeMoneyActivity.this, "" + booleanExceptionPair.second.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onPositiveClick(int code) {
        takeMoney();
    }
}
