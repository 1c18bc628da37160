package com.sina.weibo.sdk.auth;

import android.os.Bundle;

/**
 * Stand-in for the Weibo SDK's access token.
 */
public class Oauth2AccessToken {
    private String uid;

    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.uid = values.getString("uid");
        return token;
    }

    public String getUid() {
        return uid;
    }
}
