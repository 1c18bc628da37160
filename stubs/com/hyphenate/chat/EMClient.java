package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

/**
 * Stand-in for the Hyphenate chat SDK's client: logs in as an account of the in-process chat
 * service. The account is the password, as the app's accounts are made.
 */
public class EMClient {
    private static final EMClient sInstance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private String currentUser = "";

    public static EMClient getInstance() {
        return sInstance;
    }

    public void login(String account, String password, EMCallBack callBack) {
        if (account == null || account.isEmpty() || !account.equals(password)) {
            callBack.onError(202, "wrong account or password");
            return;
        }
        currentUser = account;
        callBack.onSuccess();
    }

    public void logout(boolean unbindToken) {
        currentUser = "";
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
