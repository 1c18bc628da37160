/*
 * Describes a nearby residential community by its name and coordinate string, and loads the
 * communities near a point as a stream.
 */
package com.wellator.model.entity;

import com.google.gson.annotations.SerializedName;
import com.wellator.model.entity.common.QuTaoArrayBean;
import com.wellator.model.service.Service;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 小区列表
 */
public class CommunityBean {

    @SerializedName("lng_lat")
    public String lngLat;

    public String name;

    /**
     * Requests the communities near lng_lat on the io scheduler and unwraps the returned array
     * wrapper, so a subscriber gets one onNext for each community.
     */
    public static Observable<CommunityBean> getNearCommunity(String lng_lat) {
        return Service.getQuTaoService().getNearCommunity(lng_lat)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<QuTaoArrayBean<CommunityBean>, Observable<CommunityBean>>() {
                    @Override
                    public Observable<CommunityBean> call(QuTaoArrayBean<CommunityBean> communityQutaoArrayObject) {
                        return Observable.from(communityQutaoArrayObject.getData());
                    }
                }).subscribeOn(Schedulers.io());
    }
}
