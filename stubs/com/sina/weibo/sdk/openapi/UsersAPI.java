package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Weibo SDK's user API: the profile of the account signed in with SsoHandler.
 */
public class UsersAPI {
    public UsersAPI(Context context, String appKey, Oauth2AccessToken token) {
    }

    public void show(long uid, RequestListener listener) {
        String account = SsoHandler.account(uid);
        if (account == null) {
            listener.onWeiboException(new WeiboException("no such user"));
            return;
        }
        try {
            JSONObject user = new JSONObject()
                    .put("idstr", String.valueOf(uid))
                    .put("screen_name", account)
                    .put("avatar_large", System.getProperty("weibo.avatar", "https://weibo.example/avatar/" + uid));
            listener.onComplete(user.toString());
        } catch (JSONException e) {
            listener.onWeiboException(new WeiboException(e.getMessage()));
        }
    }
}
