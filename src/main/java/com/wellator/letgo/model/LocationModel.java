/*
 * Gets a single high-accuracy position fix from a fresh AMap location client and hands it to a
 * LocateCallback. It also formats a fix as a coordinate string. Each getLocation call builds its
 * own client, which shuts itself down inside the listener once the first result arrives.
 */
package com.wellator.letgo.model;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationModel {

    /**
     * Longitude comes first: a fix at longitude 12.5 and latitude 45.25 yields "12.5,45.25".
     */
    public static String getLngLat(AMapLocation location){
        return location.getLongitude() + "," + location.getLatitude();
    }

    public static void getLocation(Context context, final LocateCallback callback) {

        final AMapLocationClient mLocationClient = new AMapLocationClient(context);
        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A fix at exactly 0,0 is reported as null; any other value, null included, is
                // passed through unchanged.
                if(aMapLocation != null&&aMapLocation.getLongitude()==0 && aMapLocation.getLatitude()==0){
                    callback.locate(null);
                }else {
                    callback.locate(aMapLocation);
                }
                // Stopping and destroying the client here, after the callback, ends location
                // updates once the first result has been delivered.
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();
            }
        };

        mLocationClient.setLocationListener(mLocationListener);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    public interface LocateCallback{
        void locate(final AMapLocation aMapLocation);
    }

}
