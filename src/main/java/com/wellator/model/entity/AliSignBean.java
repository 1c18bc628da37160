/*
 * Carries one payment signature string, read from the sign_str field.
 */
package com.wellator.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 阿里支付签名
 */
public class AliSignBean {

    @SerializedName("sign_str")
    public String signStr;

}
