/*
 * Tells whether GPS or network location is switched on, treating a null context, a missing
 * LocationManager or a failing check as off.
 */
package com.prisadex.elife.apk.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * 权限与系统开关检查。
 */
public class PermissionsUtils {

    /** 定位服务（GPS 或网络定位）是否打开 */
    public static boolean isOpenLocService(Context context) {
        if (context == null) {
            return false;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        boolean gps = false;
        boolean network = false;
        // Each provider is checked in its own try, so an exception from one still lets the other
        // decide the result.
        try {
            gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ignored) {
        }
        try {
            network = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ignored) {
        }
        return gps || network;
    }
}
