package com.wellator.model.service;

public class Url {

	public static final String WEI_XIN = "https://api.weixin.qq.com";
	/**
	 * These are Retrofit base URLs; the interface paths begin with "/" and resolve from the host.
	 */
	public static final String QU_TAO = "https://qutao.wellator.cn/";

}
