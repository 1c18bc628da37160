/*
 * Gives the listener one fix per startLocation from Android's LocationManager, with its address
 * from Geocoder, on the main looper, or null when none arrives within TIMEOUT_MS.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

/**
 * Stand-in for AMap's location client, whose fixes come from a device's radios and AMap's
 * positioning server, neither of which is here. It takes one fix from Android's LocationManager
 * (the newest known one, else the next one within ten seconds) and the address from Geocoder;
 * with no fix the listener gets null.
 */
public class AMapLocationClient {
    private static final long TIMEOUT_MS = 10000;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private LocationListener updates;
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            deliver(null);
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The option is ignored here, so modes such as locating once or repeatedly have no effect,
     * unlike AMap, which applies them.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        List<String> providers = manager.getProviders(true);
        try {
            for (String provider : providers) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            if (best == null && !providers.isEmpty()) {
                updates = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        deliver(location);
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                };
                for (String provider : providers) {
                    manager.requestLocationUpdates(provider, 0, 0, updates, Looper.getMainLooper());
                }
                handler.postDelayed(timeout, TIMEOUT_MS);
                return;
            }
        } catch (SecurityException e) {
            Log.e("qutao", "no location permission", e);
        }
        final Location fix = best;
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver(fix);
            }
        });
    }

    private void deliver(Location location) {
        stopLocation();
        if (listener == null) {
            return;
        }
        AMapLocation aMapLocation = null;
        if (location != null) {
            aMapLocation = new AMapLocation(location);
            try {
                List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null) {
                    aMapLocation.setAddress(addresses.get(0).getAddressLine(0));
                }
            } catch (Exception e) {
                Log.e("qutao", "no address", e);
            }
        }
        // A failure reaches the listener as null in this stub, whereas AMap delivers an
        // AMapLocation carrying an error code.
        listener.onLocationChanged(aMapLocation);
    }

    public void stopLocation() {
        handler.removeCallbacks(timeout);
        if (updates != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updates);
            updates = null;
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
