/*
 * Fetches any absolute URL as a raw response body through Retrofit.
 */
package com.wellator.model.service;

import okhttp3.ResponseBody;

import retrofit2.http.GET;

import rx.Observable;

public interface DownloadService {
	
	@GET
	Observable<ResponseBody> getFile(@retrofit2.http.Url String url);		 

}
