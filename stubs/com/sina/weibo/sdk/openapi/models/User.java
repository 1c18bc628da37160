package com.sina.weibo.sdk.openapi.models;

import org.json.JSONObject;

/**
 * Stand-in for the Weibo SDK's user.
 */
public class User {
    public String idstr;
    public String screen_name;
    public String avatar_large;

    public static User parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            User user = new User();
            user.idstr = object.optString("idstr");
            user.screen_name = object.optString("screen_name");
            user.avatar_large = object.optString("avatar_large");
            return user;
        } catch (Exception e) {
            return null;
        }
    }
}
