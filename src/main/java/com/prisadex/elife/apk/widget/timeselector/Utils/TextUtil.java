package com.prisadex.elife.apk.widget.timeselector.Utils;

public class TextUtil {

    /**
     * True for null or "" (a string of spaces is not empty).
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
