package com.hyphenate.easeui.controller;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;

/**
 * Stand-in for EaseUI's controller: starts the chat client and holds the app's profile provider
 * for the chat screens.
 */
public class EaseUI {
    private static final EaseUI sInstance = new EaseUI();
    private EaseUserProfileProvider userProfileProvider;

    public static EaseUI getInstance() {
        return sInstance;
    }

    public synchronized boolean init(Context context, EMOptions options) {
        EMClient.getInstance().init(context, options);
        return true;
    }

    public void setUserProfileProvider(EaseUserProfileProvider provider) {
        userProfileProvider = provider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProfileProvider;
    }

    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }
}
