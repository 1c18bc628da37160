package com.wellator.model.entity.common;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer without data: errno 0 is success, msg says why otherwise.
 */
public class QuTaoResultBean {
    @SerializedName("errno")
    private int errorNo;
    private String msg;

    public int getErrorNo() {
        return errorNo;
    }

    public String getMsg() {
        return msg;
    }
}
