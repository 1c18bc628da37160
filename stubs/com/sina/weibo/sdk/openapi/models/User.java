package com.sina.weibo.sdk.openapi.models;

/**
 * Stand-in for the Weibo SDK's user.
 */
public class User {
    public String idstr;
    public String screen_name;
    public String avatar_large;
}
