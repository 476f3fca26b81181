/*
 * Encodes bytes to Base64 with NO_WRAP, so long output has no line breaks.
 */
package com.prisadex.elife.apk.utils;

/**
 * Base64 编码（不换行）。
 */
public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
