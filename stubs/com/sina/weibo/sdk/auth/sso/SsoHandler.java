package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * Plain sign-in stand-in for the Weibo SDK (no Weibo app or server here): the Weibo account is a
 * setting ("weibo.account"), and signing in answers at once with its uid.
 */
public class SsoHandler {
    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        Bundle values = new Bundle();
        values.putString("uid", uid(System.getProperty("weibo.account", "weibo-user")));
        listener.onComplete(values);
    }

    static String uid(String account) {
        return String.valueOf(account.hashCode() & 0x7fffffff);
    }

    /** The account of a uid that signed in here. */
    public static String account(long uid) {
        String account = System.getProperty("weibo.account", "weibo-user");
        return uid(account).equals(String.valueOf(uid)) ? account : null;
    }
}
