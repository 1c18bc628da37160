/*
 * Handles a tapped push notification. It dismisses the notification by the id carried in the
 * intent, then reads the custom extra string and opens the matching screen. The extra is compared
 * with the NotificationOpenConstant values: a missing extra falls back to the home tab, and any
 * unrecognised value opens nothing.
 */
package com.wellator.letgo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.wellator.letgo.activity.MainActivity;
import com.wellator.letgo.activity.MyAccountActivity;
import com.wellator.letgo.activity.MyGoodsActivity;
import com.wellator.letgo.activity.OrderActivity;

public class NotificationOpenReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Assumes the intent carries extras; the id read here is used only to clear that one
        // notification.
        int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
        JPushInterface.clearNotificationById(context, notificationId);

        // The fallback applies when the key is absent, so the switch below gets a non-null value.
        // Matching is an exact string comparison.
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA,NotificationOpenConstant.EXTRA_DEFAULT);
        String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);

        switch (extra){
            case NotificationOpenConstant.EXTRA_DEFAULT:
                MainActivity.start(context,MainActivity.TAB_HOME);
                break;
            case NotificationOpenConstant.EXTRA_MINE:
                MainActivity.start(context,MainActivity.TAB_MINE);
                break;
            case NotificationOpenConstant.EXTRA_MY_ACCOUNT:
                MyAccountActivity.start(context);
                break;
            case NotificationOpenConstant.EXTRA_MY_ORDER_BUY:
                OrderActivity.start(context,OrderActivity.TAB_ORDER_BUY);
                break;
            case NotificationOpenConstant.EXTRA_MY_ORDER_SELL:
                OrderActivity.start(context,OrderActivity.TAB_ORDER_SELL);
                break;
            case NotificationOpenConstant.EXTRA_MY_PUBLISH:
                MyGoodsActivity.start(context);
                break;
            default:
                break;
        }
    }
}
