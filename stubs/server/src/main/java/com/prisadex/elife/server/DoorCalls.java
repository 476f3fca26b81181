/*
 * Backend stand-in for the app's servers (property-appserver, mallserver, sys_api PHP, config
 * portal) and the door vendor's REST API, used for runs and tests on this machine. Not part of
 * the app.
 */
package com.prisadex.elife.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.prisadex.elife.server.StandInServer.CallError;
import com.prisadex.elife.server.StandInServer.Request;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Door access: the visitor password of a Bluetooth key (envelope call), and the door vendor's
 * REST API (login, sub-systems, communities, u9 and 2k3k door lists and unlocks, random visitor
 * password, bulletins).
 * Store: "doorkeys" (AccountCalls), "visitor_passes" {user, sn, devKey, pwd, expire_time};
 * "vendor_users" {account, pwd, ID (house), communities ("C1,C2"), intercom (true/false)};
 * "vendor_communities" {ID, Type (0/3 u9, 1/2 2k3k), name}; "vendor_subsystems" {SubSystem,
 * SubSystemHost}; "vendor_doors" {community, ID, Name (2k3k) or EQ_* fields (u9)};
 * "vendor_unlocks" {account, community, door, time}; "vendor_pwds" {account, pwd, expire_time};
 * "vendor_bulletins" {community, AR_Title, AR_Content, AR_ReleaseTime}; "call_reports" (what the
 * call vendor's SDK reports: app info, device info, crash files).
 */
class DoorCalls {

    private static final String[] U9_FIELDS = {"EQ_AutoID", "EQ_CommunityID", "EQ_CommunityName", "EQ_TalkName",
            "EQ_CSName", "EQ_Num", "EQ_Type", "EQ_Name"};
    private static final long HOUR = 3600 * 1000L;

    private final StandInServer server;
    private final Store store;
    private final SecureRandom random = new SecureRandom();

    DoorCalls(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    void register() {
        server.on(StandInServer.APP + "auth/visitor/pass", this::visitorPass);
        server.onVendor("/api/login", this::login);
        server.onVendor("/api/subsystem/list", req -> Store.array(store.all("vendor_subsystems")));
        server.onVendor("/api/subsystem/config", this::subSystemConfig);
        server.onVendor("/api/user/communities", this::communities);
        server.onVendor("/api/equipment/list", this::u9Doors);
        server.onVendor("/api/2k3k/equipments", this::doors2k3k);
        server.onVendor("/api/equipment/unlock", req -> unlock(req, req.str("EQ_CommunityID"), "EQ_AutoID",
                req.str("EQ_AutoID")));
        server.onVendor("/api/2k3k/unlock", req -> unlock(req, req.str("communityId"), "ID", req.str("doorId")));
        server.onVendor("/api/equipment/random-pwd", this::randomPwd);
        server.onVendor("/api/bulletin/summary", this::bulletins);
        server.onVendor("/report", this::report);
    }

    /** data.devKey of one of the session user's keys -> {pwd, expire_time} (valid 2 hours). */
    private JsonElement visitorPass(Request req) throws CallError {
        JsonObject key = null;
        for (JsonObject k : store.findAll("doorkeys", "user", req.user)) {
            if (Store.str(k, "devKey").equals(req.str("devKey")) && !req.str("devKey").isEmpty()) {
                key = k;
            }
        }
        if (key == null) {
            throw new CallError("0007", "没有该门禁的钥匙");
        }
        JsonObject pass = new JsonObject();
        pass.addProperty("user", req.user);
        pass.addProperty("sn", Store.str(key, "sn"));
        pass.addProperty("devKey", req.str("devKey"));
        pass.addProperty("pwd", newPassword());
        pass.addProperty("expire_time", time(2 * HOUR));
        store.add("visitor_passes", pass);
        return Store.pick(pass, "pwd", "expire_time");
    }

    /** {account, pwd, type} -> {ID (house), Token}. */
    private JsonElement login(Request req) throws CallError {
        JsonObject user = store.find("vendor_users", "account", req.str("account"));
        if (user == null || !Store.str(user, "pwd").equals(req.str("pwd"))) {
            throw new CallError("401", "账号或密码错误");
        }
        JsonObject data = new JsonObject();
        data.addProperty("ID", Store.str(user, "ID"));
        data.addProperty("Token", server.newSession(req.str("account")));
        return data;
    }

    /** {token, type} -> whether the account has the video intercom (type 0). */
    private JsonElement subSystemConfig(Request req) throws CallError {
        JsonObject user = user(req);
        return new JsonPrimitive("0".equals(req.str("type")) && "true".equals(Store.str(user, "intercom")));
    }

    /** {token} -> [{ID, Type}] of the account's communities. */
    private JsonElement communities(Request req) throws CallError {
        JsonArray list = new JsonArray();
        for (String id : communityIds(user(req))) {
            JsonObject c = store.find("vendor_communities", "ID", id);
            if (c != null) {
                list.add(Store.pick(c, "ID", "Type", "name"));
            }
        }
        return list;
    }

    /** {token} -> the u9 doors of the account's communities. */
    private JsonElement u9Doors(Request req) throws CallError {
        JsonArray list = new JsonArray();
        for (String id : communityIds(user(req))) {
            for (JsonObject door : store.findAll("vendor_doors", "community", id)) {
                if (door.has("EQ_AutoID")) {
                    list.add(Store.pick(door, U9_FIELDS));
                }
            }
        }
        return list;
    }

    /** {token, communityId} of one of the account's communities -> its 2k3k doors [{ID, Name}]. */
    private JsonElement doors2k3k(Request req) throws CallError {
        String community = ownCommunity(req, req.str("communityId"));
        JsonArray list = new JsonArray();
        for (JsonObject door : store.findAll("vendor_doors", "community", community)) {
            if (!door.has("EQ_AutoID")) {
                list.add(Store.pick(door, "ID", "Name"));
            }
        }
        return list;
    }

    /** Opens a door of one of the account's communities; records it in "vendor_unlocks". */
    private JsonElement unlock(Request req, String communityId, String idField, String doorId) throws CallError {
        String account = Store.str(user(req), "account");
        String community = ownCommunity(req, communityId);
        JsonObject door = null;
        for (JsonObject d : store.findAll("vendor_doors", "community", community)) {
            if (Store.str(d, idField).equals(doorId) && !doorId.isEmpty()) {
                door = d;
            }
        }
        if (door == null) {
            throw new CallError("404", "门禁设备不存在");
        }
        JsonObject record = new JsonObject();
        record.addProperty("account", account);
        record.addProperty("community", community);
        record.addProperty("door", doorId);
        record.addProperty("time", time(0));
        store.add("vendor_unlocks", record);
        return new JsonPrimitive(true);
    }

    /** {token} -> a 6-digit visitor password (valid 1 day), recorded in "vendor_pwds". */
    private JsonElement randomPwd(Request req) throws CallError {
        JsonObject pwd = new JsonObject();
        pwd.addProperty("account", Store.str(user(req), "account"));
        pwd.addProperty("pwd", newPassword());
        pwd.addProperty("expire_time", time(24 * HOUR));
        store.add("vendor_pwds", pwd);
        return new JsonPrimitive(Store.str(pwd, "pwd"));
    }

    /** {token} -> the bulletins of the account's communities. */
    private JsonElement bulletins(Request req) throws CallError {
        JsonArray list = new JsonArray();
        for (String id : communityIds(user(req))) {
            for (JsonObject b : store.findAll("vendor_bulletins", "community", id)) {
                list.add(Store.pick(b, "AR_Title", "AR_Content", "AR_ReleaseTime"));
            }
        }
        return list;
    }

    /** The call vendor's report server: keeps the report as sent. */
    private JsonElement report(Request req) {
        store.add("call_reports", req.data);
        return null;
    }

    private JsonObject user(Request req) throws CallError {
        String account = server.sessionUser(req.str("token"));
        JsonObject user = account == null ? null : store.find("vendor_users", "account", account);
        if (user == null) {
            throw new CallError("401", "请先登录");
        }
        return user;
    }

    private String ownCommunity(Request req, String communityId) throws CallError {
        if (!communityIds(user(req)).contains(communityId)) {
            throw new CallError("403", "无权访问该社区");
        }
        return communityId;
    }

    private static List<String> communityIds(JsonObject user) {
        return Arrays.asList(Store.str(user, "communities").split(","));
    }

    private String newPassword() {
        return String.format("%06d", random.nextInt(1000000));
    }

    private static String time(long fromNow) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + fromNow));
    }
}
