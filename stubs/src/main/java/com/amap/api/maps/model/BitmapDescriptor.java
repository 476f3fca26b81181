package com.amap.api.maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in for the AMap maps SDK's BitmapDescriptor (not served by any registry): the bitmap a
 * marker would be drawn with.
 */
public final class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
