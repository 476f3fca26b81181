/*
 * Backend stand-in for the app's servers (property-appserver, mallserver, sys_api PHP, config
 * portal), used for runs and tests on this machine. Not part of the app.
 */
package com.prisadex.elife.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.prisadex.elife.server.StandInServer.CallError;
import com.prisadex.elife.server.StandInServer.Request;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Local businesses (old PHP calls, result "9"): shops of a service category, a shop, its goods,
 * the user's delivery address and placing an order.
 * Store: "shops" {id, sev_cata ("4".."19"), cata_name, name, pic, addr, tel, open "1"/"0", cha
 * (views), song_jia (delivery fee), song_qi (minimum for delivery), lon, lat}; "shop_goods" {id,
 * shop_id, name, pic, cata (外卖/烟酒/果蔬/糖果/酒店), jia_1 (price), jia_2, danwei, sell, tip};
 * "shop_orders" {id, shop_id, user_tel, user_name, order_time, order_memo, order_song "1"/"0",
 * goods [{id, name, num, price}], song_jia, total, address, create_time, zt "0"}. Addresses are
 * read from "addresses" {uid, contact, tel, receive_province, receive_city, receive_county,
 * receive_address, is_default}.
 */
class ShopCalls {

    private static final String PHP = "/sys_api/app/";
    private static final String[] SHOP_FIELDS = {"addr", "cha", "id", "name", "open", "pic", "song_jia", "song_qi", "tel"};
    private static final String[] GOODS_FIELDS = {"cata", "danwei", "id", "jia_1", "jia_2", "name", "pic", "sell", "tip"};

    private final StandInServer server;
    private final Store store;

