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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Parcel station calls (mallserver, envelope protocol, session needed): a courier's order lists,
 * grabbing a waiting order, and the station's receipt of a courier's parcels.
 * Store: "express_orders" {id, express_no, delivery_time "yyyy-MM-dd HH:mm:ss", countDown (s a
 * waiting order can be grabbed after delivery_time), money, departure_address,
 * destination_address, status (1 waiting, 2 being delivered, 3 done), courier_id (the courier's
 * uid), grab_time, receipt_time, station (phone of who received it)}. Waiting orders reach the
 * couriers by push, which is not rebuilt here.
 */
class ExpressCalls {

    static final String MALL = "/mallserver/v1/";
    private static final String[] FIELDS = {"id", "express_no", "delivery_time", "countDown", "money",
            "departure_address", "destination_address"};

    private final StandInServer server;
    private final Store store;

    ExpressCalls(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    void register() {
        server.on(MALL + "auth/express/orderlist", this::orderList);
        server.on(MALL + "auth/express/competition", this::grab);
        server.on(MALL + "auth/express/getorderByCourier", this::byCourier);
        server.on(MALL + "auth/express/receipt", this::receipt);
    }

    /** status (2 or 3), currentPage, showCount -> [the session courier's orders, newest first]. */
    private JsonElement orderList(Request req) throws CallError {
        String status = req.str("status");
        if (!"2".equals(status) && !"3".equals(status)) {
            throw new CallError("0005", "订单状态错误");
        }
        String me = Store.str(server.loggedInUser(req), "uid");
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (JsonObject o : store.findAll("express_orders", "status", status)) {
            if (Store.str(o, "courier_id").equals(me)) {
                mine.add(o);
            }
        }
        return views(HomeCalls.page(HomeCalls.newestFirst(mine, "delivery_time"), req, 10));
    }

    /** express_id (the order's express_no) -> the waiting order becomes the courier's, status 2. */
    private JsonElement grab(Request req) throws CallError {
        JsonObject me = server.loggedInUser(req);
        synchronized (store) {
            JsonObject order = req.str("express_id").isEmpty() ? null
                    : store.find("express_orders", "express_no", req.str("express_id"));
            if (order == null) {
                throw new CallError("0007", "订单不存在");
            }
            if (!"1".equals(Store.str(order, "status"))) {
                throw new CallError("0008", "该订单已被抢");
            }
            if (deadline(order) < System.currentTimeMillis()) {
                throw new CallError("0008", "抢单时间已过");
            }
            JsonObject change = new JsonObject();
            change.addProperty("status", "2");
            change.addProperty("courier_id", Store.str(me, "uid"));
            change.addProperty("grab_time", StandInServer.now());
            store.update("express_orders", "express_no", req.str("express_id"), change);
            return view(store.find("express_orders", "express_no", req.str("express_id")));
        }
    }

    /** courier_id -> [that courier's orders being delivered, oldest first]: what the station takes in. */
    private JsonElement byCourier(Request req) throws CallError {
        server.loggedInUser(req);
        String courier = req.str("courier_id");
        if (courier.isEmpty() || store.find("users", "uid", courier) == null) {
            throw new CallError("0007", "快递员不存在");
        }
        List<JsonObject> parcels = new ArrayList<JsonObject>();
        for (JsonObject o : store.findAll("express_orders", "courier_id", courier)) {
            if ("2".equals(Store.str(o, "status"))) {
                parcels.add(o);
            }
        }
        List<JsonObject> oldestFirst = HomeCalls.newestFirst(parcels, "delivery_time");
        java.util.Collections.reverse(oldestFirst);
        return views(oldestFirst);
    }

    /** logistics_id: [order ids] -> each order being delivered is received: status 3. */
    private JsonElement receipt(Request req) throws CallError {
        JsonObject me = server.loggedInUser(req);
        JsonElement ids = req.data.get("logistics_id");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            throw new CallError("0005", "请选择包裹");
        }
        synchronized (store) {
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject order = store.find("express_orders", "id", id.getAsString());
                if (order == null || !"2".equals(Store.str(order, "status"))) {
                    throw new CallError("0008", "包裹不在派送中：" + id.getAsString());
                }
            }
            JsonArray out = new JsonArray();
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject change = new JsonObject();
                change.addProperty("status", "3");
                change.addProperty("receipt_time", StandInServer.now());
                change.addProperty("station", Store.str(me, "username"));
                store.update("express_orders", "id", id.getAsString(), change);
                out.add(view(store.find("express_orders", "id", id.getAsString())));
            }
            return out;
        }
    }

    // ---- helpers --------------------------------------------------------------------------------

    private static JsonArray views(List<JsonObject> orders) {
        JsonArray out = new JsonArray();
        for (JsonObject o : orders) {
            out.add(view(o));
        }
        return out;
    }

    /** An order as WayBillInfo reads it (countDown and money as numbers). */
    private static JsonObject view(JsonObject o) {
        JsonObject v = Store.pick(o, FIELDS);
        v.addProperty("countDown", (long) number(Store.str(o, "countDown")));
        v.addProperty("money", number(Store.str(o, "money")));
        return v;
    }

    private static long deadline(JsonObject order) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Store.str(order, "delivery_time")).getTime()
                    + (long) number(Store.str(order, "countDown")) * 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
