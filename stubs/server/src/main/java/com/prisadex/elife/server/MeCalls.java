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
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Calls of the me screens: the profile (nickname, sex, avatar path), the family members (亲情号)
 * of an owner's room in both API generations, and a buyer's shop orders of the old mall
 * ("mall_shop_orders", see MallOrderCalls).
 * Store: "family" {owner_id (the member's id), room_id (the owner role's room_id), owner_name,
 * owner_room_name, phone}. The profile (AccountCalls auth/userInfo) lists each owner role with
 * its members through {@link #house}.
 */
class MeCalls {

    private static final String PHP = "/sys_api/app/";

    private final StandInServer server;
    private final Store store;

    MeCalls(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    void register() {
        server.on(StandInServer.APP + "auth/user/set", this::userSet);
        server.on(StandInServer.APP + "auth/family/del", this::familyDel);
        server.onPhp(PHP + "qqh_add.php", this::qqhAdd);
        server.onPhp(PHP + "qqh_del.php", this::qqhDel);
        server.onPhp("/sys_api/mall/mall_order_my_list.php", this::myOrders);
        server.onPhp("/sys_api/mall/mall_order_confirm.php", this::confirmOrder);
    }

    /**
     * PHP: user_tel, fresh_type, num, frist_id, prev_id -> [the buyer's shop orders (BigOrder),
     * newest first]: fresh_type "1" those above frist_id, "2" those below prev_id, else the first
     * page. A cursor names a listed order by its id or its oid (the two list screens use either).
     */
    private JsonElement myOrders(Request req) throws CallError {
        List<JsonObject> orders = store.findAll("mall_shop_orders", "order_tel", req.str("user_tel"));
        Collections.sort(orders, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(Long.parseLong(Store.str(b, "oid")), Long.parseLong(Store.str(a, "oid")));
            }
        });
        int num = req.str("num").matches("\\d+") ? Integer.parseInt(req.str("num")) : 10;
        int from = 0;
        int to = orders.size();
        if ("1".equals(req.str("fresh_type"))) {
            to = position(orders, req.str("frist_id"), 0);
        } else if ("2".equals(req.str("fresh_type"))) {
            from = position(orders, req.str("prev_id"), orders.size() - 1) + 1;
        }
        JsonArray out = new JsonArray();
        for (JsonObject o : orders.subList(from, Math.max(from, Math.min(to, from + num)))) {
            out.add(Store.pick(o, "id", "oid", "s_zt", "total", "add_time", "list"));
        }
        return out;
    }

    private static int position(List<JsonObject> orders, String cursor, int fallback) {
        for (int i = 0; i < orders.size(); i++) {
            if (Store.str(orders.get(i), "id").equals(cursor) || Store.str(orders.get(i), "oid").equals(cursor)) {
                return i;
            }
        }
        return fallback;
    }

    /**
     * PHP: order_id, type, user_tel, user_name -> the shop order's state s_zt moved by its buyer
     * (type 1 cancels a new or preparing order) or its shop (2 does the same, 3 prepares a new
     * one, 4 ships a prepared one, 9 ends a shipped one); top-level push {receive [the other
     * side's phone], msg, lx "13", id}. "204" unknown order or type, "203" not allowed in its state.
     */
    private JsonElement confirmOrder(Request req) throws CallError {
        JsonObject order = store.find("mall_shop_orders", "id", req.str("order_id"));
        String type = req.str("type");
        String[] from = {"1", "0|3", "2", "0|3", "3", "0", "4", "3", "9", "4"};
        String allowed = null;
        for (int i = 0; i < from.length; i += 2) {
            if (from[i].equals(type)) {
                allowed = from[i + 1];
            }
        }
        if (order == null || allowed == null) {
            throw new CallError("204", "参数无效");
        }
        boolean buyer = "1".equals(type);
        String party = Store.str(order, buyer ? "order_tel" : "seller");
        if (!party.equals(req.str("user_tel")) || !("|" + allowed + "|").contains("|" + Store.str(order, "s_zt") + "|")) {
            throw new CallError("203", "订单已处理过");
        }
        JsonObject change = new JsonObject();
        change.addProperty("s_zt", type);
        String[] who = {"3", "beihuo", "4", "song", "9", "end"};
        for (int i = 0; i < who.length; i += 2) {
            if (who[i].equals(type)) {
                change.addProperty(who[i + 1] + "_user", req.str("user_name"));
                change.addProperty(who[i + 1] + "_tel", req.str("user_tel"));
                change.addProperty(who[i + 1] + "_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            }
        }
        store.update("mall_shop_orders", "id", req.str("order_id"), change);
        JsonObject push = new JsonObject();
        JsonArray receive = new JsonArray();
        receive.add(Store.str(order, buyer ? "seller" : "order_tel"));
        push.add("receive", receive);
        push.addProperty("msg", "订单" + Store.str(order, "id") + (type.equals("1") || type.equals("2") ? "已取消" : "状态已更新"));
        push.addProperty("lx", "13");
        push.addProperty("id", req.str("order_id"));
        req.top.add("push", push);
        return new JsonObject();
    }

    /**
     * An owner role as a house of the profile: room_message and the members of its room,
     * familylist [{owner_id, owner_name, owner_room_name, phone, room_id}].
     */
    static JsonObject house(Store store, JsonObject role) {
        JsonObject house = role.deepCopy();
        house.addProperty("room_message", Store.str(role, "building_name") + Store.str(role, "unit_name") + "单元" + Store.str(role, "room_num"));
        house.add("familylist", Store.array(store.findAll("family", "room_id", Store.str(role, "room_id"))));
        return house;
    }

    /** data.nickname, sex ("1"/"2"), head_url (kept when absent) -> the session user's profile changed. */
    private JsonElement userSet(Request req) throws CallError {
        JsonObject user = server.loggedInUser(req);
        String nickname = req.str("nickname");
        String sex = req.str("sex");
        if (nickname.isEmpty()) {
            throw new CallError("0005", "昵称不能为空");
        }
        if (!sex.isEmpty() && !"1".equals(sex) && !"2".equals(sex)) {
            throw new CallError("0005", "性别错误");
        }
        JsonObject change = new JsonObject();
        change.addProperty("nickname", nickname);
        if (!sex.isEmpty()) {
            change.addProperty("sex", sex);
        }
        if (!req.str("head_url").isEmpty()) {
            change.addProperty("head_url", req.str("head_url"));
        }
        store.update("users", "username", Store.str(user, "username"), change);
        return new JsonObject();
    }

    /** data.room_id, owner_id -> that member removed from the session user's room. */
    private JsonElement familyDel(Request req) throws CallError {
        ownRoom(req, req.str("room_id"));
        synchronized (store) {
            for (JsonObject member : store.findAll("family", "owner_id", req.str("owner_id"))) {
                if (Store.str(member, "room_id").equals(req.str("room_id"))) {
                    store.remove("family", "owner_id", req.str("owner_id"));
                    return new JsonObject();
                }
            }
        }
        throw new CallError("0007", "该家人不存在");
    }

    /** PHP: fw_id (room), tel, name -> a member added to the session user's room. */
    private JsonElement qqhAdd(Request req) throws CallError {
        String room = req.str("fw_id");
        ownRoom(req, room);
        if (req.str("name").isEmpty() || !req.str("tel").matches("1\\d{10}")) {
            throw new CallError("204", "参数错误");
        }
        synchronized (store) {
            for (JsonObject member : store.findAll("family", "room_id", room)) {
                if (Store.str(member, "phone").equals(req.str("tel"))) {
                    throw new CallError("203", "该号码已添加");
                }
            }
            JsonObject member = new JsonObject();
            member.addProperty("owner_id", String.valueOf(store.nextId("family", "owner_id")));
            member.addProperty("room_id", room);
            member.addProperty("owner_name", req.str("name"));
            member.addProperty("owner_room_name", req.str("name"));
            member.addProperty("phone", req.str("tel"));
            store.add("family", member);
        }
        return new JsonObject();
    }

    /** PHP: qqh_id (the member's id) -> that member removed, when in the session user's rooms. */
    private JsonElement qqhDel(Request req) throws CallError {
        JsonObject member = store.find("family", "owner_id", req.str("qqh_id"));
        if (member == null) {
            throw new CallError("204", "该家人不存在");
        }
        ownRoom(req, Store.str(member, "room_id"));
        store.remove("family", "owner_id", req.str("qqh_id"));
        return new JsonObject();
    }

    /** Refuses a room that is not one of the session user's owner roles. */
    private void ownRoom(Request req, String room) throws CallError {
        JsonObject user = server.loggedInUser(req);
        for (JsonObject role : store.findAll("roles", "room_id", room)) {
            if (Store.str(role, "user").equals(Store.str(user, "username")) && "yz".equals(Store.str(role, "type"))) {
                return;
            }
        }
        throw new CallError("0006", "无权管理该房屋");
    }
}
