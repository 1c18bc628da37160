/*
 * Formats a location as "lng,lat", e.g. 116.4 and 39.9 give "116.4,39.9".
 */
package com.wellator.model.util;

import com.amap.api.location.AMapLocation;

public class LocationUtils {
	public static String getLngLat(AMapLocation location){
		return location.getLongitude() + "," + location.getLatitude();
	}
}
