/*
 * Lazily builds one Retrofit proxy per remote API and caches it in a static field, so every caller
 * shares the same instance. The getters are synchronized, which keeps two threads from building
 * duplicate clients on first use.
 */
package com.wellator.model.service;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Service {

	public static synchronized QuTaoService getQuTaoService() {
		if (sQuTaoService == null) {
			// Only this client routes network traffic through the Stetho interceptor for
			// inspection; the download and WeChat clients use Retrofit's default OkHttp client.
			OkHttpClient client = new OkHttpClient.Builder()
					.addNetworkInterceptor(new StethoInterceptor())
					.build();
			Retrofit retrofit = new Retrofit.Builder().client(client)
					.baseUrl(Url.QU_TAO)
					.addConverterFactory(GsonConverterFactory.create())
					.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
					.build();
			sQuTaoService = retrofit.create(QuTaoService.class);
		}
		return sQuTaoService;
	}

	public static synchronized DownloadService getDownloadService() {
		if (sDownloadService == null) {
			// The builder requires a base URL, but each getFile call replaces it with its own @Url
			// argument.
			Retrofit retrofit = new Retrofit.Builder().baseUrl(Url.QU_TAO).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
			sDownloadService = retrofit.create(DownloadService.class);
		}
		return sDownloadService;
	}

	public static synchronized WeiXinService getWeiXinService() {
		if (sWeiXinService == null) {
			Retrofit retrofit = new Retrofit.Builder()
					.baseUrl(Url.WEI_XIN)
					.addConverterFactory(GsonConverterFactory.create())
					.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
					.build();
			sWeiXinService = retrofit.create(WeiXinService.class);
		}
		return sWeiXinService;
	}

	private static QuTaoService sQuTaoService;
	private static WeiXinService sWeiXinService;
	private static DownloadService sDownloadService;

}
