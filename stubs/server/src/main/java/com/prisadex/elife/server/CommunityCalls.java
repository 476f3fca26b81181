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
import java.util.Map;

/**
 * Community calls: estate headlines and activities, the banner article (ad_show.php), parking
 * (park_*.php), move-car requests with their photos (pic/up_pic.php, movecar_yz_*.php, pushes),
 * and the web pages the screens load (plain HTML).
 * Store: "estate_news" {news_id, house_estate_id, news_category "1" headline / "2" activity,
 * news_title, news_pic_url, h5_url, create_time}; "ad_infos" {id, title, content, pic, date, hit};
 * "parks" {id, name, addr, all, now, pic, price, prince_info, x longitude, y latitude};
 * "uploads" {pic, folder, user_tel, size}; "movecars" {id, fw_id, add_tel, add_user, content, car,
 * pic_1 "a.jpg,b.jpg,", add_time, zt "1" sent / "3" seen / "5" handled, kefu_id, kefu_time, and the
 * house xq, ld, dy, ceng, fw, yz, yz_tel}; "push_hits" (pushes sent are recorded by ForumCalls);
 * "pages" {path, title, body} where "{name}" in the body is the query field name, HTML-escaped,
 * and "{nickname}" the nickname of the user whose phone is the query's tel. News and estate
 * pages are made from their records (view_url / h5_url).
 */
class CommunityCalls {

    private static final String[] PARK_FIELDS = {"id", "name", "addr", "all", "now", "pic", "price", "prince_info", "x", "y"};
    /** How far park_index.php looks for parks, in metres. */
    private static final double NEAR = 5000;

    private final StandInServer server;
    private final Store store;

