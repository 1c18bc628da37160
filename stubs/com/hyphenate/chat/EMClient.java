package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.EMCallBack;

/**
 * Stand-in for the Hyphenate chat SDK's client: logs in as an account of the in-process chat
 * service. The account is the password, as the app's accounts are made. The device remembers the
 * logged-in account, so a new start is logged in again.
 */
public class EMClient {
    private static final EMClient sInstance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private String currentUser = "";
    private SharedPreferences preferences;

    public static EMClient getInstance() {
        return sInstance;
    }

    /** Logs the account that was logged in at the last start in again. */
    public void init(Context context, EMOptions options) {
        preferences = context.getSharedPreferences("em_client", Context.MODE_PRIVATE);
        currentUser = preferences.getString("current_user", "");
    }

    public void login(String account, String password, EMCallBack callBack) {
        if (account == null || account.isEmpty() || !account.equals(password)) {
            callBack.onError(202, "wrong account or password");
            return;
        }
        currentUser = account;
        preferences.edit().putString("current_user", account).apply();
        chatManager.deliverWaiting(account);
        callBack.onSuccess();
    }

    public void logout(boolean unbindToken) {
        currentUser = "";
        preferences.edit().remove("current_user").apply();
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
