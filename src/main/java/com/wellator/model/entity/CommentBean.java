/*
 * Holds one product comment: body text, time, time difference, and the commenter's avatar and
 * nickname.
 */
package com.wellator.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 商品详情评论Bean
 */
public class CommentBean {

    @SerializedName("comment_body")
    public String commentBody;

    @SerializedName("comment_time")
    public long commentTime;

    @SerializedName("comment_time_diff")
    public long commentTimeDiff;

    public String avatar;

    public String nick;

}
