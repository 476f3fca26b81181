/*
 * Same rounded dp-to-pixel conversion as DensityUtil, plus the display width and height in pixels
 * read from the current display metrics on each call.
 */
package com.prisadex.elife.apk.utils;

import android.content.Context;

/**
 * dp 换算与显示区域宽高。
 */
public class DisplayUtil {

    /** dp 转 px */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /** 显示宽度（px） */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 显示高度（px） */
    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
