/*
 * Lets the user cancel an order by picking one of three reasons, the third of which takes free
 * text. The three radio buttons sit in separate layouts, so reasonRadiosInit makes them act as one
 * group by hand and ties the text field's focus and soft keyboard to the third button. clickSubmit
 * checks the input and sends the reason index and text for the order id passed in by
 * startActivity. On success it closes and posts a MyOrderListChangeEvent.
 */
package com.wellator.letgo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.wellator.letgo.R;
import com.wellator.letgo.base.MyApp;
import com.wellator.letgo.event.MyOrderListChangeEvent;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class OrderCancelActivity extends AppCompatActivity {
    private static final String ORDER_ID = "ORDER_ID";
    private String orderId;

    /**
     * Indexes 0 to 2 follow reason1 to reason3, and the index of the checked button is the reason
     * code sent to the server.
     */
    private RadioButton reasonRadios[] = new RadioButton[3];
    private LinearLayout reasonLayout[] = new LinearLayout[3];
    private EditText otherReasonView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_cancel);
        try {
            orderId = getIntent().getStringExtra(ORDER_ID);
        } catch (Exception e) {
            Log.e("qutao", "" + e.getMessage());
            finish();
            return;
        }
        reasonRadiosInit();
        otherReasonView = (EditText)findViewById(R.id.other_cancel_reason);
        otherReasonView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the text field checks the third reason, and losing focus unchecks it.
                reasonRadios[2].setChecked(hasFocus);
            }
        });
    }

    private void reasonRadiosInit() {
        reasonRadios[0] = (RadioButton)findViewById(R.id.reason1);
        reasonRadios[1] = (RadioButton)findViewById(R.id.reason2);
        reasonRadios[2] = (RadioButton)findViewById(R.id.reason3);
        // Only checking events act. Checking the third button focuses the text field and shows the
        // keyboard, while checking another clears focus and hides it; in both cases every other
        // button is unchecked. Those unchecks re-enter this listener with b false, which does
        // nothing, so the calls do not loop.
        CompoundButton.OnCheckedChangeListener onCheckListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                if (b) {
                    if (reasonRadios[2] == compoundButton) {
                        otherReasonView.requestFocus();
                        imm.showSoftInput(otherReasonView, 0);
                    } else {
                        otherReasonView.clearFocus();
                        imm.hideSoftInputFromWindow(otherReasonView.getWindowToken(), 0);
                    }
                    for (int i = 0; i < 3; ++i) {
                        if (reasonRadios[i] != compoundButton) {
                            reasonRadios[i].setChecked(false);
                        }
                    }
                }
            }
        };
        for (int i = 0; i < 3; ++i) {
            reasonRadios[i].setOnCheckedChangeListener(onCheckListener);
        }
        reasonLayout[0] = (LinearLayout)findViewById(R.id.reason1_layout);
        reasonLayout[1] = (LinearLayout)findViewById(R.id.reason2_layout);
        reasonLayout[2] = (LinearLayout)findViewById(R.id.reason3_layout);
        for (int i = 0; i < reasonLayout.length; ++i) {
            final int finalI = i;
            // Tapping anywhere on a reason row checks its button, which runs the listener above.
            reasonLayout[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reasonRadios[finalI].setChecked(true);
                }
            });
        }
    }

    public void finishActivity(View v) {
        finish();
    }

    public void clickSubmit(final View view) {
        // Returns with no message when no user is signed in.
        if (MyApp.qutaoUser == null)
            return;

        // The third reason needs text; text made only of whitespace counts as blank.
        if (reasonRadios[2].isChecked() && otherReasonView.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, R.string.activity_order_cancel_other_reason_blank, Toast.LENGTH_SHORT).show();
            otherReasonView.requestFocus();
            return;
        }

        // Blocks repeat taps until the request completes or fails.
        view.setClickable(false);
        int whichReason = 0;
        // Finds the first checked button. With none checked, the loop runs out and 3 is sent as
        // the reason.
        for (; whichReason < 3; ++whichReason) {
            if (reasonRadios[whichReason].isChecked())
                break;
        }

        // Text is sent only for the third reason; the other two send an empty string.
        String otherReason = "";
        if (whichReason == 2)
            otherReason = otherReasonView.getText().toString();

        MyApp.qutaoUser.cancelOrder(orderId, whichReason, otherReason)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Exception>() {
                    @Override
                    public void onCompleted() {
                        view.setClickable(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("qutao", "" + e.getMessage());
                        view.setClickable(true);
                        Toast.makeText(OrderCancelActivity.this, R.string.common_connect_failed, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Exception e) {
                        if (e == null) {
                            Toast.makeText(OrderCancelActivity.this, R.string.activity_order_cancel_success, Toast.LENGTH_SHORT).show();
                            finish();
                            EventBus.getDefault().post(new MyOrderListChangeEvent(MyOrderListChangeEvent.Type.ORDER_CANCEL, orderId));
                        } else {
                            Toast.makeText(OrderCancelActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    public static void startActivity(Context context, String orderId) {
        Intent intent = new Intent(context, OrderCancelActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        context.startActivity(intent);
    }
}
