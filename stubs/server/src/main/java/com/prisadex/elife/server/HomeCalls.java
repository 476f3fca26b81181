/*
 * Backend stand-in for the app's servers (property-appserver, mallserver, sys_api PHP, config
 * portal), used for runs and tests on this machine. Not part of the app.
 */
package com.prisadex.elife.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prisadex.elife.server.StandInServer.CallError;
import com.prisadex.elife.server.StandInServer.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Calls of the home tab: the banner list (index) and the news list.
 * Store: "banners" {ad_pic_url (full address, loaded as given), ad_h5_url, ad_title, ad_type int
 * (2 = switch tab by target "1" mall / "2" flea market, else open ad_h5_url), target};
 * "news" {id, title, source, head_img (path after the picture server, leading "/"), view_url,
 * create_date "yyyy-MM-dd HH:mm:ss"}.
 */
class HomeCalls {

    private static final String[] BANNER_FIELDS = {"ad_pic_url", "ad_h5_url", "ad_title", "ad_type", "target"};
    private static final String[] NEWS_FIELDS = {"create_date", "head_img", "source", "title", "view_url"};

    private final StandInServer server;
    private final Store store;

    HomeCalls(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    void register() {
        server.on(StandInServer.APP + "index", this::index);
        server.on(StandInServer.APP + "news/list", this::newsList);
    }

    /** No data -> {homelist: [banners in stored order]}. */
    private JsonElement index(Request req) {
        JsonArray list = new JsonArray();
        for (JsonObject banner : store.all("banners")) {
            list.add(Store.pick(banner, BANNER_FIELDS));
        }
        JsonObject data = new JsonObject();
        data.add("homelist", list);
        return data;
    }

    /** data.showCount, data.currentPage (1-based) -> [news, newest first, that page]. */
    private JsonElement newsList(Request req) throws CallError {
        List<JsonObject> news = newestFirst(store.all("news"), "create_date");
        JsonArray list = new JsonArray();
        for (JsonObject item : page(news, req, 10)) {
            list.add(Store.pick(item, NEWS_FIELDS));
        }
        return list;
    }

    /** The records sorted by a "yyyy-MM-dd HH:mm:ss" field, newest first (text order = time order). */
    static List<JsonObject> newestFirst(List<JsonObject> records, final String dateField) {
        List<JsonObject> out = new ArrayList<JsonObject>(records);
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Store.str(b, dateField).compareTo(Store.str(a, dateField));
            }
        });
        return out;
    }

    /**
     * The page of records asked for by data.showCount (default defaultCount) and data.currentPage
     * (1-based; "page" is read when currentPage is absent). A page past the end is empty.
     */
    static List<JsonObject> page(List<JsonObject> records, Request req, int defaultCount) throws CallError {
        int count = number(req, "showCount", defaultCount);
        int current = number(req, req.str("currentPage").isEmpty() ? "page" : "currentPage", 1);
        if (count < 1 || current < 1) {
            throw new CallError("0005", "分页参数错误");
        }
        long from = (long) (current - 1) * count;
        if (from >= records.size()) {
            return new ArrayList<JsonObject>();
        }
        return new ArrayList<JsonObject>(records.subList((int) from, (int) Math.min(records.size(), from + count)));
    }

    private static int number(Request req, String key, int fallback) throws CallError {
        String text = req.str(key);
        if (text.isEmpty()) {
            return fallback;
        }
        try {
            return (int) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new CallError("0005", "参数错误：" + key);
        }
    }
}
