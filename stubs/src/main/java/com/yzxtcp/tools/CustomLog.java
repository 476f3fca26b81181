/*
 * Stand-in for the yzxtcp library of the call vendor's SDK (not served by any registry): its
 * logger, writing to the Android log under one tag.
 */
package com.yzxtcp.tools;

import android.util.Log;

public class CustomLog {

    public static final String TAG = "yzx";

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }
}
