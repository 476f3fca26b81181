package com.amap.api.maps.model;

/**
 * Stand-in for the AMap maps SDK's MyLocationStyle (not served by any registry): type 0
 * (LOCATION_TYPE_SHOW) locates once; other types locate again every interval milliseconds.
 */
public class MyLocationStyle {

    public static final int LOCATION_TYPE_SHOW = 0;

    private int myLocationType = 4;
    private long interval = 2000;

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public MyLocationStyle interval(long millis) {
        interval = millis;
        return this;
    }

    public int getMyLocationType() {
        return myLocationType;
    }

    public long getInterval() {
        return interval;
    }
}
