package com.wellator.model.model;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * The nickname and avatar of each chat (hx) name the app has met, kept in SharedPreferences.
 */
public class HuanXinUser {
    private static final String config_file_name = "huanxin_user";
    private static final String UNKNOWN = "...";

    public static void addHuanxinInfo(Context context, String hxName, String nickname, String avatar) {
        context.getSharedPreferences(config_file_name, Context.MODE_PRIVATE).edit()
                .putString(hxName + "_nickname", nickname)
                .putString(hxName + "_avatar", avatar)
                .apply();
    }

    /**
     * "..." when the name has not been met yet.
     */
    public static String getQutaoNickname(Context context, String hxName) {
        return context.getSharedPreferences(config_file_name, Context.MODE_PRIVATE).getString(hxName + "_nickname", UNKNOWN);
    }

    public static String getQutaoAvatar(Context context, String hxName) {
        return context.getSharedPreferences(config_file_name, Context.MODE_PRIVATE).getString(hxName + "_avatar", null);
    }

    /**
     * Signs in to the chat service; the hx name is the account and its password.
     */
    public static void login(String hxName, EMCallBack callBack) {
        EMClient.getInstance().login(hxName, hxName, callBack);
    }
}
