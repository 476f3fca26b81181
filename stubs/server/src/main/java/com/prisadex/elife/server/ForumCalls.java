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
 * The old PHP calls of the estate forums (贴吧) and of the discover articles, and the push relay
 * the forum reply hands on.
 * Store: "bbs" {bbs_id, xq, bbs_pic, bbs_tip} (one forum per estate; bbs_id = the roles' xq_id);
 * "bbs_posts" {tie_id, bbs_id, content, pic ("a.jpg|b.jpg" paths after the host, "" = none),
 * add_tel, add_user, add_date, cha (views), zan_list (phones, comma separated)};
 * "bbs_replies" {tie_id, post_id, lou (its floor), to_id, to_lou (the floor answered, 0 = the
 * post), to_tel, content, add_tel, add_user, add_date, zan_list};
 * "articles" {id, cata_id (1..4 discover tabs, 11..14 topics, 100/200 estate news), title, date, hit, pic, content
 * (HTML)}; "pushes" {tel, receive, msg, lx, id, send_date} (what the app asked the push service
 * to send). Avatars (tou) come from "users" by phone.
 */
class ForumCalls {

    private static final String PHP = "/sys_api/app/";
    /** Push type of a forum reply (a plain notice: no screen opens for it). */
    private static final String PUSH_LX = "0";

    private final StandInServer server;
    private final Store store;

    ForumCalls(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    void register() {
        server.onPhp(PHP + "bbs_list.php", this::forums);
        server.onPhp(PHP + "bbs_forum_list.php", this::posts);
        server.onPhp(PHP + "bbs_add.php", this::addPost);
        server.onPhp(PHP + "bbs_show.php", this::replies);
        server.onPhp(PHP + "bbs_zan.php", this::like);
        server.onPhp(PHP + "bbs_hui.php", this::reply);
        server.onPhp("/sys_api/push/send_jpush.php", this::sendPush);
        server.onPhp(PHP + "info_list.php", this::articles);
        server.onPhp(PHP + "info_show.php", this::article);
        server.onPhp(PHP + "xq_info_show.php", this::article);
    }

    /** user_tel -> [forums: those of the user's estates first, then the others, by bbs_id]. */
    private JsonElement forums(Request req) {
        List<String> mine = new ArrayList<String>();
        for (JsonObject role : store.findAll("roles", "user", req.str("user_tel"))) {
            mine.add(Store.str(role, "xq_id"));
        }
        List<JsonObject> all = byNumber(store.all("bbs"), "bbs_id", true);
        List<JsonObject> sorted = new ArrayList<JsonObject>();
        for (JsonObject f : all) {
            if (mine.contains(Store.str(f, "bbs_id"))) {
                sorted.add(f);
            }
        }
        for (JsonObject f : all) {
            if (!mine.contains(Store.str(f, "bbs_id"))) {
                sorted.add(f);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject f : sorted) {
            out.add(Store.pick(f, "bbs_id", "xq", "bbs_pic", "bbs_tip"));
        }
        return out;
    }

    /** bbs_id, fresh_type, num, frist_id, prev_id -> [posts, newest first, that slice]. */
    private JsonElement posts(Request req) throws CallError {
        forum(req.str("bbs_id"));
        JsonArray out = new JsonArray();
        for (JsonObject p : slice(byNumber(store.findAll("bbs_posts", "bbs_id", req.str("bbs_id")), "tie_id", false),
                "tie_id", false, req)) {
            out.add(postView(p));
        }
        return out;
    }

    /** Multipart bbs_id, content, user_tel, user_name, optional file pic -> the new post. */
    private JsonElement addPost(Request req) throws CallError {
        String bbsId = req.str("bbs_id");
        forum(bbsId);
        JsonObject user = member(req.str("user_tel"), bbsId);
        if (req.str("content").isEmpty()) {
            throw new CallError("0", "内容不能为空");
        }
        synchronized (store) {
            String id = String.valueOf(store.nextId("bbs_posts", "tie_id"));
            JsonObject p = new JsonObject();
            p.addProperty("tie_id", id);
            p.addProperty("bbs_id", bbsId);
            p.addProperty("content", req.str("content"));
            byte[] pic = req.files.get("pic");
            p.addProperty("pic", pic == null || pic.length == 0 ? "" : "sys_up_bbs/tie/" + id + ".jpg");
            p.addProperty("pic_bytes", pic == null ? 0 : pic.length);
            p.addProperty("add_tel", Store.str(user, "username"));
            p.addProperty("add_user", req.str("user_name").isEmpty() ? name(user) : req.str("user_name"));
            p.addProperty("add_date", StandInServer.now());
            p.addProperty("cha", 0);
            p.addProperty("zan_list", "");
            return postView(store.add("bbs_posts", p));
        }
    }

    /**
     * tie_id, fresh_type, num, frist_id, prev_id -> [replies by floor, that slice]; the first
     * page counts one more view of the post.
     */
    private JsonElement replies(Request req) throws CallError {
        String id = req.str("tie_id");
        synchronized (store) {
            JsonObject post = post(id);
            if (!"1".equals(req.str("fresh_type")) && !"2".equals(req.str("fresh_type"))) {
                JsonObject change = new JsonObject();
                change.addProperty("cha", Store.intOf(post, "cha") + 1);
                store.update("bbs_posts", "tie_id", id, change);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject r : slice(byNumber(store.findAll("bbs_replies", "post_id", id), "tie_id", true),
                "tie_id", true, req)) {
            out.add(replyView(r));
        }
        return out;
    }

    /** zan_id, type (1 a post, 2 a reply), user_tel -> the liked record; one like per user. */
    private JsonElement like(Request req) throws CallError {
        String collection = "1".equals(req.str("type")) ? "bbs_posts" : "2".equals(req.str("type")) ? "bbs_replies" : null;
        if (collection == null) {
            throw new CallError("0", "类型错误");
        }
        String tel = req.str("user_tel");
        synchronized (store) {
            JsonObject liked = store.find(collection, "tie_id", req.str("zan_id"));
            if (liked == null) {
                throw new CallError("0", "帖子不存在");
            }
            String forumId = "bbs_posts".equals(collection) ? Store.str(liked, "bbs_id")
                    : Store.str(post(Store.str(liked, "post_id")), "bbs_id");
            member(tel, forumId);
            List<String> likes = phones(liked);
            if (likes.contains(tel)) {
                throw new CallError("0", "已经赞过了");
            }
            likes.add(tel);
            JsonObject change = new JsonObject();
            change.addProperty("zan_list", join(likes));
            store.update(collection, "tie_id", req.str("zan_id"), change);
            liked = store.find(collection, "tie_id", req.str("zan_id"));
            return "bbs_posts".equals(collection) ? postView(liked) : replyView(liked);
        }
    }

    /**
     * bbs_id, tie_id, gen_id, gen_lou (0 = the post), gen_tel, gen_user, content, user_tel,
     * user_name -> the reply on the next floor; the reply carries the push for the one answered
     * (msg, lx, id, receive) beside result and data.
     */
    private JsonElement reply(Request req) throws CallError {
        String postId = req.str("tie_id");
        if (req.str("content").isEmpty()) {
            throw new CallError("0", "回帖内容不能为空");
        }
        synchronized (store) {
            JsonObject post = post(postId);
            if (!Store.str(post, "bbs_id").equals(req.str("bbs_id"))) {
                throw new CallError("0", "帖子不在该贴吧");
            }
            JsonObject user = member(req.str("user_tel"), req.str("bbs_id"));
            String toLou = req.str("gen_lou").isEmpty() ? "0" : req.str("gen_lou");
            JsonObject answered = "0".equals(toLou) ? post : store.find("bbs_replies", "tie_id", req.str("gen_id"));
            if (answered == null || (!"0".equals(toLou) && !Store.str(answered, "post_id").equals(postId))) {
                throw new CallError("0", "回复的楼层不存在");
            }
            JsonObject r = new JsonObject();
            r.addProperty("tie_id", String.valueOf(store.nextId("bbs_replies", "tie_id")));
            r.addProperty("post_id", postId);
            r.addProperty("lou", store.findAll("bbs_replies", "post_id", postId).size() + 1);
            r.addProperty("to_id", "0".equals(toLou) ? postId : req.str("gen_id"));
            r.addProperty("to_lou", toLou);
            r.addProperty("to_tel", Store.str(answered, "add_tel"));
            r.addProperty("content", req.str("content"));
            r.addProperty("add_tel", Store.str(user, "username"));
            r.addProperty("add_user", req.str("user_name").isEmpty() ? name(user) : req.str("user_name"));
            r.addProperty("add_date", StandInServer.now());
            r.addProperty("zan_list", "");
            JsonObject stored = store.add("bbs_replies", r);
            req.top.addProperty("msg", Store.str(stored, "add_user") + "回复了您：" + Store.str(stored, "content"));
            req.top.addProperty("lx", PUSH_LX);
            req.top.addProperty("id", postId);
            req.top.addProperty("receive", Store.str(answered, "add_tel"));
            return replyView(stored);
        }
    }

    /** tel (sender), receive, msg, lx, id -> recorded as sent (nothing is delivered here). */
    private JsonElement sendPush(Request req) throws CallError {
        if (req.str("receive").isEmpty() || req.str("msg").isEmpty()) {
            throw new CallError("0", "推送参数不全");
        }
        JsonObject push = Store.pick(req.data, "tel", "receive", "msg", "lx", "id");
        push.addProperty("send_date", StandInServer.now());
        store.add("pushes", push);
        return new JsonObject();
    }

    /** cata_id, fresh_type, num, frist_id, prev_id -> [articles of the category, newest first]. */
    private JsonElement articles(Request req) throws CallError {
        if (req.str("cata_id").isEmpty()) {
            throw new CallError("0", "缺少分类");
        }
        JsonArray out = new JsonArray();
        for (JsonObject a : slice(byNumber(store.findAll("articles", "cata_id", req.str("cata_id")), "id", false),
                "id", false, req)) {
            out.add(Store.pick(a, "id", "title", "date", "hit", "pic"));
        }
        return out;
    }

    /** id -> the article with its HTML content; counts one more read. */
    private JsonElement article(Request req) throws CallError {
        synchronized (store) {
            JsonObject a = req.str("id").isEmpty() ? null : store.find("articles", "id", req.str("id"));
            if (a == null) {
                throw new CallError("0", "文章不存在");
            }
            JsonObject change = new JsonObject();
            change.addProperty("hit", String.valueOf(Store.intOf(a, "hit") + 1));
            store.update("articles", "id", req.str("id"), change);
            return Store.pick(store.find("articles", "id", req.str("id")), "title", "date", "hit", "pic", "content");
        }
    }

    // ---- views ----------------------------------------------------------------------------------

    /** A post as BbsComm reads it: every field text; zan and hui counted, tou the author's avatar. */
    private JsonObject postView(JsonObject p) {
        JsonObject o = Store.pick(p, "tie_id", "pic", "content", "add_user", "add_tel", "add_date", "zan_list");
        o.addProperty("zan", String.valueOf(phones(p).size()));
        o.addProperty("hui", String.valueOf(store.findAll("bbs_replies", "post_id", Store.str(p, "tie_id")).size()));
        o.addProperty("cha", String.valueOf(Store.intOf(p, "cha")));
        o.addProperty("tou", avatar(Store.str(p, "add_tel")));
        o.addProperty("gen_lou", "0");
        return o;
    }

    /** A reply as BbsComm reads it: gen_lou is its own floor, pic empty, hui the answers to it. */
    private JsonObject replyView(JsonObject r) {
        JsonObject o = Store.pick(r, "tie_id", "content", "add_user", "add_tel", "add_date", "zan_list");
        o.addProperty("pic", "");
        o.addProperty("gen_lou", Store.str(r, "lou"));
        o.addProperty("zan", String.valueOf(phones(r).size()));
        o.addProperty("hui", String.valueOf(store.findAll("bbs_replies", "to_id", Store.str(r, "tie_id")).size()));
        o.addProperty("cha", "0");
        o.addProperty("tou", avatar(Store.str(r, "add_tel")));
        return o;
    }

    // ---- helpers --------------------------------------------------------------------------------

    /**
     * The slice asked for by fresh_type over records in shown order: "1" the records before
     * frist_id (newer ones on a newest-first list), "2" those after prev_id, else from the
     * start; num (default 10) at most, the nearest ones to the cursor.
     */
    private static List<JsonObject> slice(List<JsonObject> shown, String idField, boolean ascending, Request req)
            throws CallError {
        int num = (int) number(req.str("num"), 10);
        String fresh = req.str("fresh_type");
        List<JsonObject> out = new ArrayList<JsonObject>();
        if ("1".equals(fresh)) {
            long first = number(req.str("frist_id"), 0);
            for (JsonObject o : shown) {
                long id = number(Store.str(o, idField), 0);
                if (ascending ? id < first : id > first) {
                    out.add(o);
                }
            }
            return out.subList(Math.max(0, out.size() - num), out.size());
        }
        long prev = number(req.str("prev_id"), 0);
        for (JsonObject o : shown) {
            long id = number(Store.str(o, idField), 0);
            if (out.size() < num && (!"2".equals(fresh) || (ascending ? id > prev : id < prev))) {
                out.add(o);
            }
        }
        return out;
    }

    private static List<JsonObject> byNumber(List<JsonObject> records, final String field, final boolean ascending) {
        List<JsonObject> out = new ArrayList<JsonObject>(records);
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Long.compare(number(Store.str(a, field), 0), number(Store.str(b, field), 0));
                return ascending ? c : -c;
            }
        });
        return out;
    }

    private JsonObject forum(String bbsId) throws CallError {
        JsonObject f = bbsId.isEmpty() ? null : store.find("bbs", "bbs_id", bbsId);
        if (f == null) {
            throw new CallError("0", "贴吧不存在");
        }
        return f;
    }

    private JsonObject post(String tieId) throws CallError {
        JsonObject p = tieId.isEmpty() ? null : store.find("bbs_posts", "tie_id", tieId);
        if (p == null) {
            throw new CallError("0", "帖子不存在");
        }
        return p;
    }

    /** The user of that phone, who must hold a role in the forum's estate. */
    private JsonObject member(String tel, String bbsId) throws CallError {
        JsonObject user = tel.isEmpty() ? null : store.find("users", "username", tel);
        if (user == null) {
            throw new CallError("0", "请先登录");
        }
        for (JsonObject role : store.findAll("roles", "user", tel)) {
            if (Store.str(role, "xq_id").equals(bbsId)) {
                return user;
            }
        }
        throw new CallError("0", "您不是本小区的住户");
    }

    /** The avatar path without its leading "/", "" when none. */
    private String avatar(String tel) {
        return Store.str(store.find("users", "username", tel), "head_url").replaceFirst("^/+", "");
    }

    private static String name(JsonObject user) {
        String nickname = Store.str(user, "nickname");
        return nickname.isEmpty() ? Store.str(user, "username") : nickname;
    }

    private static List<String> phones(JsonObject record) {
        List<String> out = new ArrayList<String>();
        for (String tel : Store.str(record, "zan_list").split(",")) {
            if (!tel.trim().isEmpty()) {
                out.add(tel.trim());
            }
        }
        return out;
    }

    private static String join(List<String> phones) {
        StringBuilder b = new StringBuilder();
        for (String tel : phones) {
            b.append(b.length() == 0 ? "" : ",").append(tel);
        }
        return b.toString();
    }

    private static long number(String text, long fallback) {
        try {
            return text.isEmpty() ? fallback : (long) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
