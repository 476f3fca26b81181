/*
 * Backend stand-in for the app's servers (property-appserver, mallserver, sys_api PHP, config
 * portal), used for runs and tests on this machine. Not part of the app.
 */
package com.prisadex.elife.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prisadex.elife.server.StandInServer.CallError;
import com.prisadex.elife.server.StandInServer.Request;

/**
 * Calls of the me screens: the profile (nickname, sex, avatar path) and the family members
 * (亲情号) of an owner's room, in both API generations.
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
    }

    /**
     * An owner role as a house of the profile: room_message and the members of its room,
     * familylist [{owner_id, owner_name, owner_room_name, phone, room_id}].
     */
    static JsonObject house(Store store, JsonObject role) {
        JsonObject house = role.deepCopy();
        house.addProperty("room_message", Store.str(role, "building_name") + Store.str(role, "unit_name") + Store.str(role, "room_num"));
        house.add("familylist", Store.array(store.findAll("family", "room_id", Store.str(role, "room_id"))));
        return house;
    }

    /** data.nickname, sex ("1"/"2"), head_url (kept when absent) -> the session user's profile changed. */
    private JsonElement userSet(Request req) throws CallError {
        JsonObject user = sessionUser(req);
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
        JsonObject user = sessionUser(req);
        for (JsonObject role : store.findAll("roles", "room_id", room)) {
            if (Store.str(role, "user").equals(Store.str(user, "username")) && "yz".equals(Store.str(role, "type"))) {
                return;
            }
        }
        throw new CallError("0006", "无权管理该房屋");
    }

    private JsonObject sessionUser(Request req) throws CallError {
        JsonObject user = req.user == null ? null : store.find("users", "username", req.user);
        if (user == null) {
            throw new CallError("9996", "请先登录");
        }
        return user;
    }
}
