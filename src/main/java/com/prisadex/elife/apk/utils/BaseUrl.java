/*
 * Reads server addresses and account settings saved in the app's shared preferences. Each getter
 * returns the string stored under one key, or an empty string when nothing has been saved under it
 * yet.
 */
package com.prisadex.elife.apk.utils;

import com.prisadex.elife.apk.MyApplication;

public class BaseUrl {

    public static String getPictureServer() {
        return MyApplication.getInstance().sp.getString("pictureServer", "");
    }

    public static String getRootPath() {
        return MyApplication.getInstance().sp.getString("rootPath", "");
    }

    public static String getMallUserName() {
        return MyApplication.getInstance().sp.getString("mallUserName", "");
    }

    public static String getSecondHouseHost() {
        return MyApplication.getInstance().sp.getString("secondHouseHost", "");
    }

    /**
     * This getter reads the key "visitorUrl".
     */
    public static String getVisitorPass() {
        return MyApplication.getInstance().sp.getString("visitorUrl", "");
    }

    public static String getBrirolorBase() {
        return MyApplication.getInstance().sp.getString("brirolorBase", "");
    }
}
