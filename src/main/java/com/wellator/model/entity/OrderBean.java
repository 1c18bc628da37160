/*
 * Describes one order as Gson reads it from the server: buyer's user info, embedded goods, seller
 * and goods ids, status, quantity kept as a string, customer message, and receiver contact
 * details.
 */
package com.wellator.model.entity;

import com.google.gson.annotations.SerializedName;

public class OrderBean {
    public String time;
    public int status;
    @SerializedName("seller_id")
    public String sellerId;
    @SerializedName("user_info")
    public QuTaoUserBean user;
    @SerializedName("order_num")
    public String orderNum;
    @SerializedName("goods_id")
    public String goodsId;
    @SerializedName("custom_id")
    public String customId;
    @SerializedName("goods_info")
    public GoodsBean goods;
    @SerializedName("custom_msg")
    public String customMessage;
    public String quantity;
    @SerializedName("receiver_name")
    public String receiverName;
    @SerializedName("receiver_phone")
    public String receiverPhone;
    @SerializedName("receiver_address")
    public String receiverAddress;
}
