package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/**
 * Stand-in for the AMap maps SDK's AMapUtils (not served by any registry).
 */
public class AMapUtils {

    private static final double EARTH_RADIUS_METRES = 6371008.8;

    /**
     * Great-circle (haversine) distance in metres; 0 when either point is missing, as nothing
     * can be measured then.
     */
    public static float calculateLineDistance(LatLng from, LatLng to) {
        if (from == null || to == null) {
            return 0f;
        }
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double c = 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
        return (float) (EARTH_RADIUS_METRES * c);
    }
}
