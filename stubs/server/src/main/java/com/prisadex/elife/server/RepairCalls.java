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
 * Property services 1: repairs (both API generations share one store), complaints and
 * suggestions, feedback, expert consulting, pushes and read marks.
 * Store:
 * "repairs" {id, lb ("1" owner's, "2" staff's), user (phone of the submitter), fw_id (house = roles.id),
 * gs_id, xq_id, title, content, pic_1, pic_2 (file names under /sys_up_xiu/), add_user, add_tel,
 * add_time, zt (old: 1 submitted, 3 seen/replied, 4 invalid, 5 dispatched, 8 handled, 9 rated),
 * state (new: 2 to confirm, 3 dispatched, 4 handled, 5 ended, 6 rated), kefu_memo, kefu_id, kefu_time,
 * cho_wx_id ("name,tel|..."), wx_memo, wx_jiage, wx_id, wx_time, fen, pin_memo, pin_date};
 * "repairmen" {gs_id, name, tel}; "complaints" {id, user, house_estate_id, type 1-4, title,
 * content, pic_url, state (1 new, 3 replied), reply_content, create_time}; "uploads" {url, gname,
 * type, size}; "suggestions" {id, user, fw_id, gs_id, xq_id, lx 1-3, title, content, pic, zt
 * (1 submitted, 5 replied, 9 rated), time, kefu_memo, kefu_id, kefu_time, fen, pin_memo, pin_date};
 * "feedback" {id, user, user_name, memo, addtime, zt (0 unseen, 1 seen, 2 answered), hui_memo,
 * hui_time}; "experts" {expert_id, real_name, head_url, introduce, specialty, is_del};
 * "consults" {message_id, expert_id, phone, wechat_name, head_url, content, create_time,
 * source_type (1 owner, 2 expert)}; "message_reads" {msg_id, user}. The pushes the app asks for
 * are recorded by ForumCalls ("pushes"), push hits by CommunityCalls ("push_hits").
 */
class RepairCalls {

    private static final String OLD_PAGE = "10";

    private final StandInServer server;
    private final Store store;

