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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Mall calls after an order exists: the buyer's orders (list by status, search, detail, cancel,
 * confirm receipt, remind, delete), reviews, refunds, e-coupons (shop, purchase, the user's
 * coupons), points, the old PHP voucher list and merchant order list, and file uploads.
 * Store (dates "yyyy-MM-dd HH:mm:ss", owner uid = users.uid; see /work/notes/mall.md):
 * "mall_orders" {id, ord_num, uid, merchant_name, ord_status "1" unpaid / "2" to ship / "3" to
 * receive / "4" to review / "5" done / "6" cancelled / "8" invalid, amt, freight_amt, pay_amt,
 * integral, gift_points, v_no, refund_validity (days), order_create_date, order_payment_date,
 * order_delivery_date, order_invalid_day, receive_name, receive_phone, address, service_phone,
 * cancel_reason, remind_count, deleted, detail [{id, ord_aid, pro_aid, prod_name, goods_logo_url,
 * item_count, real_price, sort_no}]};
 * "mall_reviews" {id, order_id, uid, gid, is_anonymous, star, serve_star, logistics_star, details,
 * is_image, imageList, date, is_append};
 * "mall_refunds" {id, order_id, uid, reason, linkman, phone, images, check_status 0-4,
 * refuse_reason, refund_fee, deducted_fee, deducted_desc, refund_get_integral,
 * refund_give_integral, refund_num, create_date};
 * "mall_coupons" (the coupon shop) {coupon_id, coupon_name, coupon_icon_url, use_address, price,
 * dist_amt, integral (points per coupon), limit_num (per user), sale_begin_time, sale_end_time
 * ("yyyy-MM-dd"), valid_days, tname, mfname};
 * "mall_user_coupons" {id, uid, coupon_id, number, status "0" unused / "1" used, pay_channel,
 * get_date, overtime "yyyy-MM-dd"}; "mall_coupon_orders" {id, uid, coupon_id, num, pay_amt,
 * pay_channel, status "unpaid", create_date} (cash purchases waiting for the payment);
 * "mall_points" {id, uid, type "2" income / "1" spending, count, detail, create_date};
 * "vouchers" {id, user_tel, addtime, lastday, price, cata};
 * "mall_shop_orders" {id, oid, seller (merchant's phone), s_zt, total, add_time, order_user,
 * order_tel, order_addr "name||phone||address", beihuo_*, song_*, list [{name, num, pic, price,
 * guige}]}; "uploads" {id, gname, type, url, size}.
 * Section "mall_settings" {refund_validity}.
 */
class MallOrderCalls {

    private static final String MALL = "/mallserver/";
    private static final String UNPAID = "1";
    private static final String TO_SHIP = "2";
    private static final String TO_RECEIVE = "3";
    private static final String TO_REVIEW = "4";
    private static final String DONE = "5";
    private static final String INVALID = "8";
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** Order fields the detail call answers with (all plain text: the app reads a String map). */
    private static final String[] DETAIL_FIELDS = {"id", "ord_num", "ord_status", "order_invalid_day",
            "order_create_date", "order_payment_date", "order_delivery_date", "receive_name", "receive_phone",
            "address", "service_phone", "merchant_name", "amt", "freight_amt", "pay_amt", "integral"};
    private static final String[] COUPON_FIELDS = {"coupon_id", "coupon_name", "coupon_icon_url", "use_address",
            "price", "dist_amt", "integral", "limit_num", "sale_begin_time", "sale_end_time", "tname", "mfname"};

    private final StandInServer server;
    private final Store store;

    MallOrderCalls(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    void register() {
        server.on(MALL + "v1/auth/member/order/list", this::orderList);
        server.on(MALL + "v1/auth/member/order/listbykey", this::orderList);
        server.on(MALL + "v1/auth/member/order/detail", this::orderDetail);
        server.on(MALL + "v1/auth/member/order/cancel", this::cancel);
        server.on(MALL + "v1/auth/member/confirm/recipient", this::confirm);
        server.on(MALL + "v1/auth/member/order/remind", this::remind);
        server.on(MALL + "v1/auth/member/order/delete", this::delete);
        server.on(MALL + "v1/auth/post/product/goevaluate", this::toReview);
        server.on(MALL + "v1/auth/post/product/evaluate", this::review);
        server.on(MALL + "v2/auth/order/postRefund", this::postRefund);
        server.on(MALL + "v2/auth/order/myRefundList", this::refundList);
        server.on(MALL + "v2/auth/order/refundDetail", this::refundDetail);
        server.on(MALL + "v1/auth/coup/listAll", this::couponShop);
        server.on(MALL + "v1/coup/listAll", this::couponShop);
        server.on(MALL + "v1/auth/member/coup/receive", this::buyCoupon);
        server.on(MALL + "v1/auth/member/coup/list", this::myCoupons);
        server.on(MALL + "v1/auth/member/integral/query", this::points);
        server.on(MALL + "v1/auth/member/integral/list", this::pointsList);
        server.onPhp("/sys_api/app/juan_list.php", this::vouchers);
        server.onPhp("/sys_api/mall/mall_order_list.php", this::shopOrders);
        server.onPhp("/sys_api/mall/mall_order_show.php", this::shopOrder);
        server.onPlain("/upload/interface/uploadFile", this::upload);
    }

    // ---- orders ---------------------------------------------------------------------------------

    /**
     * data.ord_status ("0" all), data.showCount, data.currentPage; with data.keywords (listbykey)
     * only orders whose number, shop or goods name contain it -> [the user's orders, newest first].
     */
    private JsonElement orderList(Request req) throws CallError {
        JsonObject me = server.loggedInUser(req);
        String status = req.str("ord_status");
        String key = req.str("keywords");
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (JsonObject o : store.findAll("mall_orders", "uid", Store.str(me, "uid"))) {
            boolean statusOk = status.isEmpty() || "0".equals(status) || status.equals(Store.str(o, "ord_status"));
            if (statusOk && !"1".equals(Store.str(o, "deleted")) && (key.isEmpty() || matches(o, key))) {
                mine.add(o);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject o : HomeCalls.page(HomeCalls.newestFirst(mine, "order_create_date"), req, 5)) {
            o.remove("uid");
            out.add(o);
        }
        return out;
    }

    private static boolean matches(JsonObject order, String key) {
        if (Store.str(order, "ord_num").contains(key) || Store.str(order, "merchant_name").contains(key)) {
            return true;
        }
        for (JsonElement item : goods(order)) {
            if (Store.str(item.getAsJsonObject(), "prod_name").contains(key)) {
                return true;
            }
        }
        return false;
    }

    /** data.orderid -> the order's fields as text (no goods rows). */
    private JsonElement orderDetail(Request req) throws CallError {
        JsonObject order = myOrder(req);
        JsonObject out = new JsonObject();
        for (String f : DETAIL_FIELDS) {
            out.addProperty(f, Store.str(order, f));
        }
        return out;
    }

    /** data.orderid, data.reason: an unpaid order becomes invalid. */
    private JsonElement cancel(Request req) throws CallError {
        JsonObject change = new JsonObject();
        change.addProperty("ord_status", INVALID);
        change.addProperty("cancel_reason", req.str("reason"));
        change.addProperty("cancel_date", StandInServer.now());
        return changeOrder(req, UNPAID, "只有待付款的订单可以取消", change);
    }

    /** data.orderid: a shipped order is received and waits for its review. */
    private JsonElement confirm(Request req) throws CallError {
        JsonObject change = new JsonObject();
        change.addProperty("ord_status", TO_REVIEW);
        change.addProperty("order_receive_date", StandInServer.now());
        return changeOrder(req, TO_RECEIVE, "该订单不是待收货状态", change);
    }

    /** data.orderid: asks the shop to ship a paid order (counted). */
    private JsonElement remind(Request req) throws CallError {
        synchronized (store) {
            JsonObject change = new JsonObject();
            change.addProperty("remind_count", Store.intOf(myOrder(req), "remind_count") + 1);
            change.addProperty("remind_date", StandInServer.now());
            return changeOrder(req, TO_SHIP, "该订单不是待发货状态", change);
        }
    }

    /** data.orderid: a finished, cancelled or invalid order leaves the user's lists. */
    private JsonElement delete(Request req) throws CallError {
        synchronized (store) {
            String s = Store.str(myOrder(req), "ord_status");
            JsonObject change = new JsonObject();
            change.addProperty("deleted", "1");
            boolean closed = DONE.equals(s) || "6".equals(s) || INVALID.equals(s);
            return changeOrder(req, closed ? s : DONE, "该订单不能删除", change);
        }
    }

    /** Sets the changes on the session user's order data.orderid when it has the status given. */
    private JsonElement changeOrder(Request req, String status, String refusal, JsonObject change) throws CallError {
        synchronized (store) {
            JsonObject order = myOrder(req);
            requireStatus(order, status, refusal);
            store.update("mall_orders", "id", Store.str(order, "id"), change);
        }
        return new JsonObject();
    }

    // ---- reviews --------------------------------------------------------------------------------

    /** data.orderid -> [{goods_id, merchant_name, goods_logo_url}] of an order waiting for review. */
    private JsonElement toReview(Request req) throws CallError {
        JsonObject order = myOrder(req);
        requireStatus(order, TO_REVIEW, "该订单不是待评价状态");
        JsonArray out = new JsonArray();
        for (JsonElement e : goods(order)) {
            JsonObject row = new JsonObject();
            row.addProperty("goods_id", Store.str(e.getAsJsonObject(), "pro_aid"));
            row.addProperty("merchant_name", Store.str(order, "merchant_name"));
            row.addProperty("goods_logo_url", Store.str(e.getAsJsonObject(), "goods_logo_url"));
            out.add(row);
        }
        return out;
    }

    /**
     * data.orderid, data.commentlist [{gid, is_anonymous, star, serve_star, logistics_star, details,
     * is_image 0 with / 1 without images, imageList "u1,u2"}], one per goods of the order: stores
     * the reviews; the order is done.
     */
    private JsonElement review(Request req) throws CallError {
        JsonElement list = req.data.get("commentlist");
        if (list != null && list.isJsonPrimitive()) {
            list = JsonParser.parseString(list.getAsString());
        }
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            throw new CallError("0005", "请填写评价");
        }
        synchronized (store) {
            JsonObject order = myOrder(req);
            requireStatus(order, TO_REVIEW, "该订单不是待评价状态");
            Set<String> gids = new HashSet<String>();
            for (JsonElement e : goods(order)) {
                gids.add(Store.str(e.getAsJsonObject(), "pro_aid"));
            }
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                if (!gids.contains(Store.str(c, "gid"))) {
                    throw new CallError("0005", "评价的商品不在该订单中");
                }
                for (String star : new String[]{"star", "serve_star", "logistics_star"}) {
                    if (Store.intOf(c, star) < 0 || Store.intOf(c, star) > 5) {
                        throw new CallError("0005", "评分错误");
                    }
                }
                boolean images = "0".equals(Store.str(c, "is_image"));
                if (images == Store.str(c, "imageList").isEmpty()) {
                    throw new CallError("0005", "评价图片错误");
                }
            }
            String now = StandInServer.now();
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                JsonObject r = new JsonObject();
                r.addProperty("id", String.valueOf(store.nextId("mall_reviews", "id")));
                r.addProperty("order_id", Store.str(order, "id"));
                r.addProperty("uid", Store.str(order, "uid"));
                r.addProperty("gid", Store.str(c, "gid"));
                r.addProperty("is_anonymous", Store.str(c, "is_anonymous"));
                r.addProperty("star", Store.intOf(c, "star"));
                r.addProperty("serve_star", Store.intOf(c, "serve_star"));
                r.addProperty("logistics_star", Store.intOf(c, "logistics_star"));
                r.addProperty("details", Store.str(c, "details"));
                r.addProperty("is_image", Store.str(c, "is_image"));
                r.addProperty("imageList", Store.str(c, "imageList"));
                r.addProperty("is_append", req.str("is_append"));
                r.addProperty("date", now);
                store.add("mall_reviews", r);
            }
            JsonObject change = new JsonObject();
            change.addProperty("ord_status", DONE);
            store.update("mall_orders", "id", Store.str(order, "id"), change);
        }
        return new JsonObject();
    }

    // ---- refunds --------------------------------------------------------------------------------

    /**
     * data.orderid, reason, linkman, phone (a mobile number when given), images "u1,u2": a paid
     * order of refundable goods (v_no 2), within its refund days and with no open request, gets a
     * request waiting for the shop (check_status 0).
     */
    private JsonElement postRefund(Request req) throws CallError {
        String reason = req.str("reason");
        String phone = req.str("phone");
        if (reason.isEmpty() || reason.length() > 120) {
            throw new CallError("0005", "请填写退款原因(120字以内)");
        }
        if (!phone.isEmpty() && !MOBILE.matcher(phone).matches()) {
            throw new CallError("0005", "请填写正确的手机号码");
        }
        synchronized (store) {
            JsonObject order = myOrder(req);
            String s = Store.str(order, "ord_status");
            if (!TO_SHIP.equals(s) && !TO_RECEIVE.equals(s) && !TO_REVIEW.equals(s) || Store.intOf(order, "v_no") != 2) {
                throw new CallError("0008", "该订单不能申请退款");
            }
            Date paid = parse(Store.str(order, "order_payment_date"));
            if (paid == null || addDays(paid, Store.intOf(order, "refund_validity")).before(new Date())) {
                throw new CallError("0008", "已超过退款期限");
            }
            for (JsonObject r : store.findAll("mall_refunds", "order_id", Store.str(order, "id"))) {
                int st = Store.intOf(r, "check_status");
                if (st != 2) {
                    throw new CallError("0008", "该订单已申请退款");
                }
            }
            long id = store.nextId("mall_refunds", "id");
            JsonObject r = new JsonObject();
            r.addProperty("id", String.valueOf(id));
            r.addProperty("order_id", Store.str(order, "id"));
            r.addProperty("uid", Store.str(order, "uid"));
            r.addProperty("reason", reason);
            r.addProperty("linkman", req.str("linkman"));
            r.addProperty("phone", phone);
            r.addProperty("images", req.str("images"));
            r.addProperty("check_status", 0);
            r.addProperty("refund_fee", Store.str(order, "pay_amt"));
            r.addProperty("refund_num", "R" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
            r.addProperty("create_date", StandInServer.now());
            store.add("mall_refunds", r);
        }
        return new JsonObject();
    }

    /** data.showCount, data.currentPage -> {refundList: [the user's requests, newest first], refund_validity}. */
    private JsonElement refundList(Request req) throws CallError {
        JsonObject me = server.loggedInUser(req);
        JsonArray list = new JsonArray();
        List<JsonObject> mine = HomeCalls.newestFirst(store.findAll("mall_refunds", "uid", Store.str(me, "uid")), "create_date");
        for (JsonObject r : HomeCalls.page(mine, req, 5)) {
            JsonObject order = store.find("mall_orders", "id", Store.str(r, "order_id"));
            JsonObject row = new JsonObject();
            row.addProperty("id", Store.intOf(r, "id"));
            row.addProperty("merchant_name", Store.str(order, "merchant_name"));
            row.addProperty("check_status", Store.intOf(r, "check_status"));
            row.addProperty("create_date", Store.str(r, "create_date"));
            row.add("detail", goods(order));
            list.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("refundList", list);
        out.addProperty("refund_validity", refundDays());
        return out;
    }

    /** data.id -> the request with its order's figures (RefundState). */
    private JsonElement refundDetail(Request req) throws CallError {
        JsonObject me = server.loggedInUser(req);
        JsonObject r = store.find("mall_refunds", "id", req.str("id"));
        if (r == null || !Store.str(r, "uid").equals(Store.str(me, "uid"))) {
            throw new CallError("0007", "退款记录不存在");
        }
        JsonObject order = store.find("mall_orders", "id", Store.str(r, "order_id"));
        JsonObject out = new JsonObject();
        out.addProperty("id", Store.intOf(r, "id"));
        out.addProperty("orderid", Store.str(order, "id"));
        out.addProperty("ord_num", Store.str(order, "ord_num"));
        out.addProperty("order_status", Store.intOf(order, "ord_status"));
        out.addProperty("member_id", Store.str(me, "uid"));
        out.addProperty("check_status", Store.intOf(r, "check_status"));
        out.addProperty("reason", Store.str(r, "reason"));
        out.addProperty("refuse_reason", Store.str(r, "refuse_reason"));
        out.addProperty("order_fee", number(Store.str(order, "pay_amt")).doubleValue());
        out.addProperty("refund_fee", Store.str(r, "refund_fee"));
        out.addProperty("deducted_fee", Store.str(r, "deducted_fee"));
        out.addProperty("deducted_desc", Store.str(r, "deducted_desc"));
        out.addProperty("refund_get_integral", Store.intOf(r, "refund_get_integral"));
        out.addProperty("refund_give_integral", Store.intOf(r, "refund_give_integral"));
        out.addProperty("refund_num", Store.str(r, "refund_num"));
        out.addProperty("create_date", Store.str(r, "create_date"));
        out.addProperty("refund_validity", refundDays());
        out.addProperty("service_phone", Store.str(order, "service_phone"));
        return out;
    }

    private String refundDays() {
        String days = Store.str(store.section("mall_settings"), "refund_validity");
        return days.isEmpty() ? "7" : days;
    }

    // ---- e-coupons ------------------------------------------------------------------------------

    /**
     * data.showCount, data.currentPage -> [coupons on sale today; sale_num = how many the session
     * user bought (0 without a session), sale_people_num = how many users bought].
     */
    private JsonElement couponShop(Request req) throws CallError {
        JsonObject me = req.user == null ? null : store.find("users", "username", req.user);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<JsonObject> onSale = new ArrayList<JsonObject>();
        for (JsonObject c : store.all("mall_coupons")) {
            if (Store.str(c, "sale_begin_time").compareTo(today) <= 0 && Store.str(c, "sale_end_time").compareTo(today) >= 0) {
                onSale.add(c);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject c : HomeCalls.page(onSale, req, 5)) {
            JsonObject row = couponView(c);
            row.addProperty("sale_num", me == null ? 0 : bought(Store.str(me, "uid"), Store.str(c, "coupon_id")));
            out.add(row);
        }
        return out;
    }

    /**
     * data.coupon_id, num, pay_amt (= price x num), pay_channel (1 Alipay, 2 WeChat, 3 points),
     * integral (= points x num for channel 3). Points: paid at once, the coupons are the user's.
     * Cash: an unpaid purchase is recorded and {pay_params} answered for the payment app; the
     * coupons come only with a payment, which no stand-in makes.
     */
    private JsonElement buyCoupon(Request req) throws CallError {
        JsonObject me = server.loggedInUser(req);
        String uid = Store.str(me, "uid");
        int num = Store.intOf(req.data, "num");
        String channel = req.str("pay_channel");
        synchronized (store) {
            JsonObject c = store.find("mall_coupons", "coupon_id", req.str("coupon_id"));
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            if (c == null || Store.str(c, "sale_begin_time").compareTo(today) > 0
                    || Store.str(c, "sale_end_time").compareTo(today) < 0) {
                throw new CallError("0007", "该电子券不在销售中");
            }
            if (num < 1 || bought(uid, Store.str(c, "coupon_id")) + num > Store.intOf(c, "limit_num")) {
                throw new CallError("0008", "每人限购" + Store.intOf(c, "limit_num") + "张");
            }
            BigDecimal amount = number(Store.str(c, "price")).multiply(new BigDecimal(num));
            if (number(req.str("pay_amt")).compareTo(amount) != 0) {
                throw new CallError("0005", "支付金额错误");
            }
            String now = StandInServer.now();
            if ("3".equals(channel)) {
                int points = Store.intOf(c, "integral") * num;
                if (Store.intOf(req.data, "integral") != points) {
                    throw new CallError("0005", "积分数量错误");
                }
                if (balance(uid) < points) {
                    throw new CallError("0008", "积分不足");
                }
                addPoints(uid, "1", points, "兑换电子券:" + Store.str(c, "coupon_name") + "x" + num, now);
                grantCoupons(uid, c, num, channel, now);
                return new JsonObject();
            }
            if (!"1".equals(channel) && !"2".equals(channel)) {
                throw new CallError("0005", "请选择支付方式");
            }
            long id = store.nextId("mall_coupon_orders", "id");
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(id));
            o.addProperty("uid", uid);
            o.addProperty("coupon_id", Store.str(c, "coupon_id"));
            o.addProperty("num", num);
            o.addProperty("pay_amt", amount.toPlainString());
            o.addProperty("pay_channel", channel);
            o.addProperty("status", "unpaid");
            o.addProperty("create_date", now);
            store.add("mall_coupon_orders", o);
            String tradeNo = "C" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id;
            JsonObject out = new JsonObject();
            if ("1".equals(channel)) {
                out.addProperty("pay_params", "out_trade_no=" + tradeNo + "&total_amount=" + amount.toPlainString()
                        + "&subject=" + Store.str(c, "coupon_name"));
            } else {
                JsonObject wx = new JsonObject();
                wx.addProperty("appid", "stand-in");
                wx.addProperty("partnerid", "stand-in");
                wx.addProperty("prepayid", tradeNo);
                wx.addProperty("noncestr", Long.toHexString(id * 7919L + System.nanoTime()));
                wx.addProperty("package", "Sign=WXPay");
                wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                wx.addProperty("sign", Integer.toHexString((tradeNo + amount).hashCode()));
                out.add("pay_params", wx);
            }
            return out;
        }
    }

    private void grantCoupons(String uid, JsonObject c, int num, String channel, String now) {
        Calendar until = Calendar.getInstance();
        until.add(Calendar.DAY_OF_MONTH, Math.max(1, Store.intOf(c, "valid_days")));
        JsonObject uc = new JsonObject();
        uc.addProperty("id", String.valueOf(store.nextId("mall_user_coupons", "id")));
        uc.addProperty("uid", uid);
        uc.addProperty("coupon_id", Store.str(c, "coupon_id"));
        uc.addProperty("number", String.valueOf(num));
        uc.addProperty("status", "0");
        uc.addProperty("pay_channel", channel);
        uc.addProperty("get_date", now);
        uc.addProperty("overtime", new SimpleDateFormat("yyyy-MM-dd").format(until.getTime()));
        store.add("mall_user_coupons", uc);
    }

    private int bought(String uid, String couponId) {
        int n = 0;
        for (JsonObject uc : store.findAll("mall_user_coupons", "uid", uid)) {
            if (Store.str(uc, "coupon_id").equals(couponId)) {
                n += Store.intOf(uc, "number");
            }
        }
        return n;
    }

    /**
     * data.type (0 unused and valid, 1 used, -1 expired unused, 2 bought with points), showCount,
     * currentPage -> [the user's coupons of that kind, newest first, with the coupon's fields].
     */
    private JsonElement myCoupons(Request req) throws CallError {
        JsonObject me = server.loggedInUser(req);
        String type = req.str("type");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<JsonObject> picked = new ArrayList<JsonObject>();
        for (JsonObject uc : store.findAll("mall_user_coupons", "uid", Store.str(me, "uid"))) {
            boolean used = "1".equals(Store.str(uc, "status"));
            boolean expired = !used && Store.str(uc, "overtime").compareTo(today) < 0;
            if ("0".equals(type) && !used && !expired || "1".equals(type) && used || "-1".equals(type) && expired
                    || "2".equals(type) && "3".equals(Store.str(uc, "pay_channel"))) {
                picked.add(uc);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject uc : HomeCalls.page(HomeCalls.newestFirst(picked, "get_date"), req, 5)) {
            JsonObject row = couponView(store.find("mall_coupons", "coupon_id", Store.str(uc, "coupon_id")));
            row.addProperty("tmc_id", Store.str(uc, "id"));
            row.addProperty("number", Store.str(uc, "number"));
            row.addProperty("get_date", Store.str(uc, "get_date"));
            row.addProperty("overtime", Store.str(uc, "overtime"));
            out.add(row);
        }
        return out;
    }

    /** The coupon's fields as the coupon rows read them; sale_people_num = how many users bought it. */
    private JsonObject couponView(JsonObject c) {
        JsonObject row = new JsonObject();
        for (String f : COUPON_FIELDS) {
            row.addProperty(f, Store.str(c, f));
        }
        Set<String> buyers = new HashSet<String>();
        for (JsonObject uc : store.findAll("mall_user_coupons", "coupon_id", Store.str(c, "coupon_id"))) {
            buyers.add(Store.str(uc, "uid"));
        }
        row.addProperty("sale_people_num", String.valueOf(buyers.size()));
        row.addProperty("tmc_id", Store.str(c, "coupon_id"));
        row.addProperty("dist_amt", Store.intOf(c, "dist_amt"));
        row.addProperty("integral", Store.intOf(c, "integral"));
        row.addProperty("limit_num", Store.intOf(c, "limit_num"));
        return row;
    }

    // ---- points ---------------------------------------------------------------------------------

    /** No data -> {integration: the user's balance}. */
    private JsonElement points(Request req) throws CallError {
        JsonObject out = new JsonObject();
        out.addProperty("integration", balance(Store.str(server.loggedInUser(req), "uid")));
        return out;
    }

    /** data.type ("2" income, "1" spending), showCount, currentPage -> [rows, newest first]. */
    private JsonElement pointsList(Request req) throws CallError {
        String uid = Store.str(server.loggedInUser(req), "uid");
        String type = req.str("type");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject p : store.findAll("mall_points", "uid", uid)) {
            if (Store.str(p, "type").equals(type)) {
                rows.add(p);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject p : HomeCalls.page(HomeCalls.newestFirst(rows, "create_date"), req, 5)) {
            JsonObject row = new JsonObject();
            row.addProperty("create_date", Store.str(p, "create_date"));
            row.addProperty("detail", Store.str(p, "detail"));
            row.addProperty("count", ("1".equals(type) ? "-" : "+") + Store.str(p, "count"));
            out.add(row);
        }
        return out;
    }

    private int balance(String uid) {
        int sum = 0;
        for (JsonObject p : store.findAll("mall_points", "uid", uid)) {
            sum += "2".equals(Store.str(p, "type")) ? Store.intOf(p, "count") : -Store.intOf(p, "count");
        }
        return sum;
    }

    private void addPoints(String uid, String type, int count, String detail, String now) {
        JsonObject p = new JsonObject();
        p.addProperty("id", String.valueOf(store.nextId("mall_points", "id")));
        p.addProperty("uid", uid);
        p.addProperty("type", type);
        p.addProperty("count", String.valueOf(count));
        p.addProperty("detail", detail);
        p.addProperty("create_date", now);
        store.add("mall_points", p);
    }

    // ---- old PHP calls --------------------------------------------------------------------------

    /** user_tel, fresh_type, num, prev_id, frist_id -> [the phone's vouchers, newest first]. */
    private JsonElement vouchers(Request req) throws CallError {
        JsonArray out = new JsonArray();
        for (JsonObject v : cursorPage(store.findAll("vouchers", "user_tel", req.str("user_tel")), "id", req)) {
            out.add(Store.pick(v, "id", "addtime", "lastday", "price", "cata"));
        }
        return out;
    }

    /**
     * type "1" open orders (s_zt 0 waiting, 3 preparing, 4 shipped) / "2" closed (1, 2 cancelled,
     * 9 done) of the session user's shop; fresh_type, num, prev_id, frist_id by oid -> [BigOrder].
     */
    private JsonElement shopOrders(Request req) throws CallError {
        if (req.user == null) {
            throw new CallError("201", "请先登录");
        }
        boolean open = !"2".equals(req.str("type"));
        List<JsonObject> picked = new ArrayList<JsonObject>();
        for (JsonObject o : store.findAll("mall_shop_orders", "seller", req.user)) {
            String s = Store.str(o, "s_zt");
            if (open == ("0".equals(s) || "3".equals(s) || "4".equals(s))) {
                picked.add(o);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject o : cursorPage(picked, "oid", req)) {
            out.add(Store.pick(o, "id", "oid", "s_zt", "total", "add_time", "list"));
        }
        return out;
    }

    /** id -> the order (OrderShow shape, its goods as one shop's list) for its shop or buyer. */
    private JsonElement shopOrder(Request req) throws CallError {
        JsonObject o = store.find("mall_shop_orders", "id", req.str("id"));
        if (o == null) {
            throw new CallError("204", "参数无效");
        }
        if (req.user == null || !req.user.equals(Store.str(o, "seller")) && !req.user.equals(Store.str(o, "order_tel"))) {
            throw new CallError("201", "无权查看该订单");
        }
        JsonObject out = Store.pick(o, "add_time", "total", "order_user", "order_tel", "order_addr", "beihuo_user",
                "beihuo_time", "beihuo_tel", "song_user", "song_tel", "song_time", "end_user", "end_tel", "end_time");
        out.addProperty("zt", Store.str(o, "s_zt"));
        for (String f : new String[]{"song_user", "song_tel", "song_time"}) {
            if (Store.str(o, f).isEmpty()) {
                out.remove(f);
            }
        }
        JsonObject shop = new JsonObject();
        shop.addProperty("mall_name", Store.str(o, "mall_name"));
        shop.add("mall_pro_list", o.has("list") ? o.get("list") : new JsonArray());
        JsonArray list = new JsonArray();
        list.add(shop);
        out.add("order_list", list);
        return out;
    }

    /**
     * The old lists' paging by a numeric cursor field, newest (largest) first: fresh_type "1" the
     * records above frist_id, "2" those below prev_id, else the first page; num per page.
     */
    private static List<JsonObject> cursorPage(List<JsonObject> records, final String field, Request req) {
        List<JsonObject> sorted = new ArrayList<JsonObject>(records);
        Collections.sort(sorted, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(longOf(b, field), longOf(a, field));
            }
        });
        int num = Math.max(1, Store.intOf(req.data, "num") == 0 ? 10 : Store.intOf(req.data, "num"));
        long first = longOf(req.data, "frist_id");
        long prev = longOf(req.data, "prev_id");
        String fresh = req.str("fresh_type");
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : sorted) {
            long v = longOf(o, field);
            boolean in = "1".equals(fresh) ? v > first : !"2".equals(fresh) || v < prev;
            if (in && out.size() < num) {
                out.add(o);
            }
        }
        return out;
    }

    // ---- uploads --------------------------------------------------------------------------------

    /** Multipart file, gname, type -> {flag "true", url (a picture path on this server)}; flag "false" without a file. */
    private JsonElement upload(Request req) {
        JsonObject out = new JsonObject();
        byte[] file = req.files.isEmpty() ? null : req.files.values().iterator().next();
        if (file == null || file.length == 0) {
            out.addProperty("flag", "false");
            out.addProperty("msg", "请选择文件");
            return out;
        }
        JsonObject u = new JsonObject();
        synchronized (store) {
            long id = store.nextId("uploads", "id");
            u.addProperty("id", String.valueOf(id));
            u.addProperty("gname", req.str("gname"));
            u.addProperty("type", req.str("type"));
            u.addProperty("size", file.length);
            u.addProperty("url", "/upload/images/" + id + ".jpg");
            store.add("uploads", u);
        }
        out.addProperty("flag", "true");
        out.addProperty("url", Store.str(u, "url"));
        return out;
    }

    // ---- helpers --------------------------------------------------------------------------------

    /** The session user's order data.orderid. */
    private JsonObject myOrder(Request req) throws CallError {
        JsonObject me = server.loggedInUser(req);
        String id = req.str("orderid");
        JsonObject order = id.isEmpty() ? null : store.find("mall_orders", "id", id);
        if (order == null || !Store.str(order, "uid").equals(Store.str(me, "uid")) || "1".equals(Store.str(order, "deleted"))) {
            throw new CallError("0007", "订单不存在");
        }
        return order;
    }

    private static void requireStatus(JsonObject order, String status, String message) throws CallError {
        if (!status.equals(Store.str(order, "ord_status"))) {
            throw new CallError("0008", message);
        }
    }

    private static JsonArray goods(JsonObject order) {
        JsonElement d = order == null ? null : order.get("detail");
        return d != null && d.isJsonArray() ? d.getAsJsonArray().deepCopy() : new JsonArray();
    }

    private static BigDecimal number(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO.subtract(BigDecimal.ONE);
        }
    }

    private static long longOf(JsonObject o, String field) {
        try {
            return (long) Double.parseDouble(Store.str(o, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Date parse(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    private static Date addDays(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }
}
