/*
 * Restores the open-door ad list, which is cached as JSON in shared preferences, into OpenDoorAd
 * objects.
 */
package com.prisadex.elife.apk.utils;

import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.bean.OpenDoorAd;

import java.lang.reflect.Type;
import java.util.List;

public class CacheUtils {

	public static List<OpenDoorAd> getOpenDoorAd() {
		// The anonymous TypeToken subclass keeps the List<OpenDoorAd> element type at runtime, so
		// the JSON elements become OpenDoorAd objects.
		Type listType = new TypeToken<List<OpenDoorAd>>() {
		}.getType();
		String ads = MyApplication.getInstance().sp.getString("OpenDoorAds","");
		return JsonUtil.fromJson(ads, listType);
	}
}