    RepairCalls(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    void register() {
        String a = StandInServer.APP + "auth/";
        server.on(a + "repair/list", this::repairList);
        server.on(a + "repair/detail", this::repairDetail);
        server.on(a + "repair/handle", this::repairEnd);
        server.on(a + "repair/evaluate", this::repairRate);
        server.on(a + "updatehomePageMessage", this::readMark);
        server.on(a + "addComplaintAdvise", this::complaintAdd);
        server.on(a + "complaintAdviselistPage", this::complaintList);
        server.on(a + "complaintAdviseDetails", this::complaintDetail);
        server.on(a + "expert/list", this::expertList);
        server.on(a + "consult/list", this::expertConsult);
        server.on(a + "consult/history", this::consultHistory);
        server.on(a + "consult/history/detail", this::consultDetail);
        server.on(a + "consult/commit", this::consultCommit);
        server.onPlain("/property-wechat/upload/interface/uploadFile", this::upload);
        server.onPhpFlat("/sys_api/app/xiu_wy.php", this::staffChoices);
        server.onPhpFlat("/sys_api/app/xiu_yz_add.php", req -> repairAdd(req, false));
        server.onPhpFlat("/sys_api/app/xiu_wy_add.php", req -> repairAdd(req, true));
        server.onPhp("/sys_api/app/xiu_yz_list.php", req -> repairOldList(req, false));
        server.onPhp("/sys_api/app/xiu_list.php", req -> repairOldList(req, true));
        server.onPhpFlat("/sys_api/app/xiu_yz_show.php", this::repairShow);
        server.onPhpFlat("/sys_api/app/xiu_wy_show.php", this::repairShow);
        server.onPhpFlat("/sys_api/push/xiu_yz_show.php", this::repairShow);
        server.onPhpFlat("/sys_api/push/xiu_wy_show.php", this::repairShow);
        server.onPhpFlat("/sys_api/app/xiu_yz_handle.php", req -> repairHandle(req, false));
        server.onPhpFlat("/sys_api/app/xiu_wy_handle.php", req -> repairHandle(req, true));
        server.onPhpFlat("/sys_api/app/suggest_add.php", this::suggestAdd);
        server.onPhp("/sys_api/app/suggest_list.php", this::suggestList);
        server.onPhp("/sys_api/app/suggest_show.php", this::suggestShow);
        server.onPhp("/sys_api/push/suggest_show.php", this::pushedSuggestShow);
        server.onPhp("/sys_api/app/suggest_handle.php", this::suggestHandle);
        server.onPhp("/sys_api/app/feed_add.php", this::feedAdd);
        server.onPhp("/sys_api/app/feed_list.php", this::feedList);
        server.onPhp("/sys_api/app/feed_show.php", this::feedShow);
    }

    // ---- repairs, new API -----------------------------------------------------------------------

    /** currentPage, showCount, state? -> {ownerRepairlist: [the session user's repairs, newest first]}. */
    private JsonElement repairList(Request req) throws CallError {
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (JsonObject r : store.findAll("repairs", "user", req.user)) {
            if (req.str("state").isEmpty() || req.str("state").equals(Store.str(r, "state"))) {
                mine.add(r);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject r : HomeCalls.page(byIdDesc(mine), req, 10)) {
            out.add(newView(r));
        }
        JsonObject data = new JsonObject();
        data.add("ownerRepairlist", out);
        return data;
    }

    /** repaire_id -> the repair in the new shape. */
    private JsonElement repairDetail(Request req) throws CallError {
        return newView(ownRepair(req));
    }

    /** repaire_id: a handled repair (state 4) is ended by its owner (state 5). */
    private JsonElement repairEnd(Request req) throws CallError {
        synchronized (store) {
            JsonObject r = ownRepair(req);
            if (!"4".equals(Store.str(r, "state"))) {
                throw new CallError("0008", "该报修当前不能结单");
            }
            JsonObject change = new JsonObject();
            change.addProperty("state", 5);
            store.update("repairs", "id", Store.str(r, "id"), change);
        }
        return null;
    }

    /** repaire_id, eva_star 1-5: a handled or ended repair is rated (state 6, old zt 9). */
    private JsonElement repairRate(Request req) throws CallError {
        int star = number(req.str("eva_star"));
        if (star < 1 || star > 5) {
            throw new CallError("0005", "请评分");
        }
        synchronized (store) {
            JsonObject r = ownRepair(req);
            String state = Store.str(r, "state");
            if (!"4".equals(state) && !"5".equals(state)) {
                throw new CallError("0008", "该报修当前不能评价");
            }
            store.update("repairs", "id", Store.str(r, "id"), rated(String.valueOf(star), ""));
        }
        return null;
    }

    private JsonObject ownRepair(Request req) throws CallError {
        JsonObject r = store.find("repairs", "id", String.valueOf(number(req.str("repaire_id"))));
        if (r == null || !Store.str(r, "user").equals(req.user)) {
            throw new CallError("0007", "报修不存在");
        }
        return r;
    }

    private JsonObject newView(JsonObject r) {
        JsonObject o = new JsonObject();
        o.addProperty("repaire_id", Long.parseLong(Store.str(r, "id")));
        o.addProperty("content", Store.str(r, "content"));
        o.addProperty("create_date", Store.str(r, "add_time"));
        o.addProperty("state", number(Store.str(r, "state")));
        o.addProperty("source", 0);
        o.addProperty("repair_name", Store.str(r, "add_user"));
        o.addProperty("eva_star", number(Store.str(r, "fen")));
        JsonObject house = store.find("roles", "id", Store.str(r, "fw_id"));
        o.addProperty("room_message", Store.str(house, "house_estate_name") + Store.str(house, "building_name")
                + Store.str(house, "unit_name") + "单元" + Store.str(house, "room_num"));
        List<String> pics = new ArrayList<String>();
        for (String p : new String[]{Store.str(r, "pic_1"), Store.str(r, "pic_2")}) {
            if (!p.isEmpty()) {
                pics.add("{BASE}/sys_up_xiu/" + p);
            }
        }
        if (!pics.isEmpty()) {
            o.addProperty("picture", String.join(",", pics));
        }
        return o;
    }

    // ---- repairs, old API -------------------------------------------------------------------------

    /** gs_id -> {xiu_list: [repairmen {name, tel}], xq_list: [the company's estates {id, xq}]}. */
    private JsonElement staffChoices(Request req) {
        JsonArray men = new JsonArray();
        for (JsonObject m : store.findAll("repairmen", "gs_id", req.str("gs_id"))) {
            men.add(Store.pick(m, "name", "tel"));
        }
        JsonArray estates = new JsonArray();
        List<String> seen = new ArrayList<String>();
        for (JsonObject role : store.findAll("roles", "gs_id", req.str("gs_id"))) {
            if (!seen.contains(Store.str(role, "xq_id"))) {
                seen.add(Store.str(role, "xq_id"));
                JsonObject e = new JsonObject();
                e.addProperty("id", Store.str(role, "xq_id"));
                e.addProperty("xq", Store.str(role, "xq"));
                estates.add(e);
            }
        }
        JsonObject out = new JsonObject();
        out.add("xiu_list", men);
        out.add("xq_list", estates);
        return out;
    }

    /**
     * Multipart: user_tel, title, content, user_name, file pic; an owner names fw_id (the house),
     * staff name xq_id and cho_wx_id. Returns the push for the other side {receive, msg, lx, id}.
     */
    private JsonElement repairAdd(Request req, boolean staff) throws CallError {
        if (req.str("title").isEmpty() || req.str("content").isEmpty()) {
            throw new CallError("0", "请填写报修内容");
        }
        JsonObject house = staff ? null : store.find("roles", "id", req.str("fw_id"));
        if (!staff && house == null) {
            throw new CallError("0", "房屋不存在");
        }
        JsonObject r = new JsonObject();
        synchronized (store) {
            String id = String.valueOf(store.nextId("repairs", "id"));
            r.addProperty("id", id);
            r.addProperty("lb", staff ? "2" : "1");
            r.addProperty("user", req.str("user_tel"));
            r.addProperty("fw_id", staff ? "" : req.str("fw_id"));
            r.addProperty("gs_id", staff ? userRoleField(req.str("user_tel"), "gs_id") : Store.str(house, "gs_id"));
            r.addProperty("xq_id", staff ? req.str("xq_id") : Store.str(house, "xq_id"));
            r.addProperty("title", req.str("title"));
            r.addProperty("content", req.str("content"));
            r.addProperty("pic_1", savePic(req, id));
            r.addProperty("add_user", req.str("user_name"));
            r.addProperty("add_tel", req.str("user_tel"));
            r.addProperty("add_time", StandInServer.now());
            r.addProperty("zt", staff && !req.str("cho_wx_id").isEmpty() ? "5" : "1");
            r.addProperty("state", staff && !req.str("cho_wx_id").isEmpty() ? 3 : 2);
            r.addProperty("cho_wx_id", req.str("cho_wx_id"));
            store.add("repairs", r);
        }
        return push(staff ? req.str("cho_wx_id") : "wy_" + Store.str(r, "gs_id"), "新的报修：" + req.str("title"), "8", Store.str(r, "id"));
    }

    /** fresh_type 0/1/2 with frist_id/prev_id: an owner's house (fw_id) or staff's estate (xq_id) repairs. */
    private JsonElement repairOldList(Request req, boolean staff) {
        List<JsonObject> rows = staff ? store.findAll("repairs", "xq_id", req.str("xq_id"))
                : store.findAll("repairs", "fw_id", req.str("fw_id"));
        JsonArray out = new JsonArray();
        for (JsonObject r : oldPage(rows, req)) {
            JsonObject o = Store.pick(r, "id", "zt", "lb", "title");
            o.addProperty("addtime", Store.str(r, "add_time"));
            out.add(o);
        }
        return out;
    }

    /** xiu_id -> {data: FixInfo, xiu_list: the company's repairmen}. */
    private JsonElement repairShow(Request req) throws CallError {
        JsonObject r = existing("repairs", "id", req.str("xiu_id"), "报修不存在");
        JsonObject out = new JsonObject();
        out.add("data", fixInfo(r));
        out.add("xiu_list", staffChoices(req.str("gs_id").isEmpty() ? withGs(Store.str(r, "gs_id")) : req).getAsJsonObject().get("xiu_list"));
        return out;
    }

    /**
     * xiu_id, xiu_zt, user_name and the fields of that step: 3 reply (kefu_memo; with repairmen
     * chosen in cho_wx_id it is dispatched, 5), 4 invalid, 5 the repairmen's work done (wx_memo,
     * wx_jiage, optional file pic; becomes 8), 8 the owner's rating (fen, pin_memo; becomes 9).
     */
    private JsonElement repairHandle(Request req, boolean repairman) throws CallError {
        String step = repairman ? "5" : req.str("xiu_zt");
        JsonObject change = new JsonObject();
        String id = req.str("xiu_id");
        synchronized (store) {
            JsonObject r = existing("repairs", "id", id, "报修不存在");
            String zt = Store.str(r, "zt");
            if ("3".equals(step) && ("1".equals(zt) || "3".equals(zt))) {
                boolean dispatched = !req.str("cho_wx_id").isEmpty();
                change.addProperty("zt", dispatched ? "5" : "3");
                change.addProperty("state", dispatched ? 3 : 2);
                change.addProperty("kefu_memo", req.str("kefu_memo"));
                change.addProperty("kefu_id", req.str("user_name"));
                change.addProperty("kefu_time", StandInServer.now());
                change.addProperty("cho_wx_id", req.str("cho_wx_id"));
            } else if ("4".equals(step) && ("1".equals(zt) || "3".equals(zt))) {
                change.addProperty("zt", "4");
                change.addProperty("kefu_memo", req.str("kefu_memo"));
                change.addProperty("kefu_id", req.str("user_name"));
                change.addProperty("kefu_time", StandInServer.now());
            } else if ("5".equals(step) && "5".equals(zt)) {
                change.addProperty("zt", "8");
                change.addProperty("state", 4);
                change.addProperty("wx_memo", req.str("wx_memo"));
                change.addProperty("wx_jiage", req.str("wx_jiage"));
                change.addProperty("wx_id", req.str("user_name"));
                change.addProperty("wx_time", StandInServer.now());
                String pic = savePic(req, id + "_2");
                if (!pic.isEmpty()) {
                    change.addProperty("pic_2", pic);
                }
            } else if ("8".equals(step) && "8".equals(zt) && number(req.str("fen")) >= 1 && number(req.str("fen")) <= 5) {
                change = rated(req.str("fen"), req.str("pin_memo"));
            } else {
                throw new CallError("0", "该报修当前不能这样处理");
            }
            store.update("repairs", "id", id, change);
            return push("8".equals(step) ? Store.str(r, "kefu_id") : Store.str(r, "add_tel"),
                    "报修进度：" + Store.str(r, "title"), "8", id);
        }
    }

    private static JsonObject rated(String fen, String memo) {
        JsonObject change = new JsonObject();
        change.addProperty("zt", "9");
        change.addProperty("state", 6);
        change.addProperty("fen", fen);
        change.addProperty("pin_memo", memo);
        change.addProperty("pin_date", StandInServer.now());
        return change;
    }

    private JsonObject fixInfo(JsonObject r) {
        JsonObject house = store.find("roles", "id", Store.str(r, "fw_id"));
        JsonObject fw = house != null && house.has("fw") ? house.getAsJsonObject("fw") : null;
        JsonObject o = Store.pick(r, "title", "content", "add_user", "add_tel", "add_time", "zt", "kefu_memo", "kefu_id",
                "kefu_time", "cho_wx_id", "wx_memo", "wx_jiage", "wx_id", "wx_time", "fen", "pin_memo", "pin_date");
        if (!Store.str(r, "pic_1").isEmpty()) {
            o.addProperty("pic_1", Store.str(r, "pic_1"));
        }
        if (!Store.str(r, "pic_2").isEmpty()) {
            o.addProperty("pic_2", Store.str(r, "pic_2"));
        }
        addHouse(o, house, fw);
        return o;
    }

    private static void addHouse(JsonObject o, JsonObject house, JsonObject fw) {
        o.addProperty("xq", Store.str(house, "xq"));
        o.addProperty("ld", Store.str(fw, "ld"));
        o.addProperty("dy", Store.str(fw, "dy"));
        o.addProperty("ceng", Store.str(fw, "lc"));
        o.addProperty("fw", Store.str(fw, "fh"));
        o.addProperty("yz", Store.str(fw, "yz"));
        o.addProperty("yz_tel", Store.str(house, "user"));
    }

    // ---- complaints (new API) ---------------------------------------------------------------------

    /** house_estate_id, type 1-4, title, content, source_type, pic_url? -> stored for the session user. */
    private JsonElement complaintAdd(Request req) throws CallError {
        int type = number(req.str("type"));
        if (type < 1 || type > 4) {
            throw new CallError("0005", "类型错误");
        }
        if (req.str("title").isEmpty() || req.str("content").isEmpty()) {
            throw new CallError("0005", "请填写标题和描述内容");
        }
        synchronized (store) {
            JsonObject c = new JsonObject();
            c.addProperty("id", String.valueOf(store.nextId("complaints", "id")));
            c.addProperty("user", req.user);
            c.addProperty("house_estate_id", req.str("house_estate_id"));
            c.addProperty("type", type);
            c.addProperty("title", req.str("title"));
            c.addProperty("content", req.str("content"));
            c.addProperty("pic_url", req.str("pic_url"));
            c.addProperty("source_type", req.str("source_type"));
            c.addProperty("state", 1);
            c.addProperty("create_time", StandInServer.now());
            store.add("complaints", c);
        }
        return null;
    }

    /** currentPage, showCount -> {complaintAdviselist: [the session user's, newest first]}. */
    private JsonElement complaintList(Request req) throws CallError {
        JsonArray out = new JsonArray();
        for (JsonObject c : HomeCalls.page(byIdDesc(store.findAll("complaints", "user", req.user)), req, 10)) {
            out.add(complaintView(c));
        }
        JsonObject data = new JsonObject();
        data.add("complaintAdviselist", out);
        return data;
    }

    private JsonElement complaintDetail(Request req) throws CallError {
        JsonObject c = store.find("complaints", "id", String.valueOf(number(req.str("id"))));
        if (c == null || !Store.str(c, "user").equals(req.user)) {
            throw new CallError("0007", "记录不存在");
        }
        return complaintView(c);
    }

    private static JsonObject complaintView(JsonObject c) {
        JsonObject o = Store.pick(c, "title", "content", "pic_url", "reply_content", "create_time");
        o.addProperty("id", Long.parseLong(Store.str(c, "id")));
        o.addProperty("type", number(Store.str(c, "type")));
        o.addProperty("state", number(Store.str(c, "state")));
        return o;
    }

    /** Multipart file, gname, type -> {flag "true", url} of the stored picture. */
    private JsonElement upload(Request req) throws CallError {
        byte[] file = req.files.get("file");
        if (file == null || file.length == 0) {
            throw new CallError("false", "没有文件");
        }
        JsonObject u = new JsonObject();
        synchronized (store) {
            String url = "{BASE}/pics/upload/" + req.str("gname") + "/" + (store.all("uploads").size() + 1) + ".jpg";
            u.addProperty("url", url);
            u.addProperty("gname", req.str("gname"));
            u.addProperty("type", req.str("type"));
            u.addProperty("size", file.length);
            store.add("uploads", u);
        }
        JsonObject out = new JsonObject();
        out.addProperty("flag", "true");
        out.addProperty("url", Store.str(u, "url"));
        return out;
    }

    /** msg_id -> marks the home-page message read for the session user. */
    private JsonElement readMark(Request req) throws CallError {
        if (number(req.str("msg_id")) <= 0) {
            throw new CallError("0005", "消息不存在");
        }
        JsonObject m = new JsonObject();
        m.addProperty("msg_id", req.str("msg_id"));
        m.addProperty("user", req.user);
        store.add("message_reads", m);
        return null;
    }

    // ---- suggestions and feedback (old API) -------------------------------------------------------

    /** Multipart fw_id, user_tel, user_name, lx 1-3, title, content, file pic -> push {receive, msg, lx, id}. */
    private JsonElement suggestAdd(Request req) throws CallError {
        if (req.str("title").isEmpty() || req.str("content").isEmpty()) {
            throw new CallError("0", "请填写标题和内容");
        }
        JsonObject house = existing("roles", "id", req.str("fw_id"), "房屋不存在");
        JsonObject s = new JsonObject();
        synchronized (store) {
            String id = String.valueOf(store.nextId("suggestions", "id"));
            s.addProperty("id", id);
            s.addProperty("user", req.str("user_tel"));
            s.addProperty("user_name", req.str("user_name"));
            s.addProperty("fw_id", req.str("fw_id"));
            s.addProperty("gs_id", Store.str(house, "gs_id"));
            s.addProperty("xq_id", Store.str(house, "xq_id"));
            s.addProperty("lx", req.str("lx"));
            s.addProperty("title", req.str("title"));
            s.addProperty("content", req.str("content"));
            s.addProperty("pic", savePic(req, "sug" + id));
            s.addProperty("zt", "1");
            s.addProperty("time", StandInServer.now());
            store.add("suggestions", s);
        }
        return push("wy_" + Store.str(house, "gs_id"), "新的投诉建议：" + req.str("title"), "2", Store.str(s, "id"));
    }

    /** group yz (fw_id's) or wy (xq_id's), old paging -> [{id, zt, lx, time, title}]. */
    private JsonElement suggestList(Request req) {
        List<JsonObject> rows = "yz".equals(req.str("group")) ? store.findAll("suggestions", "fw_id", req.str("fw_id"))
                : store.findAll("suggestions", "xq_id", req.str("xq_id"));
        JsonArray out = new JsonArray();
        for (JsonObject s : oldPage(rows, req)) {
            out.add(Store.pick(s, "id", "zt", "lx", "time", "title"));
        }
        return out;
    }

    private JsonElement suggestShow(Request req) throws CallError {
        JsonObject s = existing("suggestions", "id", req.str("sug_id"), "记录不存在");
        JsonObject house = store.find("roles", "id", Store.str(s, "fw_id"));
        JsonObject o = Store.pick(s, "title", "content", "zt", "lx", "kefu_memo", "kefu_id", "kefu_time", "fen", "pin_memo", "pin_date");
        o.addProperty("add_user", Store.str(s, "user_name"));
        o.addProperty("add_tel", Store.str(s, "user"));
        o.addProperty("add_time", Store.str(s, "time"));
        if (!Store.str(s, "pic").isEmpty()) {
            o.addProperty("pic", Store.str(s, "pic"));
        }
        addHouse(o, house, house != null && house.has("fw") ? house.getAsJsonObject("fw") : null);
        return o;
    }

    /**
     * The suggestion a push opens (sug_id, user_tel): result "9" for its owner; for anyone else
     * (the property's staff the push went to) result "8" with the same data.
     */
    private JsonElement pushedSuggestShow(Request req) throws CallError {
        JsonElement data = suggestShow(req);
        String owner = Store.str(store.find("suggestions", "id", req.str("sug_id")), "user");
        if (!owner.equals(req.str("user_tel"))) {
            req.top.addProperty("result", "8");
            req.top.add("data", data);
        }
        return data;
    }

    /** sug_id, sug_zt: 3 the property's reply (kefu_memo; becomes 5), 5 the owner's rating (fen; becomes 9). */
    private JsonElement suggestHandle(Request req) throws CallError {
        String id = req.str("sug_id");
        JsonObject change = new JsonObject();
        synchronized (store) {
            String zt = Store.str(existing("suggestions", "id", id, "记录不存在"), "zt");
            if ("3".equals(req.str("sug_zt")) && number(zt) < 5 && !req.str("kefu_memo").isEmpty()) {
                change.addProperty("zt", "5");
                change.addProperty("kefu_memo", req.str("kefu_memo"));
                change.addProperty("kefu_id", req.str("user_name"));
                change.addProperty("kefu_time", StandInServer.now());
            } else if ("5".equals(req.str("sug_zt")) && "5".equals(zt) && number(req.str("fen")) >= 1) {
                change.addProperty("zt", "9");
                change.addProperty("fen", req.str("fen"));
                change.addProperty("pin_memo", req.str("pin_memo"));
                change.addProperty("pin_date", StandInServer.now());
            } else {
                throw new CallError("0", "当前状态不能处理");
            }
            store.update("suggestions", "id", id, change);
        }
        return null;
    }

    /** user_tel, content, user_name -> stored; result "102" without content. */
    private JsonElement feedAdd(Request req) throws CallError {
        if (req.str("content").isEmpty()) {
            throw new CallError("102", "内容不能为空");
        }
        synchronized (store) {
            JsonObject f = new JsonObject();
            f.addProperty("id", String.valueOf(store.nextId("feedback", "id")));
            f.addProperty("user", req.str("user_tel"));
            f.addProperty("user_name", req.str("user_name"));
            f.addProperty("memo", req.str("content"));
            f.addProperty("addtime", StandInServer.now());
            f.addProperty("zt", "0");
            store.add("feedback", f);
        }
        return null;
    }

    private JsonElement feedList(Request req) {
        JsonArray out = new JsonArray();
        for (JsonObject f : oldPage(store.findAll("feedback", "user", req.str("user_tel")), req)) {
            JsonObject o = Store.pick(f, "id", "addtime", "zt");
            o.addProperty("content", Store.str(f, "memo"));
            out.add(o);
        }
        return out;
    }

    private JsonElement feedShow(Request req) throws CallError {
        JsonObject f = existing("feedback", "id", req.str("id"), "记录不存在");
        JsonObject o = Store.pick(f, "memo", "addtime", "zt", "hui_memo", "hui_time");
        o.addProperty("user", Store.str(f, "user_name"));
        o.addProperty("tel", Store.str(f, "user"));
        return o;
    }

    // ---- experts (new API) ------------------------------------------------------------------------

    private JsonElement expertList(Request req) throws CallError {
        JsonArray out = new JsonArray();
        for (JsonObject e : HomeCalls.page(store.all("experts"), req, 10)) {
            out.add(expertView(e));
        }
        JsonObject data = new JsonObject();
        data.add("expertList", out);
        return data;
    }

    /** currentPage, showCount, phone? -> {consultList: [the first message of each consult, newest first]}. */
    private JsonElement consultHistory(Request req) throws CallError {
        List<JsonObject> firsts = new ArrayList<JsonObject>();
        List<String> threads = new ArrayList<String>();
        for (JsonObject m : byField(store.all("consults"), "message_id", false)) {
            String thread = Store.str(m, "expert_id") + "|" + Store.str(m, "phone");
            if ("1".equals(Store.str(m, "source_type")) && !threads.contains(thread)
                    && (req.str("phone").isEmpty() || req.str("phone").equals(Store.str(m, "phone")))) {
                threads.add(thread);
                firsts.add(m);
            }
        }
        Collections.reverse(firsts);
        JsonArray out = new JsonArray();
        for (JsonObject m : HomeCalls.page(firsts, req, 10)) {
            out.add(consultView(m));
        }
        JsonObject data = new JsonObject();
        data.add("consultList", out);
        return data;
    }

    /** expert_id, phone -> that consult (see conversation). */
    private JsonElement expertConsult(Request req) throws CallError {
        return conversation(req.str("expert_id"), req.str("phone"));
    }

    /** message_id -> the consult that message belongs to. */
    private JsonElement consultDetail(Request req) throws CallError {
        JsonObject m = existing("consults", "message_id", req.str("message_id"), "咨询不存在");
        return conversation(Store.str(m, "expert_id"), Store.str(m, "phone"));
    }

    /** {expertInfo, consultInfo {phone, wechat_name, head_url}, consultDetail: [messages, oldest first]}. */
    private JsonElement conversation(String expertId, String phone) throws CallError {
        JsonObject expert = existing("experts", "expert_id", expertId, "专家不存在");
        JsonArray messages = new JsonArray();
        JsonObject info = new JsonObject();
        info.addProperty("phone", phone);
        for (JsonObject m : byField(store.findAll("consults", "expert_id", expertId), "message_id", false)) {
            if (phone.equals(Store.str(m, "phone"))) {
                messages.add(consultView(m));
                if ("1".equals(Store.str(m, "source_type"))) {
                    info.addProperty("wechat_name", Store.str(m, "wechat_name"));
                    info.addProperty("head_url", Store.str(m, "head_url"));
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("expertInfo", expertView(expert));
        data.add("consultInfo", info);
        data.add("consultDetail", messages);
        return data;
    }

    /** expert_id, userType 1, phone, nickname, content, head_url -> the owner's message is stored. */
    private JsonElement consultCommit(Request req) throws CallError {
        JsonObject expert = existing("experts", "expert_id", req.str("expert_id"), "专家不存在");
        if (number(Store.str(expert, "is_del")) == 0) {
            throw new CallError("0008", "该专家暂不接受咨询");
        }
        if (req.str("content").isEmpty()) {
            throw new CallError("0005", "请输入留言内容");
        }
        synchronized (store) {
            JsonObject m = new JsonObject();
            m.addProperty("message_id", String.valueOf(store.nextId("consults", "message_id")));
            m.addProperty("expert_id", req.str("expert_id"));
            m.addProperty("phone", req.user);
            m.addProperty("wechat_name", req.str("nickname"));
            m.addProperty("head_url", req.str("head_url"));
            m.addProperty("content", req.str("content"));
            m.addProperty("create_time", StandInServer.now());
            m.addProperty("source_type", "1");
            store.add("consults", m);
        }
        return null;
    }

    private static JsonObject expertView(JsonObject e) {
        JsonObject o = Store.pick(e, "real_name", "head_url", "introduce", "specialty");
        o.addProperty("expert_id", Long.parseLong(Store.str(e, "expert_id")));
        o.addProperty("is_del", number(Store.str(e, "is_del")));
        return o;
    }

    private static JsonObject consultView(JsonObject m) {
        JsonObject o = Store.pick(m, "phone", "wechat_name", "head_url", "content", "create_time");
        o.addProperty("message_id", Long.parseLong(Store.str(m, "message_id")));
        o.addProperty("expert_id", Long.parseLong(Store.str(m, "expert_id")));
        o.addProperty("source_type", number(Store.str(m, "source_type")));
        return o;
    }

    // ---- helpers ----------------------------------------------------------------------------------

    private static JsonObject push(String receive, String msg, String lx, String id) {
        JsonObject p = new JsonObject();
        p.addProperty("receive", receive);
        p.addProperty("msg", msg);
        p.addProperty("lx", lx);
        p.addProperty("id", id);
        return p;
    }

    /** The uploaded file "pic" as a stored picture name (its bytes are not kept), "" without one. */
    private String savePic(Request req, String name) {
        byte[] pic = req.files.get("pic");
        if (pic == null || pic.length == 0) {
            return "";
        }
        JsonObject u = new JsonObject();
        u.addProperty("url", name + ".jpg");
        u.addProperty("size", pic.length);
        store.add("uploads", u);
        return name + ".jpg";
    }

    private String userRoleField(String phone, String field) {
        return Store.str(store.find("roles", "user", phone), field);
    }

    private Request withGs(String gsId) {
        JsonObject data = new JsonObject();
        data.addProperty("gs_id", gsId);
        return new Request("GET", "", new java.util.HashMap<String, String>(), new java.util.HashMap<String, byte[]>(), data, null);
    }

    private JsonObject existing(String collection, String field, String value, String message) throws CallError {
        JsonObject o = store.find(collection, field, value);
        if (o == null) {
            throw new CallError("0", message);
        }
        return o;
    }

    /**
     * The old lists' paging, newest (highest id) first, num rows: fresh_type 0 the newest, 1 those
     * newer than frist_id, 2 those older than prev_id.
     */
    private static List<JsonObject> oldPage(List<JsonObject> rows, Request req) {
        long first = number(req.str("frist_id"));
        long prev = number(req.str("prev_id"));
        int num = Math.max(1, number(req.str("num").isEmpty() ? OLD_PAGE : req.str("num")));
        String fresh = req.str("fresh_type");
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject r : byIdDesc(rows)) {
            long id = number(Store.str(r, "id"));
            if (out.size() < num && ("1".equals(fresh) ? id > first : !"2".equals(fresh) || id < prev)) {
                out.add(r);
            }
        }
        return out;
    }

    private static List<JsonObject> byIdDesc(List<JsonObject> rows) {
        return byField(rows, "id", true);
    }

    private static List<JsonObject> byField(List<JsonObject> rows, final String field, final boolean desc) {
        List<JsonObject> out = new ArrayList<JsonObject>(rows);
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Long.compare(number(Store.str(a, field)), number(Store.str(b, field)));
                return desc ? -c : c;
            }
        });
        return out;
    }

    private static int number(String text) {
        try {
            return (int) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
