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

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Calls of the start path: config portal, splash and open-door ads, statistics, version check.
 * Store: collections "ads", "opendoorads", "stats"; sections "config", "version".
 */
class StartCalls {

    private final StandInServer server;
    private final Store store;

    StartCalls(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    void register() {
        server.on("/portal/config/noauth/getConfigInfo", this::config);
        server.on(StandInServer.APP + "ad/list", this::adList);
        server.on(StandInServer.APP + "ad/opendoor", this::openDoorAds);
        server.on(StandInServer.APP + "statistics/add", this::addStat);
        server.on(StandInServer.APP + "version/check", this::checkVersion);
    }

    /** data.key "yiju_config" -> {product: {owner: {...addresses on this server...}}}. */
    private JsonElement config(Request req) throws CallError {
        String key = req.str("key");
        if (!"yiju_config".equals(key)) {
            throw new CallError("0006", "配置不存在：" + key);
        }
        String base = server.baseUrl();
        JsonObject owner = new JsonObject();
        owner.addProperty("pictureServer", base + "/pics");
        owner.addProperty("rootPath", base);
        owner.addProperty("mallUserName", Store.str(store.section("config"), "mallUserName"));
        owner.addProperty("secondHouseHost", base);
        owner.addProperty("visitorUrl", base + "/visitor");
        // The door vendor's host: the app adds the vendor's port (":8000/"); its REST client, like
        // Xutils, sends to this server when elife.server is set (DoorCalls answers).
        owner.addProperty("BriroLorHost", base.replaceFirst(":\\d+$", ""));
        JsonObject product = new JsonObject();
        product.add("owner", owner);
        JsonObject data = new JsonObject();
        data.add("product", product);
        return data;
    }

    /** {ad_list: [{image, type (1 in app, 2 web), target, business_id, title}]}. */
    private JsonElement adList(Request req) {
        JsonArray list = new JsonArray();
        for (JsonObject ad : store.all("ads")) {
            list.add(Store.pick(ad, "image", "type", "target", "business_id", "title"));
        }
        JsonObject data = new JsonObject();
        data.add("ad_list", list);
        return data;
    }

    /** [{image, type (2 web, 3 WeChat), target}]. */
    private JsonElement openDoorAds(Request req) {
        JsonArray list = new JsonArray();
        for (JsonObject ad : store.all("opendoorads")) {
            list.add(Store.pick(ad, "image", "type", "target"));
        }
        return list;
    }

    /**
     * Records {action, business_id, user, time} in "stats"; user = the session user, else data.user,
     * user_tel (what Utils.getStatParams sends) or user_name.
     */
    private JsonElement addStat(Request req) {
        String action = req.str("action").isEmpty() ? req.str("actions") : req.str("action");
        String user = req.user == null ? "" : req.user;
        for (String field : new String[] {"user", "user_tel", "user_name"}) {
            if (user.isEmpty()) {
                user = req.str(field);
            }
        }
        JsonObject stat = new JsonObject();
        stat.addProperty("action", action);
        stat.addProperty("business_id", req.str("business_id"));
        stat.addProperty("user", user);
        stat.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        store.add("stats", stat);
        return new JsonObject();
    }

    /** data.v_no = the app's version name -> {is_new, is_force, url, share_url, upgrade_log, version}. */
    private JsonElement checkVersion(Request req) {
        JsonObject latest = store.section("version");
        String version = Store.str(latest, "version");
        JsonObject data = new JsonObject();
        data.addProperty("is_new", compareVersions(version, req.str("v_no")) > 0 ? "1" : "0");
        data.addProperty("is_force", "1".equals(Store.str(latest, "is_force")) ? "1" : "0");
        data.addProperty("url", server.baseUrl() + "/download/elife.apk");
        data.addProperty("share_url", Store.str(latest, "share_url"));
        data.addProperty("upgrade_log", Store.str(latest, "upgrade_log"));
        data.addProperty("version", version);
        return data;
    }

    /** Dotted versions compared number by number ("1.10" > "1.9"; missing parts count as 0). */
    static int compareVersions(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long x = i < pa.length ? leadingNumber(pa[i]) : 0;
            long y = i < pb.length ? leadingNumber(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static long leadingNumber(String part) {
        int end = 0;
        while (end < part.length() && end < 18 && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Long.parseLong(part.substring(0, end));
    }
}
