package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AMap location SDK's client (not served by any registry). There is no
 * positioning service here: the location is the one a run sets in the Java system properties
 * "amap.latitude", "amap.longitude", "amap.city", "amap.district" (and optionally
 * "amap.province", "amap.adcode", "amap.address"), read when the report is made. When none of
 * the first four is set, the report is an error 12 location. startLocation reports once,
 * asynchronously on the main looper, or every interval until stopLocation when the option is
 * not onceLocation.
 */
public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = currentLocation(option.isNeedAddress());
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        started = true;
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation currentLocation(boolean needAddress) {
        String latitude = System.getProperty("amap.latitude");
        String longitude = System.getProperty("amap.longitude");
        String city = System.getProperty("amap.city");
        String district = System.getProperty("amap.district");
        AMapLocation location = new AMapLocation("lbs");
        if (latitude == null && longitude == null && city == null && district == null) {
            location.setError(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限或未设置位置");
            return location;
        }
        location.setLatitude(parse(latitude));
        location.setLongitude(parse(longitude));
        location.setTime(System.currentTimeMillis());
        if (needAddress) {
            location.setProvince(System.getProperty("amap.province", ""));
            location.setCity(city == null ? "" : city);
            location.setDistrict(district == null ? "" : district);
            location.setAdCode(System.getProperty("amap.adcode", ""));
            location.setAddress(System.getProperty("amap.address", ""));
        }
        return location;
    }

    private static double parse(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
