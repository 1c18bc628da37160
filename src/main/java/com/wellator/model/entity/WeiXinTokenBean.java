/*
 * Holds the token response, whose JSON keys the SerializedName annotations map onto these fields,
 * and exposes the token request as an observable subscribed on the io scheduler.
 */
package com.wellator.model.entity;

import com.google.gson.annotations.SerializedName;
import com.wellator.model.service.Service;

import rx.Observable;
import rx.schedulers.Schedulers;

public class WeiXinTokenBean
{
    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("expires_in")
    public String expiresIn;
    @SerializedName("refresh_token")
    public String refreshToken;
    @SerializedName("openid")
    public String openId;
    public String scope;



    /**
     * Passes app_id, app_secret and code to the service unchanged.
     */
    public static Observable<WeiXinTokenBean> getWeiXinToken(String app_id, String app_secret, String code)
    {
        return
                Service.getWeiXinService()
                .getWeiXinToken(app_id, app_secret, code)
                .subscribeOn(Schedulers.io());
    }
}
