package com.prisadex.elife.apk.utils;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * Reads the server's replies: decrypts the envelope, tests errorCode, picks values out of JSON and
 * maps JSON to beans with Gson.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    /** The reply text decrypted with DesUtil's key; null when it is not an encrypted reply. */
    public static String decrypt(String result) {
        try {
            return DesUtil.decodeThreeDes(result);
        } catch (Exception e) {
            return null;
        }
    }

    /** True when the reply's errorCode is "0000". */
    public static boolean isCallBack(String json) {
        return "0000".equals(getTargetString(json, "errorCode"));
    }

    /** The value of key as text (objects and arrays as their JSON); null for a missing key or bad JSON. */
    public static String getTargetString(String json, String key) {
        try {
            JSONObject object = new JSONObject(json);
            if (!object.has(key) || object.isNull(key)) {
                return null;
            }
            return object.get(key).toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONArray getJsonArray(String json, String key) {
        try {
            return new JSONObject(json).getJSONArray(key);
        } catch (Exception e) {
            return null;
        }
    }

    /** Null on null or malformed JSON. */
    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
