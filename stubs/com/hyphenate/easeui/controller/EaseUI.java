package com.hyphenate.easeui.controller;

import android.content.Context;

import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;

/**
 * Stand-in for EaseUI's controller: holds the app's profile provider for the chat screens.
 */
public class EaseUI {
    private static final EaseUI sInstance = new EaseUI();
    private EaseUserProfileProvider userProfileProvider;

    public static EaseUI getInstance() {
        return sInstance;
    }

    public synchronized boolean init(Context context, EMOptions options) {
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
