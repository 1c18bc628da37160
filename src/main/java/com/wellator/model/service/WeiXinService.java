/*
 * WeChat OAuth: trade a login code for a token, then read the user profile.
 */
package com.wellator.model.service;

import com.wellator.model.entity.WeiXinTokenBean;
import com.wellator.model.entity.WeiXinUserBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface WeiXinService {
	
	/**
	 * grant_type is fixed in the path; the other values join as query parameters.
	 */
	@GET("/sns/oauth2/access_token?grant_type=authorization_code")
	Observable<WeiXinTokenBean> getWeiXinToken(@Query("appid") String appId, @Query("secret") String appSecret, @Query("code") String code);
	
	@GET("/sns/userinfo")
	Observable<WeiXinUserBean> getWeiXinUser(@Query("access_token") String accessToken, @Query("openid") String openId);
	
}
