/*
 * Turns the callback-based locate call of the LocationModel in com.wellator.letgo.model into an
 * Observable. Each subscription starts a new request. A null fix ends in a LocationException,
 * while a real fix is emitted once before completing. Model.init must have run, as the context
 * comes from Model.
 */
package com.wellator.model.model;

import com.amap.api.location.AMapLocation;
import com.wellator.model.exception.LocationException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * One location fix as an Observable; no fix ends in a LocationException.
 */
public class LocationModel {
    public static Observable<AMapLocation> getLocation() {
        // The subscribeOn below starts the locate request on the Android main thread.
        return Observable.create(new Observable.OnSubscribe<AMapLocation>() {
            @Override
            public void call(final Subscriber<? super AMapLocation> subscriber) {
                com.wellator.letgo.model.LocationModel.getLocation(Model.getContext(), new com.wellator.letgo.model.LocationModel.LocateCallback() {
                    @Override
                    public void locate(AMapLocation aMapLocation) {
                        if (aMapLocation == null) {
                            subscriber.onError(new LocationException("no location fix"));
                        } else {
                            subscriber.onNext(aMapLocation);
                            subscriber.onCompleted();
                        }
                    }
                });
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }
}
