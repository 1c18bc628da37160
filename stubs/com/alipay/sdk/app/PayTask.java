package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Billing stand-in for Alipay's PayTask: no payment can be made here, so every order answers
 * unpaid (result status 6001, cancelled by the user).
 */
public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={unpaid};result={}";
    }
}