    ShopCalls(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    void register() {
        server.onPhp(PHP + "sev_list.php", this::list);
        server.onPhp(PHP + "sev_1.php", this::shop);
        server.onPhp(PHP + "sev_2.php", this::goods);
        server.onPhp(PHP + "sev_url.php", this::address);
        server.onPhp(PHP + "sev_order.php", this::order);
    }

    /**
     * sev_cata, AMAP_lon, AMAP_lat, list_count (rows already shown), num -> [shops of the category,
     * nearest first when the location is known, with juli].
     */
    private JsonElement list(Request req) throws CallError {
        final double lon = number(req.str("AMAP_lon"), Double.NaN);
        final double lat = number(req.str("AMAP_lat"), Double.NaN);
        List<JsonObject> shops = store.findAll("shops", "sev_cata", req.str("sev_cata"));
        if (!Double.isNaN(lon) && !Double.isNaN(lat)) {
            Collections.sort(shops, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return Double.compare(km(a, lon, lat), km(b, lon, lat));
                }
            });
        }
        int from = (int) number(req.str("list_count"), 0);
        int num = (int) number(req.str("num"), 10);
        if (from < 0 || num < 1) {
            throw new CallError("0", "分页参数错误");
        }
        JsonArray out = new JsonArray();
        for (int i = from; i < shops.size() && i < from + num; i++) {
            JsonObject o = Store.pick(shops.get(i), SHOP_FIELDS);
            o.addProperty("juli", juli(km(shops.get(i), lon, lat)));
            out.add(o);
        }
        return out;
    }

    /** id, juli -> the shop (one more view), with cata_name next to data. */
    private JsonElement shop(Request req) throws CallError {
        JsonObject shop;
        synchronized (store) {
            shop = existingShop(req.str("id"));
            JsonObject change = new JsonObject();
            change.addProperty("cha", String.valueOf((long) number(Store.str(shop, "cha"), 0) + 1));
            store.update("shops", "id", req.str("id"), change);
            shop = store.find("shops", "id", req.str("id"));
        }
        req.top.addProperty("cata_name", Store.str(shop, "cata_name"));
        JsonObject o = Store.pick(shop, SHOP_FIELDS);
        o.addProperty("juli", req.str("juli"));
        return o;
    }

    /** id -> [the shop's goods], with the shop's name next to data. */
    private JsonElement goods(Request req) throws CallError {
        JsonObject shop = existingShop(req.str("id"));
        req.top.addProperty("name", Store.str(shop, "name"));
        JsonArray out = new JsonArray();
        for (JsonObject g : store.findAll("shop_goods", "shop_id", req.str("id"))) {
            out.add(Store.pick(g, GOODS_FIELDS));
        }
        return out;
    }

    /** user_tel -> the user's default address (else the first one); data null when there is none. */
    private JsonElement address(Request req) {
        JsonObject a = defaultAddress(req.str("user_tel"));
        return a == null ? JsonNull.INSTANCE : a;
    }

    /**
     * id (shop), user_tel, user_name, order_time ("yyyy-MM-dd HH:mm", not more than 5 minutes past), order_memo,
     * order_song ("1" delivery: goods total must reach song_qi, song_jia is added), order_list
     * ("num|goodsId#..."), delivered to the user's default address -> the order, with the push
     * fields next to data: id (order), lx, msg, receive (the shop's phone).
     */
    private JsonElement order(Request req) throws CallError {
        JsonObject shop = existingShop(req.str("id"));
        if (!"1".equals(Store.str(shop, "open"))) {
            throw new CallError("0", "商家休息中");
        }
        JsonObject address = defaultAddress(req.str("user_tel"));
        if (address == null) {
            throw new CallError("0", "请先添加收货地址");
        }
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            f.setLenient(false);
            if (f.parse(req.str("order_time")).getTime() < System.currentTimeMillis() - 5 * 60000) {
                throw new CallError("0", "送达时间已过");
            }
        } catch (ParseException e) {
            throw new CallError("0", "请选择送达时间");
        }
        JsonArray goods = new JsonArray();
        double total = 0;
        for (String item : req.str("order_list").split("#")) {
            String[] numId = item.split("\\|");
            if (item.isEmpty()) {
                continue;
            }
            JsonObject g = numId.length == 2 ? store.find("shop_goods", "id", numId[1]) : null;
            int num = numId.length == 2 ? (int) number(numId[0], 0) : 0;
            if (g == null || !Store.str(g, "shop_id").equals(Store.str(shop, "id")) || num < 1) {
                throw new CallError("0", "商品不存在");
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", Store.str(g, "id"));
            row.addProperty("name", Store.str(g, "name"));
            row.addProperty("num", num);
            row.addProperty("price", Store.str(g, "jia_1"));
            goods.add(row);
            total += num * number(Store.str(g, "jia_1"), 0);
        }
        if (goods.size() == 0) {
            throw new CallError("0", "请选择商品");
        }
        boolean song = "1".equals(req.str("order_song"));
        if (song && total < number(Store.str(shop, "song_qi"), 0)) {
            throw new CallError("0", "未达到起送价");
        }
        JsonObject order = new JsonObject();
        synchronized (store) {
            order.addProperty("id", String.valueOf(store.nextId("shop_orders", "id")));
            order.addProperty("shop_id", Store.str(shop, "id"));
            for (String field : new String[]{"user_tel", "user_name", "order_time", "order_memo"}) {
                order.addProperty(field, req.str(field));
            }
            order.addProperty("order_song", song ? "1" : "0");
            order.add("goods", goods);
            order.addProperty("song_jia", song ? Store.str(shop, "song_jia") : "0");
            order.addProperty("total", String.valueOf(total + (song ? number(Store.str(shop, "song_jia"), 0) : 0)));
            order.addProperty("address", Store.str(address, "receive_province") + Store.str(address, "receive_city")
                    + Store.str(address, "receive_county") + Store.str(address, "receive_address"));
            order.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            order.addProperty("zt", "0");
            store.add("shop_orders", order);
        }
        req.top.addProperty("id", Store.str(order, "id"));
        req.top.addProperty("lx", "sev_order");
        req.top.addProperty("msg", "您有新的订单");
        req.top.addProperty("receive", Store.str(shop, "tel"));
        return order;
    }

    // ---- helpers --------------------------------------------------------------------------------

    private JsonObject existingShop(String id) throws CallError {
        JsonObject shop = id.isEmpty() ? null : store.find("shops", "id", id);
        if (shop == null) {
            throw new CallError("0", "商家不存在");
        }
        return shop;
    }

    private JsonObject defaultAddress(String phone) {
        JsonObject user = phone.isEmpty() ? null : store.find("users", "username", phone);
        List<JsonObject> mine = user == null ? new ArrayList<JsonObject>() : store.findAll("addresses", "uid", Store.str(user, "uid"));
        for (JsonObject a : mine) {
            if ("1".equals(Store.str(a, "is_default"))) {
                return a;
            }
        }
        return mine.isEmpty() ? null : mine.get(0);
    }

    /** Kilometres from (lon, lat) to the shop; NaN when either place is unknown. */
    private static double km(JsonObject shop, double lon, double lat) {
        double slon = number(Store.str(shop, "lon"), Double.NaN);
        double slat = number(Store.str(shop, "lat"), Double.NaN);
        double dLat = Math.toRadians(slat - lat);
        double dLon = Math.toRadians(slon - lon);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(slat)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    private static String juli(double km) {
        if (Double.isNaN(km)) {
            return "";
        }
        return km < 1 ? Math.round(km * 1000) + "m" : String.format(Locale.ROOT, "%.1fkm", km);
    }

    private static double number(String text, double fallback) {
        try {
            return text.isEmpty() ? fallback : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
