/*
 * Stand-in for the call vendor's SDK (not served by any registry): the device description the SDK
 * reports, as JSON text.
 */
package com.lanlevio.info;

import android.content.Context;
import android.os.Build;

import com.google.gson.JsonObject;

public class DeviceInfo {

    /** {"brand", "model", "osVersion", "sdkInt", "package"} of this device and app. */
    public static String getDeviceInfo(Context context) {
        JsonObject info = new JsonObject();
        info.addProperty("brand", Build.BRAND);
        info.addProperty("model", Build.MODEL);
        info.addProperty("osVersion", Build.VERSION.RELEASE);
        info.addProperty("sdkInt", Build.VERSION.SDK_INT);
        info.addProperty("package", context.getPackageName());
        return info.toString();
    }
}
