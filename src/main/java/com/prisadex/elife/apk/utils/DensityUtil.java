/*
 * Reads the current display metrics to turn dp into pixels and to report screen width, height and
 * status bar height in pixels.
 */
package com.prisadex.elife.apk.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp 换算与屏幕尺寸。
 */
public class DensityUtil {

    /** dp 转 px */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px
        // instead of 4.
        return (int) (dpValue * scale + 0.5f);
    }

    /** 屏幕宽度（px） */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /** 屏幕高度（px） */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** 状态栏高度（px），取不到时为 0 */
    public static int getStatusBarHeader(Context context) {
        // getIdentifier returns 0 when the system has no such dimension, which is why only a
        // positive id is looked up.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
