/*
 * Endpoint roots that can be overridden at startup through system properties; otherwise the
 * built-in defaults apply.
 */
package com.wellator.model.service;

public class Url {

	public static final String WEI_XIN = System.getProperty("qutao.weixin_url", "https://api.weixin.qq.com");
	public static final String QU_TAO = System.getProperty("qutao.url", "https://qutao.wellator.cn/");

}
