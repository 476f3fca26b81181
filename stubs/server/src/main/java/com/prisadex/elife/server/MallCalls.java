/*
 * Backend stand-in for the app's servers (property-appserver, mallserver, sys_api PHP, config
 * portal), used for runs and tests on this machine. Not part of the app.
 */
package com.prisadex.elife.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prisadex.elife.server.StandInServer.CallError;
import com.prisadex.elife.server.StandInServer.Request;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Mall shopping calls (mallserver v1/v2 and the old sys_api mall PHP calls): home, categories,
 * cities, product lists and detail, favourites, product reviews, cart, addresses, order creation
 * and payment. See /work/notes/mall.md for the record shapes. Store: "mall_categories",
 * "mall_merchants", "mall_products", "mall_slides", "mall_flex", "mall_specials",
 * "mall_hot_words", "mall_cities", section "mall_home" {coup_img, accumulate_points},
 * "mall_cart", "mall_collections", "addresses", "mall_payments", "mall_legacy_goods"; orders are
 * written to "mall_orders" in the shape MallOrderCalls reads, points and e-coupons are read from
 * "users".integration / "mall_points" and "mall_user_coupons" + "mall_coupons".
 *
 * Payment is not rebuilt: pay calls record the request and answer with the pay parameters the
 * app hands to the Alipay / WeChat SDKs; the order stays unpaid. Only an order paid wholly by
 * points is paid at once.
 */
class MallCalls {

    static final String MALL = "/mallserver/";
    private static final String ON_SALE = "0";
    private static final String[] LIST_FIELDS = {"id", "goods_name", "goods_logo_url", "price", "discount_price",
            "is_discount", "is_integral_pay", "is_coupon_pay", "sell_count"};

    private final StandInServer server;
    private final Store store;

    MallCalls(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    void register() {
        on("v1/home/part1", this::part1);
        on("v1/home/part2", this::part2);
        on("v2/home/part2", this::part2);
        on("v1/home/opencity", req -> pickAll("mall_cities", "id", "areaname"));
        on("v1/product/cats", req -> pickAll("mall_categories", "category_id", "category_name", "icon_url"));
        on("v1/product/list", this::productList);
        on("v1/product/search", this::productList);
        on("v1/special/detail", this::special);
        on("v1/product/recommend/list", req -> listPage(flagged("recommend"), req));
        on("v1/product/hot/list", req -> listPage(flagged("hot"), req));
        on("v1/search/list", this::hotWords);
        on("v1/product/detail", this::detail);
        on("v1/product/evaluate/number", this::reviewCounts);
        on("v1/product/evaluate/list", this::reviews);
        on("v1/auth/member/collection/isexist", this::isCollected);
        on("v1/auth/member/collection/add", this::collect);
        on("v1/auth/member/collection/remove", this::uncollect);
        on("v1/auth/member/cart/product/num", this::cartNum);
        on("v1/auth/member/cart/add", this::cartAdd);
        on("v1/auth/member/cart/all", this::cartAll);
        on("v1/auth/member/cart/edit", this::cartEdit);
        on("v1/auth/member/cart/remove", this::cartRemove);
        on("v1/auth/member/cart/list", this::cartList);
        on("v1/auth/member/address/default/info", this::defaultAddress);
        on("v1/auth/member/address/all", this::addresses);
        on("v1/auth/member/address/edit/default", this::setDefaultAddress);
        on("v1/auth/member/address/add", req -> saveAddress(req, false));
        on("v1/auth/member/address/edit", req -> saveAddress(req, true));
        on("v1/auth/member/address/remove", this::removeAddress);
        on("v2/auth/member/order/post", this::orderPost);
        on("v1/auth/member/order/pay", this::pay);
        on("v2/auth/member/order/pay", this::pay);
        on("v1/auth/member/order/paydetail", this::payDetail);
        on("v1/auth/coup/goodsCouplist", this::goodsCoupons);
        server.onPhp("/sys_api/mall/mall_pro_show.php", this::legacyProduct);
    }

    private void on(String path, StandInServer.Call call) {
        server.on(MALL + path, call);
    }

    // ---- home and catalogue -------------------------------------------------------------------

    /** -> {slideList: [banner], channelList: [category]}. */
    private JsonElement part1(Request req) {
        JsonObject data = new JsonObject();
        data.add("slideList", pickAll("mall_slides", "type", "goods_id", "href", "title", "img_url"));
        data.add("channelList", pickAll("mall_categories", "category_id", "category_name", "icon_url"));
        return data;
    }

    /** -> {coup_img, imageList: [flex item]}; v1 lists the product tiles (ad_type 1) only. */
    private JsonElement part2(Request req) {
        JsonObject data = new JsonObject();
        data.addProperty("coup_img", Store.str(store.section("mall_home"), "coup_img"));
        JsonArray list = new JsonArray();
        for (JsonObject f : store.all("mall_flex")) {
            if (req.path.contains("/v1/") && Store.intOf(f, "ad_type") != 1) {
                continue;
            }
            JsonObject o = Store.pick(f, "good_or_special_id", "goods_id", "main_title", "vice_title", "url");
            o.addProperty("ad_type", Store.intOf(f, "ad_type"));
            list.add(o);
        }
        data.add("imageList", list);
        return data;
    }

    private JsonElement hotWords(Request req) {
        JsonArray words = new JsonArray();
        for (JsonObject w : store.all("mall_hot_words")) {
            words.add(Store.str(w, "word"));
        }
        return words;
    }

    /**
     * data.category_id (0 or none = all), data.keyword, data.sort (1 sales, 2 price, 4 newest),
     * showCount/currentPage -> [products on sale, that page].
     */
    private JsonElement productList(Request req) throws CallError {
        String category = req.str("category_id");
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : onSale()) {
            if (category.isEmpty() || "0".equals(category) || Store.str(p, "category_id").equals(category)) {
                out.add(p);
            }
        }
        return listPage(filterSort(out, req.str("keyword"), req.str("sort")), req);
    }

