/*
 * Builds the JSON request envelopes sent to the server and the encoded parameter maps. Each
 * envelope holds a fixed deviceOsType of "01", an empty hash, an optional location and a data
 * payload, serialized through getParams(Map). The String overloads instead triple-DES encode the
 * text into a one-entry map under "params".
 */
package com.prisadex.elife.apk.utils;

import android.text.TextUtils;

import com.prisadex.elife.apk.MyApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RequestUtils {

    /**
     * @param location
     * @param data
     * @return 包含 deviceOsType、hash、location、data 的 JSON 字符串
     * @Title: getRequestHeader
     */
    public static String getRequestHeader(String location, JSONObject data) {
        StringBuffer buf = new StringBuffer();
        Map<String, Object> map = new HashMap<String, Object>();
        String osType = "01";
        map.put("deviceOsType", osType);
        map.put("hash", "");
        // This overload stores location as given, with no emptiness check, unlike the two
        // overloads that read it from preferences.
        map.put("location", location);
        map.put("data", data);
        return getParams(map).toString();

    }

    /**
     * @param data
     * @return 包含 deviceOsType、hash、data 及已保存 location 的 JSON 字符串
     * @Title: getRequestHeader
     */
    public static String getRequestHeader(JSONObject data) {
        // The null default lets the isEmpty check below treat "never saved" the same as an empty
        // saved value.
        String location = MyApplication.getInstance().sp.getString("location",
                null);
        StringBuffer buf = new StringBuffer();
        Map<String, Object> map = new HashMap<String, Object>();
        String osType = "01";
        map.put("deviceOsType", osType);
        map.put("hash", "");

        // When no location is saved, the "location" key is left out of the envelope entirely
        // rather than sent empty.
        if (!TextUtils.isEmpty(location)) {
            map.put("location", location);
        }

        map.put("data", data);
        return getParams(map).toString();

    }

    /**
     * @param map
     * @return
     * @Title: getParams
     */
    public static JSONObject getParams(Map<String, Object> map) {
        JSONObject json = new JSONObject(map);
        return json;
    }

    /**
     * @param data
     * @return
     */
    public static String getRequestHeader(Map<String, ?> data) {
        String location = MyApplication.getInstance().sp.getString("location",
                null);
        StringBuffer buf = new StringBuffer();
        Map<String, Object> map = new HashMap<String, Object>();
        String osType = "01";
        map.put("deviceOsType", osType);
        map.put("hash", "");
        if (!TextUtils.isEmpty(location)) {
            map.put("location", location);
        }
        // The map is wrapped in a JSONObject, so "data" is serialized as a nested object and not
        // as a string.
        map.put("data", new JSONObject(data));
        return getParams(map).toString();
    }

    public static Map<String, String> getBaseParams(String params) {
        Map<String, String> result = new HashMap<String, String>();
        try {
            // If encoding throws, the exception is swallowed and the method returns an empty map
            // with no "params" entry.
            result.put("params", DesUtil.encodeThreeDes(params));
        } catch (Exception e) {
        }
        return result;
    }



    public static Map<String, String> getParams(String params) {

        Map<String, String> result = new HashMap<String, String>();
        try {
            // Apart from its name, this matches getBaseParams: triple-DES encodes the text, and on
            // failure returns an empty map.
            result.put("params", DesUtil.encodeThreeDes(params));
        } catch (Exception e) {
        }
        return result;
    }

}