    CommunityCalls(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    void register() {
        server.on(StandInServer.APP + "auth/estate/activity/list", this::estateList);
        server.onPhp("/sys_api/app/ad_show.php", this::adShow);
        server.onPhp("/sys_api/park/park_list.php", req -> parks(null, null));
        server.onPhp("/sys_api/park/park_show.php", req -> existing("parks", "id", req.str("id")));
        server.onPhp("/sys_api/park/park_info_show.php", this::parkInfo);
        server.onPhp("/sys_api/park/park_index.php", req -> parks(req.str("AMAP_lat"), req.str("AMAP_lon")));
        server.onPhp("/sys_api/pic/up_pic.php", this::upload);
        server.onPhp("/sys_api/app/movecar_yz_add.php", this::moveCarAdd);
        server.onPhp("/sys_api/app/movecar_yz_list.php", this::moveCarList);
        server.onPhp("/sys_api/app/movecar_yz_show.php", req -> existing("movecars", "id", req.str("id")));
        server.onPhp("/sys_api/push/push_hit.php", req -> store.add("push_hits", req.data));
        server.onPage("/", this::page);
        server.onPage("/html/", this::page);
        server.onPage("/web/", this::page);
    }

    /**
     * data.house_estate_id, news_category, showCount, currentPage -> {estatelist: [that estate's
     * items of the category, newest first, that page]}.
     */
    private JsonElement estateList(Request req) throws CallError {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject item : store.findAll("estate_news", "house_estate_id", req.str("house_estate_id"))) {
            if (Store.str(item, "news_category").equals(req.str("news_category"))) {
                items.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("estatelist", Store.array(HomeCalls.page(HomeCalls.newestFirst(items, "create_time"), req, 10)));
        return data;
    }

    /** id -> the article (Info shape); counts one more hit. */
    private JsonElement adShow(Request req) throws CallError {
        synchronized (store) {
            JsonObject info = existing("ad_infos", "id", req.str("id"));
            JsonObject change = new JsonObject();
            change.addProperty("hit", String.valueOf(Integer.parseInt("0" + Store.str(info, "hit")) + 1));
            store.update("ad_infos", "id", req.str("id"), change);
            return existing("ad_infos", "id", req.str("id"));
        }
    }

    /** id, AMAP_lat, AMAP_lon -> the park with juli, its distance from there. */
    private JsonElement parkInfo(Request req) throws CallError {
        JsonObject park = Store.pick(existing("parks", "id", req.str("id")), PARK_FIELDS);
        park.addProperty("juli", juli(distance(req.str("AMAP_lat"), req.str("AMAP_lon"), park)));
        return park;
    }

    /** Without a place: all parks. With one: the parks within NEAR of it, nearest first, with juli. */
    private JsonElement parks(String lat, String lon) throws CallError {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject park : store.all("parks")) {
            JsonObject view = Store.pick(park, PARK_FIELDS);
            if (lat == null) {
                out.add(view);
            } else if (distance(lat, lon, park) <= NEAR) {
                view.addProperty("juli", juli(distance(lat, lon, park)));
                out.add(view);
            }
        }
        if (lat != null) {
            final String la = lat;
            final String lo = lon;
            Collections.sort(out, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    try {
                        return Double.compare(distance(la, lo, a), distance(la, lo, b));
                    } catch (CallError e) {
                        return 0;
                    }
                }
            });
        }
        return Store.array(out);
    }

    /** Multipart file "pic", user_tel, folder -> top-level pic, the stored file's name; 202 without a picture. */
    private JsonElement upload(Request req) throws CallError {
        byte[] pic = req.files.get("pic");
        if (pic == null || pic.length == 0) {
            throw new CallError("202", "没有图片");
        }
        JsonObject record = new JsonObject();
        synchronized (store) {
            long id = store.nextId("uploads", "id");
            record.addProperty("id", id);
            record.addProperty("pic", "mc" + id + ".jpg");
            record.addProperty("folder", req.str("folder"));
            record.addProperty("user_tel", req.str("user_tel"));
            record.addProperty("size", pic.length);
            store.add("uploads", record);
        }
        req.top.add("pic", record.get("pic"));
        return null;
    }

    /**
     * fw_id (a role id), user_tel, user_name, content, car, pic -> the stored request; the
     * top-level push tells the house's property company (receive = gs_id) about it.
     */
    private JsonElement moveCarAdd(Request req) throws CallError {
        JsonObject role = existing("roles", "id", req.str("fw_id"));
        if (req.str("car").isEmpty() || req.str("pic").isEmpty()) {
            throw new CallError("0", "请填写车牌号码并上传图片");
        }
        JsonObject fw = role.getAsJsonObject("fw");
        JsonObject record = new JsonObject();
        synchronized (store) {
            record.addProperty("id", String.valueOf(store.nextId("movecars", "id")));
            record.addProperty("fw_id", req.str("fw_id"));
            record.addProperty("add_tel", req.str("user_tel"));
            record.addProperty("add_user", req.str("user_name"));
            record.addProperty("content", req.str("content"));
            record.addProperty("car", req.str("car"));
            record.addProperty("pic_1", req.str("pic"));
            record.addProperty("add_time", StandInServer.now());
            record.addProperty("addtime", Store.str(record, "add_time"));
            record.addProperty("zt", "1");
            record.addProperty("kefu_id", "");
            record.addProperty("kefu_time", "");
            record.addProperty("xq", Store.str(role, "xq"));
            record.addProperty("ld", Store.str(fw, "ld"));
            record.addProperty("dy", Store.str(fw, "dy"));
            record.addProperty("ceng", Store.str(fw, "lc"));
            record.addProperty("fw", Store.str(fw, "fh"));
            record.addProperty("yz", Store.str(role, "yz"));
            record.addProperty("yz_tel", Store.str(role, "user"));
            store.add("movecars", record);
        }
        JsonObject push = new JsonObject();
        push.addProperty("id", Store.str(record, "id"));
        push.addProperty("lx", "12");
        push.addProperty("msg", "挪车申请：" + req.str("car"));
        push.addProperty("receive", Store.str(role, "gs_id"));
        req.top.add("push", push);
        return record;
    }

    /**
     * fw_id, num, fresh_type ("0" first page, "1" newer than frist_id, "2" older than prev_id) ->
     * that house's requests, newest first.
     */
    private JsonElement moveCarList(Request req) {
        int num = Math.max(1, Integer.parseInt("0" + req.str("num").replaceAll("\\D", "")));
        long first = Long.parseLong("0" + req.str("frist_id").replaceAll("\\D", ""));
        long prev = Long.parseLong("0" + req.str("prev_id").replaceAll("\\D", ""));
        List<JsonObject> mine = store.findAll("movecars", "fw_id", req.str("fw_id"));
        Collections.sort(mine, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(id(b), id(a));
            }
        });
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject item : mine) {
            boolean wanted = "1".equals(req.str("fresh_type")) ? id(item) > first
                    : "2".equals(req.str("fresh_type")) ? id(item) < prev : true;
            if (wanted && out.size() < num) {
                out.add(item);
            }
        }
        return Store.array(out);
    }

    /** A page: a news or estate item by its address, else a "pages" record by path. */
    private String page(Request req) throws CallError {
        for (String[] kind : new String[][]{{"news", "view_url", "title", "source"}, {"estate_news", "h5_url", "news_title", "create_time"}}) {
            for (JsonObject item : store.all(kind[0])) {
                if (Store.str(item, kind[1]).endsWith(req.path)) {
                    return html(Store.str(item, kind[2]), "<p>" + escape(Store.str(item, kind[3])) + "</p>");
                }
            }
        }
        JsonObject page = existing("pages", "path", req.path);
        String body = Store.str(page, "body");
        JsonObject user = store.find("users", "username", req.str("tel"));
        body = body.replace("{nickname}", escape(user == null ? "游客" : Store.str(user, "nickname")));
        for (Map.Entry<String, String> f : req.form.entrySet()) {
            body = body.replace("{" + f.getKey() + "}", escape(f.getValue()));
        }
        return html(Store.str(page, "title"), body);
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
                + escape(title) + "</h1>" + body + "</body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private JsonObject existing(String collection, String field, String value) throws CallError {
        JsonObject record = value.isEmpty() ? null : store.find(collection, field, value);
        if (record == null) {
            throw new CallError("0", "记录不存在");
        }
        return record;
    }

    private static long id(JsonObject o) {
        return Long.parseLong("0" + Store.str(o, "id").replaceAll("\\D", ""));
    }

    /** Metres from (lat, lon) to the park (haversine); a place that is not a number is refused. */
    private static double distance(String lat, String lon, JsonObject park) throws CallError {
        try {
            double la1 = Math.toRadians(Double.parseDouble(lat));
            double la2 = Math.toRadians(Double.parseDouble(Store.str(park, "y")));
            double dLa = la2 - la1;
            double dLo = Math.toRadians(Double.parseDouble(Store.str(park, "x")) - Double.parseDouble(lon));
            double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
            return 6371008.8 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
        } catch (NumberFormatException | NullPointerException e) {
            throw new CallError("0", "位置错误");
        }
    }

    private static String juli(double metres) {
        return metres < 1000 ? Math.round(metres) + "m" : String.format("%.1fkm", metres / 1000);
    }
}