    /** data.id (special), data.keyWord -> [that special's products on sale, that page]. */
    private JsonElement special(Request req) throws CallError {
        JsonObject special = store.find("mall_specials", "id", req.str("id"));
        if (special == null) {
            throw new CallError("0007", "专题不存在");
        }
        List<String> ids = java.util.Arrays.asList(Store.str(special, "goods_ids").split(","));
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : onSale()) {
            if (ids.contains(Store.str(p, "id"))) {
                out.add(p);
            }
        }
        return listPage(filterSort(out, req.str("keyWord"), req.str("sort")), req);
    }

    private List<JsonObject> flagged(String flag) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : onSale()) {
            if ("1".equals(Store.str(p, flag))) {
                out.add(p);
            }
        }
        return out;
    }

    /** data.goods_id -> the product as ProductFragment reads it (service_phone from its merchant). */
    private JsonElement detail(Request req) throws CallError {
        JsonObject p = product(req.str("goods_id"));
        JsonObject o = p.deepCopy();
        o.addProperty("service_phone", Store.str(merchant(p), "service_phone"));
        o.addProperty("integral_val", Store.intOf(p, "integral_val"));
        o.addProperty("integral", Store.intOf(p, "integral"));
        if (!o.has("featurelist")) {
            o.add("featurelist", null);
        }
        return o;
    }

    // ---- reviews -----------------------------------------------------------------------------

    private JsonElement reviewCounts(Request req) {
        int[] n = new int[4];
        for (JsonObject r : store.findAll("mall_reviews", "gid", req.str("gid"))) {
            n[starType(r)]++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("high_star_count", n[1]);
        o.addProperty("middle_star_count", n[2]);
        o.addProperty("bad_star_count", n[3]);
        return o;
    }

    /** data.gid, data.type (0 all, 1 good, 2 middle, 3 bad), paging -> [CommentBean], newest first. */
    private JsonElement reviews(Request req) throws CallError {
        String type = req.str("type");
        List<JsonObject> chosen = new ArrayList<JsonObject>();
        for (JsonObject r : HomeCalls.newestFirst(store.findAll("mall_reviews", "gid", req.str("gid")), "date")) {
            if (type.isEmpty() || "0".equals(type) || String.valueOf(starType(r)).equals(type)) {
                chosen.add(r);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject r : HomeCalls.page(chosen, req, 10)) {
            JsonObject user = store.find("users", "uid", Store.str(r, "uid"));
            String phone = Store.str(user, "username");
            JsonObject o = new JsonObject();
            o.addProperty("phone", "1".equals(Store.str(r, "is_anonymous")) && phone.length() > 7
                    ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
            o.addProperty("details", Store.str(r, "details"));
            o.addProperty("date", Store.str(r, "date"));
            o.addProperty("is_image", Store.str(r, "imageList").isEmpty() ? "1" : "0");
            o.add("imageList", images(Store.str(r, "imageList")));
            o.addProperty("append_id", Store.str(r, "append_id"));
            o.addProperty("append_details", Store.str(r, "append_details"));
            o.addProperty("append_date", Store.str(r, "append_date"));
            o.addProperty("append_is_image", Store.str(r, "append_imageList").isEmpty() ? "1" : "0");
            o.add("appendImageList", images(Store.str(r, "append_imageList")));
            out.add(o);
        }
        return out;
    }

    private static int starType(JsonObject review) {
        int star = Store.intOf(review, "star");
        return star >= 4 ? 1 : star == 3 ? 2 : 3;
    }

    private static JsonArray images(String list) {
        JsonArray a = new JsonArray();
        for (String u : list.split(",")) {
            if (!u.trim().isEmpty()) {
                JsonObject i = new JsonObject();
                i.addProperty("img_url", u.trim());
                a.add(i);
            }
        }
        return a;
    }

    // ---- favourites -----------------------------------------------------------------------------

    /** data.gid -> {is_collection: "0" collected, "1" not}. */
    private JsonElement isCollected(Request req) throws CallError {
        JsonObject o = new JsonObject();
        o.addProperty("is_collection", collection(uid(req), req.str("gid")) == null ? "1" : "0");
        return o;
    }

    private JsonElement collect(Request req) throws CallError {
        String uid = uid(req);
        product(req.str("gid"));
        synchronized (store) {
            if (collection(uid, req.str("gid")) == null) {
                JsonObject c = new JsonObject();
                c.addProperty("id", String.valueOf(store.nextId("mall_collections", "id")));
                c.addProperty("uid", uid);
                c.addProperty("gid", req.str("gid"));
                c.addProperty("create_date", StandInServer.now());
                store.add("mall_collections", c);
            }
        }
        return null;
    }

    private JsonElement uncollect(Request req) throws CallError {
        JsonObject c = collection(uid(req), req.str("gid"));
        if (c != null) {
            store.remove("mall_collections", "id", Store.str(c, "id"));
        }
        return null;
    }

    private JsonObject collection(String uid, String gid) {
        for (JsonObject c : store.findAll("mall_collections", "uid", uid)) {
            if (Store.str(c, "gid").equals(gid)) {
                return c;
            }
        }
        return null;
    }

    // ---- cart -------------------------------------------------------------------------------------

    /** -> {productNum: pieces in the session user's cart}. */
    private JsonElement cartNum(Request req) throws CallError {
        int n = 0;
        for (JsonObject c : store.findAll("mall_cart", "uid", uid(req))) {
            n += Store.intOf(c, "goods_num");
        }
        JsonObject o = new JsonObject();
        o.addProperty("productNum", n);
        return o;
    }

    /**
     * data.gid, goods_num, feature_measure_id, feature_value_id -> adds to the cart (the same
     * product and spec adds to its row); refused when off the market, out of stock or past the
     * product's limit.
     */
    private JsonElement cartAdd(Request req) throws CallError {
        String uid = uid(req);
        int num = Math.max(1, Store.intOf(req.data, "goods_num"));
        synchronized (store) {
            JsonObject p = product(req.str("gid"));
            String valueId = req.str("feature_value_id");
            JsonObject row = null;
            for (JsonObject c : store.findAll("mall_cart", "uid", uid)) {
                if (Store.str(c, "gid").equals(req.str("gid")) && Store.str(c, "feature_value_id").equals(valueId)) {
                    row = c;
                }
            }
            int total = num + (row == null ? 0 : Store.intOf(row, "goods_num"));
            checkBuyable(uid, p, valueId, total);
            if (row != null) {
                JsonObject change = new JsonObject();
                change.addProperty("goods_num", String.valueOf(total));
                store.update("mall_cart", "cartid", Store.str(row, "cartid"), change);
                return null;
            }
            JsonObject c = new JsonObject();
            c.addProperty("cartid", String.valueOf(store.nextId("mall_cart", "cartid")));
            c.addProperty("uid", uid);
            c.addProperty("gid", Store.str(p, "id"));
            c.addProperty("goods_num", String.valueOf(total));
            c.addProperty("feature_measure_id", p.has("featurelist") && p.get("featurelist").isJsonObject() ? req.str("feature_measure_id") : "");
            c.addProperty("feature_value_id", valueId);
            c.addProperty("create_date", StandInServer.now());
            store.add("mall_cart", c);
        }
        return null;
    }

    /** -> [ItemCart] of the session user's cart, in the order added. */
    private JsonElement cartAll(Request req) throws CallError {
        String uid = uid(req);
        JsonArray out = new JsonArray();
        for (JsonObject c : store.findAll("mall_cart", "uid", uid)) {
            JsonObject p = store.find("mall_products", "id", Store.str(c, "gid"));
            if (p == null) {
                continue;
            }
            JsonObject m = merchant(p);
            JsonObject o = Store.pick(p, "goods_name", "goods_logo_url", "discount_price", "freight_amt", "is_del");
            o.addProperty("cartid", Store.str(c, "cartid"));
            o.addProperty("gid", Store.str(p, "id"));
            o.addProperty("price", unitPrice(p).toPlainString());
            o.addProperty("goods_num", Store.str(c, "goods_num"));
            o.addProperty("merchant_id", Store.intOf(p, "merchant_id"));
            o.addProperty("merchant_name", Store.str(m, "name"));
            o.addProperty("promotion_name", Store.str(m, "promotion_name"));
            o.addProperty("full_amt", Store.str(m, "full_amt"));
            o.addProperty("is_on_market", Store.str(p, "is_on_market"));
            o.addProperty("m_is_del", m == null ? "1" : Store.str(m, "is_del"));
            o.addProperty("stock", stock(p, Store.str(c, "feature_value_id")));
            o.addProperty("limit_num", Store.intOf(p, "limit_num"));
            o.addProperty("buy_count", bought(uid, Store.str(p, "id")));
            o.addProperty("feature_measure_id", Store.str(c, "feature_measure_id"));
            o.addProperty("feature_value_id", Store.str(c, "feature_value_id"));
            o.add("featurelist", p.has("featurelist") ? p.get("featurelist") : null);
            out.add(o);
        }
        return out;
    }

    /** data.cartid, goods_num, feature_value_id -> the row changed, within stock and limit. */
    private JsonElement cartEdit(Request req) throws CallError {
        String uid = uid(req);
        synchronized (store) {
            JsonObject row = cartRow(uid, req.str("cartid"));
            JsonObject p = product(Store.str(row, "gid"));
            int num = Store.intOf(req.data, "goods_num");
            if (num < 1) {
                throw new CallError("0005", "购买数量至少为1");
            }
            String valueId = req.data.has("feature_value_id") ? req.str("feature_value_id") : Store.str(row, "feature_value_id");
            checkBuyable(uid, p, valueId, num);
            JsonObject change = new JsonObject();
            change.addProperty("goods_num", String.valueOf(num));
            change.addProperty("feature_value_id", valueId);
            store.update("mall_cart", "cartid", Store.str(row, "cartid"), change);
        }
        return null;
    }

    private JsonElement cartRemove(Request req) throws CallError {
        store.remove("mall_cart", "cartid", Store.str(cartRow(uid(req), req.str("cartid")), "cartid"));
        return null;
    }

    /**
     * data.carts [cartid] -> {accumulate_points, integration, cartsInfo: {merchant_id: {merchant,
     * detaillist: [GoodsOrder]}}} for the order confirmation.
     */
    private JsonElement cartList(Request req) throws CallError {
        String uid = uid(req);
        Map<String, JsonObject> byMerchant = new LinkedHashMap<String, JsonObject>();
        for (String cartid : strings(req.data.get("carts"))) {
            JsonObject row = cartRow(uid, cartid);
            JsonObject p = product(Store.str(row, "gid"));
            String mid = Store.str(p, "merchant_id");
            JsonObject group = byMerchant.get(mid);
            if (group == null) {
                JsonObject m = merchant(p);
                group = new JsonObject();
                group.addProperty("merchant_id", mid);
                group.addProperty("name", Store.str(m, "name"));
                group.addProperty("logo", Store.str(m, "logo"));
                group.addProperty("promotion_name", Store.str(m, "promotion_name"));
                group.addProperty("full_amt", number(m, "full_amt"));
                group.add("detaillist", new JsonArray());
                byMerchant.put(mid, group);
            }
            group.getAsJsonArray("detaillist").add(goodsRow(row, p));
        }
        if (byMerchant.isEmpty()) {
            throw new CallError("0005", "请选择商品");
        }
        JsonObject info = new JsonObject();
        for (Map.Entry<String, JsonObject> e : byMerchant.entrySet()) {
            info.add(e.getKey(), e.getValue());
        }
        JsonObject data = new JsonObject();
        data.addProperty("accumulate_points", rate());
        data.addProperty("integration", points(uid));
        data.add("cartsInfo", info);
        return data;
    }

    private JsonObject goodsRow(JsonObject row, JsonObject p) {
        JsonObject g = new JsonObject();
        g.addProperty("cartid", Store.str(row, "cartid"));
        g.addProperty("prod_name", Store.str(p, "goods_name"));
        g.addProperty("goods_logo_url", Store.str(p, "goods_logo_url"));
        g.addProperty("price", unitPrice(p));
        g.addProperty("item_count", Store.intOf(row, "goods_num"));
        g.addProperty("freight_amt", number(p, "freight_amt"));
        g.addProperty("give_integral", Store.intOf(p, "integral_val"));
        g.addProperty("is_integral_pay", Store.intOf(p, "is_integral_pay"));
        String valueId = Store.str(row, "feature_value_id");
        g.addProperty("feature_value_id", valueId);
        JsonObject value = featureValue(p, valueId);
        g.addProperty("feature_value", value == null ? null : Store.str(value, "feature_value"));
        g.addProperty("pro_aid", Store.str(p, "id"));
        return g;
    }

    /**
     * Refuses num pieces of p (spec valueId) when p is off the market, the spec is missing or
     * unknown, the stock is short or the product's limit would be passed (counting what the user
     * already ordered).
     */
    private void checkBuyable(String uid, JsonObject p, String valueId, int num) throws CallError {
        if (!ON_SALE.equals(Store.str(p, "is_on_market")) || "1".equals(Store.str(p, "is_del"))) {
            throw new CallError("0010", "商品已下架");
        }
        boolean specs = p.has("featurelist") && p.get("featurelist").isJsonObject();
        if (specs && featureValue(p, valueId) == null) {
            throw new CallError("0005", "请选择商品规格");
        }
        if (stock(p, specs ? valueId : "") < num) {
            throw new CallError("0011", "库存不足");
        }
        int limit = Store.intOf(p, "limit_num");
        if (limit > 0 && bought(uid, Store.str(p, "id")) + num > limit) {
            throw new CallError("0012", "超过限购数量");
        }
    }

    private JsonObject cartRow(String uid, String cartid) throws CallError {
        JsonObject row = store.find("mall_cart", "cartid", cartid);
        if (row == null || !Store.str(row, "uid").equals(uid)) {
            throw new CallError("0007", "购物车商品不存在");
        }
        return row;
    }

    // ---- addresses --------------------------------------------------------------------------------

    /** -> the session user's default address ({} when there is none). */
    private JsonElement defaultAddress(Request req) throws CallError {
        for (JsonObject a : store.findAll("addresses", "uid", uid(req))) {
            if ("1".equals(Store.str(a, "is_default"))) {
                return addressView(a);
            }
        }
        return new JsonObject();
    }

    private JsonElement addresses(Request req) throws CallError {
        JsonArray out = new JsonArray();
        for (JsonObject a : store.findAll("addresses", "uid", uid(req))) {
            out.add(addressView(a));
        }
        return out;
    }

    /** data.receive_id -> that address becomes the user's only default. */
    private JsonElement setDefaultAddress(Request req) throws CallError {
        String uid = uid(req);
        synchronized (store) {
            JsonObject a = store.find("addresses", "receive_id", req.str("receive_id"));
            if (a == null || !Store.str(a, "uid").equals(uid)) {
                throw new CallError("0007", "地址不存在");
            }
            makeDefault(uid, req.str("receive_id"));
        }
        return null;
    }

    private void makeDefault(String uid, String receiveId) {
        for (JsonObject other : store.findAll("addresses", "uid", uid)) {
            JsonObject change = new JsonObject();
            change.addProperty("is_default", Store.str(other, "receive_id").equals(receiveId) ? "1" : "0");
            if (!Store.str(other, "is_default").equals(Store.str(change, "is_default"))) {
                change.addProperty("update_date", StandInServer.now());
            }
            store.update("addresses", "receive_id", Store.str(other, "receive_id"), change);
        }
    }

    /**
     * data.contact, tel, receive_province, receive_city, receive_county, receive_address,
     * is_default, location_id (and for an edit receive_id) -> the user's address added or changed;
     * is_default "1" (or the user's first address) makes it the only default.
     */
    private JsonElement saveAddress(Request req, boolean edit) throws CallError {
        String uid = uid(req);
        if (req.str("contact").isEmpty() || req.str("receive_address").isEmpty() || req.str("receive_city").isEmpty()) {
            throw new CallError("0005", "请填写完整的收货地址");
        }
        if (!req.str("tel").matches("1\\d{10}")) {
            throw new CallError("0005", "手机号格式不正确");
        }
        synchronized (store) {
            JsonObject a = new JsonObject();
            for (String f : new String[]{"contact", "tel", "receive_province", "receive_city", "receive_county",
                    "receive_address", "location_id"}) {
                a.addProperty(f, req.str(f));
            }
            a.addProperty("update_date", StandInServer.now());
            String id = req.str("receive_id");
            if (edit) {
                JsonObject old = store.find("addresses", "receive_id", id);
                if (old == null || !Store.str(old, "uid").equals(uid)) {
                    throw new CallError("0007", "地址不存在");
                }
                store.update("addresses", "receive_id", id, a);
            } else {
                id = String.valueOf(store.nextId("addresses", "receive_id"));
                a.addProperty("receive_id", id);
                a.addProperty("uid", uid);
                a.addProperty("is_default", "0");
                a.addProperty("create_date", StandInServer.now());
                store.add("addresses", a);
            }
            if ("1".equals(req.str("is_default")) || store.findAll("addresses", "uid", uid).size() == 1) {
                makeDefault(uid, id);
            }
        }
        return null;
    }

    /** data.receive_id -> the user's address removed. */
    private JsonElement removeAddress(Request req) throws CallError {
        String uid = uid(req);
        JsonObject a = store.find("addresses", "receive_id", req.str("receive_id"));
        if (a == null || !Store.str(a, "uid").equals(uid)) {
            throw new CallError("0007", "地址不存在");
        }
        store.remove("addresses", "receive_id", req.str("receive_id"));
        return null;
    }

    private static JsonObject addressView(JsonObject a) {
        return Store.pick(a, "receive_id", "contact", "tel", "receive_province", "receive_city", "receive_county",
                "receive_address", "is_default", "create_date", "update_date");
    }

    // ---- orders and payment -------------------------------------------------------------------------

    /**
     * data.pay_amt, receive_id, m_extends {merchant_id: {msg, integral}}, detail [cartid],
     * is_integral_pay -> one "mall_orders" record per merchant under one batch_no; the cart rows
     * are taken, stock and points spent; an order with nothing left to pay is paid by points at
     * once. -> {batch_no}.
     */
    private JsonElement orderPost(Request req) throws CallError {
        String uid = uid(req);
        JsonObject extendsByMerchant = object(req.data.get("m_extends"));
        synchronized (store) {
            JsonObject address = store.find("addresses", "receive_id", req.str("receive_id"));
            if (address == null || !Store.str(address, "uid").equals(uid)) {
                throw new CallError("0005", "请填写收货地址");
            }
            Map<String, List<JsonObject>> rows = new LinkedHashMap<String, List<JsonObject>>();
            for (String cartid : strings(req.data.get("detail"))) {
                JsonObject row = cartRow(uid, cartid);
                JsonObject p = product(Store.str(row, "gid"));
                checkBuyable(uid, p, Store.str(row, "feature_value_id"), Store.intOf(row, "goods_num"));
                String mid = Store.str(p, "merchant_id");
                if (!rows.containsKey(mid)) {
                    rows.put(mid, new ArrayList<JsonObject>());
                }
                rows.get(mid).add(row);
            }
            if (rows.isEmpty()) {
                throw new CallError("0005", "请选择商品");
            }
            BigDecimal rate = new BigDecimal(rate());
            int pointsLeft = points(uid);
            BigDecimal total = BigDecimal.ZERO;
            List<JsonObject> orders = new ArrayList<JsonObject>();
            String batch = "B" + stamp() + store.nextId("mall_orders", "id");
            long id = store.nextId("mall_orders", "id");
            for (Map.Entry<String, List<JsonObject>> e : rows.entrySet()) {
                JsonObject m = store.find("mall_merchants", "merchant_id", e.getKey());
                BigDecimal goods = BigDecimal.ZERO;
                BigDecimal freight = BigDecimal.ZERO;
                int gift = 0;
                JsonArray detail = new JsonArray();
                for (JsonObject row : e.getValue()) {
                    JsonObject p = product(Store.str(row, "gid"));
                    int n = Store.intOf(row, "goods_num");
                    goods = goods.add(unitPrice(p).multiply(BigDecimal.valueOf(n)));
                    freight = freight.max(new BigDecimal(number(p, "freight_amt")));
                    gift += Store.intOf(p, "integral_val") * n;
                    JsonObject d = goodsRow(row, p);
                    d.addProperty("id", String.valueOf(id * 100 + detail.size() + 1));
                    d.addProperty("ord_aid", String.valueOf(id));
                    d.addProperty("real_price", money(unitPrice(p)));
                    d.addProperty("item_count", String.valueOf(n));
                    d.addProperty("total_price", money(unitPrice(p).multiply(BigDecimal.valueOf(n))));
                    d.addProperty("sort_no", String.valueOf(detail.size() + 1));
                    d.addProperty("is_coupon_pay", Store.intOf(p, "is_coupon_pay"));
                    d.addProperty("manufactor_id", Store.str(m, "manufactor_id"));
                    d.addProperty("tmc_ids", "");
                    detail.add(d);
                }
                if (!Store.str(m, "promotion_name").isEmpty() && goods.compareTo(new BigDecimal(number(m, "full_amt"))) >= 0) {
                    freight = BigDecimal.ZERO;
                }
                JsonObject ext = object(extendsByMerchant.get(e.getKey()));
                int integral = Math.max(0, Store.intOf(ext, "integral"));
                if (integral > pointsLeft) {
                    throw new CallError("0013", "积分不足");
                }
                pointsLeft -= integral;
                BigDecimal pay = goods.add(freight).subtract(BigDecimal.valueOf(integral).divide(rate, 2, RoundingMode.HALF_UP));
                if (pay.signum() < 0) {
                    throw new CallError("0013", "积分抵扣超过订单金额");
                }
                total = total.add(pay);
                JsonObject o = new JsonObject();
                o.addProperty("id", String.valueOf(id));
                o.addProperty("ord_num", "E" + stamp() + id);
                o.addProperty("uid", uid);
                o.addProperty("batch_no", batch);
                o.addProperty("merchant_id", e.getKey());
                o.addProperty("merchant_name", Store.str(m, "name"));
                o.addProperty("promotion_name", Store.str(m, "promotion_name"));
                o.addProperty("ord_status", "1");
                o.addProperty("amt", money(goods));
                o.addProperty("freight_amt", money(freight));
                o.addProperty("pay_amt", money(pay));
                o.addProperty("integral", String.valueOf(integral));
                o.addProperty("gift_points", String.valueOf(gift));
                o.addProperty("pay_no", "");
                o.addProperty("v_no", 2);
                o.addProperty("refund_validity", "7");
                o.addProperty("order_create_date", StandInServer.now());
                o.addProperty("order_payment_date", "");
                o.addProperty("order_delivery_date", "");
                o.addProperty("order_invalid_day", "1");
                o.addProperty("receive_id", Store.str(address, "receive_id"));
                o.addProperty("receive_name", Store.str(address, "contact"));
                o.addProperty("receive_phone", Store.str(address, "tel"));
                o.addProperty("address", Store.str(address, "receive_province") + Store.str(address, "receive_city")
                        + Store.str(address, "receive_county") + Store.str(address, "receive_address"));
                o.addProperty("msg", Store.str(ext, "msg"));
                o.addProperty("service_phone", Store.str(m, "service_phone"));
                o.add("detail", detail);
                orders.add(o);
                id++;
            }
            if (total.subtract(new BigDecimal(numberText(req.str("pay_amt")))).abs().compareTo(new BigDecimal("0.01")) > 0) {
                throw new CallError("0014", "订单金额已变化，请重新下单");
            }
            for (JsonObject o : orders) {
                store.add("mall_orders", o);
                for (JsonElement d : o.getAsJsonArray("detail")) {
                    JsonObject row = d.getAsJsonObject();
                    takeStock(Store.str(row, "pro_aid"), Store.str(row, "feature_value_id"), Store.intOf(row, "item_count"));
                    store.remove("mall_cart", "cartid", Store.str(row, "cartid"));
                }
                spendPoints(uid, Store.intOf(o, "integral"), "订单" + Store.str(o, "ord_num") + "积分抵扣");
                if (new BigDecimal(Store.str(o, "pay_amt")).signum() == 0) {
                    markPaid(o, "3");
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("batch_no", batch);
            return data;
        }
    }

    /**
     * Payment of a batch (data.batch_no) or one order (data.orderid): data.amt, pay_channel (1
     * Alipay, 2 WeChat, "" or none = points), integral, trade_type, coups {detail_id: tmc ids}.
     * Recorded in "mall_payments"; points-only payments (trade_type "1", or nothing left to pay)
     * pay the order at once, else the reply carries the SDK's pay parameters and the order stays
     * unpaid until the payment channel would confirm it (it never does here).
     */
    private JsonElement pay(Request req) throws CallError {
        String uid = uid(req);
        synchronized (store) {
            List<JsonObject> orders = new ArrayList<JsonObject>();
            if (!req.str("batch_no").isEmpty()) {
                orders.addAll(store.findAll("mall_orders", "batch_no", req.str("batch_no")));
            } else {
                JsonObject o = store.find("mall_orders", "id", req.str("orderid"));
                if (o != null) {
                    orders.add(o);
                }
            }
            BigDecimal due = BigDecimal.ZERO;
            for (JsonObject o : orders) {
                if (!Store.str(o, "uid").equals(uid)) {
                    throw new CallError("0007", "订单不存在");
                }
                if (!"1".equals(Store.str(o, "ord_status"))) {
                    throw new CallError("0015", "订单已支付或已关闭");
                }
                due = due.add(new BigDecimal(numberText(Store.str(o, "pay_amt"))));
            }
            if (orders.isEmpty()) {
                throw new CallError("0007", "订单不存在");
            }
            String channel = req.str("pay_channel");
            int integral = Store.intOf(req.data, "integral");
            BigDecimal amt = new BigDecimal(numberText(req.str("amt")));
            JsonObject coups = object(req.data.get("coups"));
            JsonObject payment = new JsonObject();
            payment.addProperty("id", String.valueOf(store.nextId("mall_payments", "id")));
            payment.addProperty("uid", uid);
            payment.addProperty("batch_no", req.str("batch_no"));
            payment.addProperty("orderid", req.str("orderid"));
            payment.addProperty("amt", money(amt));
            payment.addProperty("integral", String.valueOf(integral));
            payment.addProperty("pay_channel", channel);
            payment.addProperty("trade_type", req.str("trade_type"));
            payment.add("coups", coups);
            payment.addProperty("create_date", StandInServer.now());
            boolean byPoints = "1".equals(req.str("trade_type")) || (channel.isEmpty() && amt.signum() == 0);
            if (byPoints) {
                if (integral > points(uid)) {
                    throw new CallError("0013", "积分不足");
                }
                spendPoints(uid, integral, "订单积分支付");
                for (JsonObject o : orders) {
                    JsonObject change = new JsonObject();
                    change.addProperty("integral", String.valueOf(Store.intOf(o, "integral") + integral));
                    change.addProperty("pay_amt", "0.00");
                    store.update("mall_orders", "id", Store.str(o, "id"), change);
                    markPaid(store.find("mall_orders", "id", Store.str(o, "id")), "3");
                }
                useCoupons(uid, coups);
                payment.addProperty("paid", "1");
                store.add("mall_payments", payment);
                return null;
            }
            if (!"1".equals(channel) && !"2".equals(channel)) {
                throw new CallError("0005", "请选择支付方式");
            }
            payment.addProperty("paid", "0");
            store.add("mall_payments", payment);
            for (JsonObject o : orders) {
                JsonObject change = new JsonObject();
                change.addProperty("pay_channel", channel);
                store.update("mall_orders", "id", Store.str(o, "id"), change);
            }
            String tradeNo = "P" + stamp() + Store.str(payment, "id");
            JsonObject data = new JsonObject();
            int gift = 0;
            for (JsonObject o : orders) {
                gift += Store.intOf(o, "gift_points");
            }
            data.addProperty("give_integral", gift);
            if ("1".equals(channel)) {
                // Alipay's order string for app payment carries a sign (with sign_type, timestamp
                // and version) made with the merchant's private key, and its biz_content is
                // URL-encoded. This one has no signature and its biz_content is plain JSON, so it
                // only has the shape of what the Alipay SDK is handed.
                data.addProperty("pay_params", "app_id=stand-in&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                        + "{\"out_trade_no\":\"" + tradeNo + "\",\"total_amount\":\"" + money(amt) + "\",\"subject\":\"宜商城订单\"}");
            } else {
                JsonObject p = new JsonObject();
                p.addProperty("appid", "WECHAT_APP_ID");
                p.addProperty("partnerid", "stand-in");
                p.addProperty("prepayid", "wx" + tradeNo);
                p.addProperty("noncestr", md5(tradeNo).substring(0, 16));
                p.addProperty("package", "Sign=WXPay");
                p.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                // In WeChat Pay, the app-payment sign covers appid, partnerid, prepayid, package,
                // noncestr and timestamp, sorted by key, with the merchant key appended. Here the
                // sign is an MD5 of appid, prepayid and the amount only, and appid and partnerid
                // are fixed texts.
                p.addProperty("sign", md5("appid=WECHAT_APP_ID&prepayid=wx" + tradeNo + "&amt=" + money(amt)).toUpperCase());
                data.add("pay_params", p);
            }
            return data;
        }
    }

    /** data.orderid -> {detaillist: [PayInfo], orderinfo: OrderInfo} of an unpaid order. */
    private JsonElement payDetail(Request req) throws CallError {
        String uid = uid(req);
        JsonObject o = store.find("mall_orders", "id", req.str("orderid"));
        if (o == null || !Store.str(o, "uid").equals(uid)) {
            throw new CallError("0007", "订单不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("detail")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject row = Store.pick(d, "prod_name", "goods_logo_url", "manufactor_id", "pro_aid", "tmc_ids");
            row.addProperty("detail_id", Store.str(d, "id"));
            row.addProperty("total_price", number(d, "total_price"));
            row.addProperty("item_count", Store.intOf(d, "item_count"));
            row.addProperty("is_integral_pay", Store.intOf(d, "is_integral_pay"));
            row.addProperty("is_coupon_pay", Store.intOf(d, "is_coupon_pay"));
            list.add(row);
        }
        JsonObject m = store.find("mall_merchants", "merchant_id", Store.str(o, "merchant_id"));
        JsonObject info = new JsonObject();
        info.addProperty("name", Store.str(m, "name"));
        info.addProperty("logo", Store.str(m, "logo"));
        info.addProperty("merchant_id", Store.str(o, "merchant_id"));
        info.addProperty("amt", number(o, "pay_amt"));
        info.addProperty("freight_amt", number(o, "freight_amt"));
        info.addProperty("integration", points(uid));
        info.addProperty("accumulate_points", rate());
        JsonObject data = new JsonObject();
        data.add("detaillist", list);
        data.add("orderinfo", info);
        return data;
    }

    /** data.merchant_id, manufactor_id -> the session user's unused, unexpired e-coupons usable there. */
    private JsonElement goodsCoupons(Request req) throws CallError {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        JsonArray out = new JsonArray();
        for (JsonObject uc : store.findAll("mall_user_coupons", "uid", uid(req))) {
            JsonObject c = store.find("mall_coupons", "coupon_id", Store.str(uc, "coupon_id"));
            if (!"0".equals(Store.str(uc, "status")) || c == null || Store.str(uc, "overtime").compareTo(today) < 0
                    || !matches(c, "merchant_id", req.str("merchant_id")) || !matches(c, "manufactor_id", req.str("manufactor_id"))) {
                continue;
            }
            JsonObject o = Store.pick(c, "coupon_name", "tname", "mfname");
            o.addProperty("tmc_id", Store.str(uc, "id"));
            o.addProperty("dist_amt", Store.intOf(c, "dist_amt"));
            o.addProperty("integral", Store.intOf(c, "integral"));
            out.add(o);
        }
        return out;
    }

    private static boolean matches(JsonObject o, String field, String value) {
        return Store.str(o, field).isEmpty() || Store.str(o, field).equals(value);
    }

    private void useCoupons(String uid, JsonObject coups) {
        for (Map.Entry<String, JsonElement> e : coups.entrySet()) {
            for (String tmc : (e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : "").split(",")) {
                JsonObject uc = store.find("mall_user_coupons", "id", tmc.trim());
                if (uc != null && Store.str(uc, "uid").equals(uid)) {
                    JsonObject change = new JsonObject();
                    change.addProperty("status", "1");
                    store.update("mall_user_coupons", "id", tmc.trim(), change);
                }
            }
        }
    }

    private void markPaid(JsonObject order, String channel) {
        JsonObject change = new JsonObject();
        change.addProperty("ord_status", "2");
        change.addProperty("pay_channel", channel);
        change.addProperty("order_payment_date", StandInServer.now());
        store.update("mall_orders", "id", Store.str(order, "id"), change);
    }

    private void takeStock(String gid, String valueId, int n) {
        JsonObject p = store.find("mall_products", "id", gid);
        if (p == null) {
            return;
        }
        JsonObject change = new JsonObject();
        change.addProperty("stock", String.valueOf(Math.max(0, Store.intOf(p, "stock") - n)));
        change.addProperty("sell_count", String.valueOf(Store.intOf(p, "sell_count") + n));
        if (p.has("featurelist") && p.get("featurelist").isJsonObject()) {
            JsonObject features = p.getAsJsonObject("featurelist").deepCopy();
            for (JsonElement v : features.getAsJsonArray("values")) {
                if (Store.str(v.getAsJsonObject(), "feature_value_id").equals(valueId)) {
                    v.getAsJsonObject().addProperty("stock", Math.max(0, Store.intOf(v.getAsJsonObject(), "stock") - n));
                }
            }
            change.add("featurelist", features);
        }
        store.update("mall_products", "id", gid, change);
    }

    // ---- points -----------------------------------------------------------------------------------

    /** The user's points: users.integration when present, else income minus spending. */
    private int points(String uid) {
        JsonObject user = store.find("users", "uid", uid);
        if (user != null && user.has("integration")) {
            return Store.intOf(user, "integration");
        }
        int n = 0;
        for (JsonObject row : store.findAll("mall_points", "uid", uid)) {
            n += ("1".equals(Store.str(row, "type")) ? -1 : 1) * Store.intOf(row, "count");
        }
        return n;
    }

    private void spendPoints(String uid, int n, String detail) {
        if (n <= 0) {
            return;
        }
        JsonObject user = store.find("users", "uid", uid);
        if (user != null && user.has("integration")) {
            JsonObject change = new JsonObject();
            change.addProperty("integration", Store.intOf(user, "integration") - n);
            store.update("users", "uid", uid, change);
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", String.valueOf(store.nextId("mall_points", "id")));
        row.addProperty("uid", uid);
        row.addProperty("type", "1");
        row.addProperty("count", String.valueOf(n));
        row.addProperty("detail", detail);
        row.addProperty("create_date", StandInServer.now());
        store.add("mall_points", row);
    }

    /** Points per yuan. */
    private String rate() {
        String r = Store.str(store.section("mall_home"), "accumulate_points");
        return r.isEmpty() ? "100" : r;
    }

    // ---- old PHP mall calls ---------------------------------------------------------------------------

    /** id -> pro {name, price, guige, pic[]} and mall {mall_id, mall_name} beside data; "101" when unknown. */
    private JsonElement legacyProduct(Request req) throws CallError {
        JsonObject g = store.find("mall_legacy_goods", "id", req.str("id"));
        if (g == null) {
            throw new CallError("101", "没有找到商品");
        }
        JsonObject m = store.find("mall_merchants", "merchant_id", Store.str(g, "merchant_id"));
        JsonObject pro = new JsonObject();
        pro.addProperty("name", Store.str(g, "name"));
        pro.addProperty("price", Store.str(g, "jia_1"));
        pro.addProperty("guige", Store.str(g, "guige"));
        JsonArray pics = new JsonArray();
        pics.add(Store.str(g, "pic"));
        pro.add("pic", pics);
        JsonObject mall = new JsonObject();
        mall.addProperty("mall_id", Store.str(m, "merchant_id"));
        mall.addProperty("mall_name", Store.str(m, "name"));
        req.top.add("pro", pro);
        req.top.add("mall", mall);
        return null;
    }

    // ---- helpers ------------------------------------------------------------------------------------

    private List<JsonObject> onSale() {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : store.all("mall_products")) {
            if (ON_SALE.equals(Store.str(p, "is_on_market")) && !"1".equals(Store.str(p, "is_del"))) {
                out.add(p);
            }
        }
        return out;
    }

    private static List<JsonObject> filterSort(List<JsonObject> products, String keyword, String sort) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : products) {
            if (keyword.isEmpty() || Store.str(p, "goods_name").contains(keyword)) {
                out.add(p);
            }
        }
        Comparator<JsonObject> order;
        if ("1".equals(sort)) {
            order = (a, b) -> Integer.compare(Store.intOf(b, "sell_count"), Store.intOf(a, "sell_count"));
        } else if ("2".equals(sort)) {
            order = (a, b) -> unitPrice(a).compareTo(unitPrice(b));
        } else if ("4".equals(sort)) {
            order = (a, b) -> Store.str(b, "create_date").compareTo(Store.str(a, "create_date"));
        } else {
            order = (a, b) -> 0;
        }
        Collections.sort(out, order);
        return out;
    }

    private static JsonArray listPage(List<JsonObject> products, Request req) throws CallError {
        JsonArray out = new JsonArray();
        for (JsonObject p : HomeCalls.page(products, req, 10)) {
            out.add(Store.pick(p, LIST_FIELDS));
        }
        return out;
    }

    private JsonArray pickAll(String collection, String... fields) {
        JsonArray out = new JsonArray();
        for (JsonObject o : store.all(collection)) {
            out.add(Store.pick(o, fields));
        }
        return out;
    }

    private JsonObject product(String id) throws CallError {
        JsonObject p = id.isEmpty() ? null : store.find("mall_products", "id", id);
        if (p == null || "1".equals(Store.str(p, "is_del"))) {
            throw new CallError("0007", "商品不存在");
        }
        return p;
    }

    private JsonObject merchant(JsonObject product) {
        return store.find("mall_merchants", "merchant_id", Store.str(product, "merchant_id"));
    }

    /** The price a piece sells at: price, as the product pages show it (discount_price is the struck-through one). */
    private static BigDecimal unitPrice(JsonObject p) {
        return new BigDecimal(numberText(Store.str(p, "price")));
    }

    private static JsonObject featureValue(JsonObject p, String valueId) {
        if (p.has("featurelist") && p.get("featurelist").isJsonObject()) {
            for (JsonElement v : p.getAsJsonObject("featurelist").getAsJsonArray("values")) {
                if (Store.str(v.getAsJsonObject(), "feature_value_id").equals(valueId)) {
                    return v.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Stock of the spec value when the product has specs, else of the product. */
    private static int stock(JsonObject p, String valueId) {
        JsonObject value = featureValue(p, valueId);
        return value != null ? Store.intOf(value, "stock") : Store.intOf(p, "stock");
    }

    /** Pieces of the product in the user's orders that are not cancelled or invalid. */
    private int bought(String uid, String gid) {
        int n = 0;
        for (JsonObject o : store.findAll("mall_orders", "uid", uid)) {
            String status = Store.str(o, "ord_status");
            if ("6".equals(status) || "8".equals(status) || !o.has("detail") || !o.get("detail").isJsonArray()) {
                continue;
            }
            for (JsonElement d : o.getAsJsonArray("detail")) {
                if (Store.str(d.getAsJsonObject(), "pro_aid").equals(gid)) {
                    n += Store.intOf(d.getAsJsonObject(), "item_count");
                }
            }
        }
        return n;
    }

    private String uid(Request req) throws CallError {
        return Store.str(server.loggedInUser(req), "uid");
    }

    /** A JSON array (or its JSON text) as strings. */
    private static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<String>();
        if (e != null && e.isJsonPrimitive()) {
            e = JsonParser.parseString(e.getAsString());
        }
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(x.getAsString());
            }
        }
        return out;
    }

    /** A JSON object (or its JSON text); {} otherwise. */
    private static JsonObject object(JsonElement e) {
        if (e != null && e.isJsonPrimitive()) {
            try {
                e = JsonParser.parseString(e.getAsString());
            } catch (RuntimeException ignored) {
                return new JsonObject();
            }
        }
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static double number(JsonObject o, String field) {
        return new BigDecimal(numberText(Store.str(o, field))).doubleValue();
    }

    private static String numberText(String text) {
        try {
            new BigDecimal(text.trim());
            return text.trim();
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String md5(String text) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", b & 0xff));
            }
            return out.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String stamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }
}
