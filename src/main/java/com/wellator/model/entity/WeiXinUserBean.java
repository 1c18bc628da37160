/*
 * Holds the WeiXin profile fields that QuTaoUserBean's WeiXin login reads. getWeiXinToken requests
 * a token with the given code, then uses that token's accessToken and openId to fetch and emit the
 * user profile.
 */
package com.wellator.model.entity;

import com.google.gson.annotations.SerializedName;
import com.wellator.model.service.Service;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WeiXinUserBean
{
    public String nickname;
    /**
     * The QuTao login receives 2 minus this value.
     */
    public int sex;
    @SerializedName("headimgurl")
    public String headImgUrl;
    @SerializedName("openid")
    public String openId;


    public static Observable<WeiXinUserBean> getWeiXinToken(String app_id, String app_secret, String code)
    {
        return
                Service.getWeiXinService().getWeiXinToken(app_id, app_secret, code)
                        .flatMap(new Func1<WeiXinTokenBean, Observable<WeiXinUserBean>>()
                        {
                            @Override
                            public Observable<WeiXinUserBean> call(WeiXinTokenBean weixinToken)
                            {
                                // Runs only after the token response arrives, so the profile
                                // request always follows the token request.
                                return Service.getWeiXinService()
                                        .getWeiXinUser(weixinToken.accessToken,
                                        weixinToken.openId);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                ;
    }
}
