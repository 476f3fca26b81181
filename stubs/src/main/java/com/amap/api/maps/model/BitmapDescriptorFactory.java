package com.amap.api.maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in for the AMap maps SDK's BitmapDescriptorFactory (not served by any registry); a null
 * bitmap gives null, as no icon can be made from it.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDescriptor(bitmap);
    }
}
