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
 * Flea market calls: the public list and search, a post's detail, its messages and related posts,
 * leaving a message or the poster's reply, the contact notices buyers sent to the session user,
 * publishing (pictures uploaded through MallOrderCalls), the user's own posts, ending and cancelling them.
 * Store: "flea" {id, uid, title, content, price, price_is_show 0/1, images ("/a.jpg,/b.jpg", paths
 * after the picture server), address, create_date, statu (0 not audited, 1 published, 2 other,
 * 3 ended), view_count, is_new 1/0, area_id (district id of assets/province_data.xml), channel_id
 * (category)}; "flea_messages" {id, topic_id, uid, content, create_date, and once the
 * poster replied r_content, r_uid, r_create_date}; "flea_links" {id, topic_id, uid (sender),
 * sender_contact, contact_type (0 phone, 2 QQ, 3 WeChat, 4 email), send_date}.
 * Seller and message author names and avatars come from "users" by uid. Uploaded pictures:
 * "uploads" {id, gname, type, size, url}.
 */
class FleaCalls {

    private static final String PUBLISHED = "1";
    private static final String ENDED = "3";
    private static final String NOT_AUDITED = "0";
    /** How many posts a user may have waiting for review before publishing more. */
    private static final int MAX_WAITING = 3;
    /** How many messages and related posts the detail page shows. */
    private static final int DETAIL_ROWS = 4;

    private final StandInServer server;
    private final Store store;

    FleaCalls(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    void register() {
        server.on(StandInServer.APP + "flea/list", this::list);
        server.on(StandInServer.APP + "flea/detail", this::detail);
        server.on(StandInServer.APP + "flea/message/detail", this::messageDetail);
        server.on(StandInServer.APP + "flea/message/list", this::contactList);
        server.on(StandInServer.APP + "auth/flea/message/add", this::addMessage);
        server.on(StandInServer.APP + "auth/flea/link", this::link);
        server.on(StandInServer.APP + "flea/search", this::search);
        server.on(StandInServer.APP + "auth/flea/checkpush", this::checkPush);
        server.on(StandInServer.APP + "auth/flea/publish", this::publish);
        server.on(StandInServer.APP + "auth/flea/mylist", this::myList);
        server.on(StandInServer.APP + "auth/flea/end", this::end);
        server.on(StandInServer.APP + "auth/flea/cancel", this::cancel);
    }

    /** data.showCount, data.currentPage (1-based) -> [published posts, newest first, that page]. */
    private JsonElement list(Request req) throws CallError {
        List<JsonObject> posts = HomeCalls.newestFirst(store.findAll("flea", "statu", PUBLISHED), "create_date");
        JsonArray out = new JsonArray();
        for (JsonObject post : HomeCalls.page(posts, req, 10)) {
            out.add(view(post));
        }
        return out;
    }

    /**
     * data.id -> the post (FealBean shape); counts one more view. A post not yet published is
     * shown only to its poster.
     */
    private JsonElement detail(Request req) throws CallError {
        String id = req.str("id");
        JsonObject post;
        synchronized (store) {
            post = existingPost(id);
            JsonObject me = req.user == null ? null : store.find("users", "username", req.user);
            if ("0".equals(Store.str(post, "statu")) && !Store.str(post, "uid").equals(Store.str(me, "uid"))) {
                throw new CallError("0007", "该信息正在审核中");
            }
            JsonObject change = new JsonObject();
            change.addProperty("view_count", Store.intOf(post, "view_count") + 1);
            store.update("flea", "id", id, change);
            post = store.find("flea", "id", id);
        }
        return view(post);
    }

    /** data.id -> {msgList: [newest messages], recomList: [other published posts, newest first]}. */
    private JsonElement messageDetail(Request req) throws CallError {
        String id = req.str("id");
        existingPost(id);
        // With showCount/currentPage (the full message list) one page; else the detail page's few.
        List<JsonObject> all = HomeCalls.newestFirst(store.findAll("flea_messages", "topic_id", id), "create_date");
        JsonArray messages = new JsonArray();
        for (JsonObject m : req.str("showCount").isEmpty() ? all : HomeCalls.page(all, req, DETAIL_ROWS)) {
            if (messages.size() == DETAIL_ROWS && req.str("showCount").isEmpty()) {
                break;
            }
            messages.add(messageView(m));
        }
        JsonArray related = new JsonArray();
        for (JsonObject post : HomeCalls.newestFirst(store.findAll("flea", "statu", PUBLISHED), "create_date")) {
            if (related.size() == DETAIL_ROWS) {
                break;
            }
            if (!Store.str(post, "id").equals(id)) {
                related.add(view(post));
            }
        }
        JsonObject data = new JsonObject();
        data.add("msgList", messages);
        data.add("recomList", related);
        return data;
    }

    /**
     * data.showCount, data.currentPage -> [contact notices sent for the session user's posts,
     * newest first: {topic_id, contact_type, sender_contact, send_date, nickname, head_url, images}].
     */
    private JsonElement contactList(Request req) throws CallError {
        JsonObject me = server.loggedInUser(req);
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (JsonObject l : store.all("flea_links")) {
            JsonObject post = store.find("flea", "id", Store.str(l, "topic_id"));
            if (post != null && Store.str(post, "uid").equals(Store.str(me, "uid"))) {
                mine.add(l);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject l : HomeCalls.page(HomeCalls.newestFirst(mine, "send_date"), req, 10)) {
            JsonObject post = store.find("flea", "id", Store.str(l, "topic_id"));
            JsonObject sender = store.find("users", "uid", Store.str(l, "uid"));
            JsonObject row = new JsonObject();
            row.addProperty("topic_id", Store.intOf(l, "topic_id"));
            row.addProperty("contact_type", Store.intOf(l, "contact_type"));
            row.addProperty("sender_contact", Store.str(l, "sender_contact"));
            row.addProperty("send_date", Store.str(l, "send_date"));
            row.addProperty("nickname", displayName(sender));
            addHead(row, sender);
            row.addProperty("images", Store.str(post, "images"));
            out.add(row);
        }
        return out;
    }

    /**
     * data.content (1-50 chars), data.topic_id; with data.back_id the poster's reply to that
     * message (once per message), else a new message on the post (msg_count grows).
     * Returns the message as the detail lists it.
     */
    private JsonElement addMessage(Request req) throws CallError {
        JsonObject me = server.loggedInUser(req);
        String content = req.str("content");
        if (content.isEmpty()) {
            throw new CallError("0005", "内容不能为空");
        }
        if (content.length() > 50) {
            throw new CallError("0005", "留言长度过长");
        }
        String topicId = req.str("topic_id");
        String backId = req.str("back_id");
        String now = StandInServer.now();
        synchronized (store) {
            JsonObject post = existingPost(topicId);
            if (!backId.isEmpty()) {
                JsonObject message = store.find("flea_messages", "id", backId);
                if (message == null || !Store.str(message, "topic_id").equals(Store.str(post, "id"))) {
                    throw new CallError("0007", "留言不存在");
                }
                if (!Store.str(post, "uid").equals(Store.str(me, "uid"))) {
                    throw new CallError("0008", "只有发帖人可以回复");
                }
                if (!Store.str(message, "r_content").isEmpty()) {
                    throw new CallError("0008", "该留言已回复");
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("r_content", content);
                reply.addProperty("r_uid", Store.str(me, "uid"));
                reply.addProperty("r_create_date", now);
                store.update("flea_messages", "id", backId, reply);
                return messageView(store.find("flea_messages", "id", backId));
            }
            String statu = Store.str(post, "statu");
            if (!PUBLISHED.equals(statu) && !ENDED.equals(statu)) {
                throw new CallError("0008", "该信息未发布");
            }
            JsonObject message = new JsonObject();
            message.addProperty("id", String.valueOf(store.nextId("flea_messages", "id")));
            message.addProperty("topic_id", Store.str(post, "id"));
            message.addProperty("uid", Store.str(me, "uid"));
            message.addProperty("content", content);
            message.addProperty("create_date", now);
            return messageView(store.add("flea_messages", message));
        }
    }

    /** data.topic_id, data.sender_contact, data.contact_type (0/2/3/4) -> notice to the poster. */
    private JsonElement link(Request req) throws CallError {
        JsonObject me = server.loggedInUser(req);
        String contact = req.str("sender_contact");
        String type = req.str("contact_type");
        if (contact.isEmpty()) {
            throw new CallError("0005", "请填写联系方式");
        }
        if (!"0".equals(type) && !"2".equals(type) && !"3".equals(type) && !"4".equals(type)) {
            throw new CallError("0005", "联系方式类型错误");
        }
        synchronized (store) {
            JsonObject post = existingPost(req.str("topic_id"));
            if (ENDED.equals(Store.str(post, "statu"))) {
                throw new CallError("0008", "该信息已结贴");
            }
            if (!PUBLISHED.equals(Store.str(post, "statu"))) {
                throw new CallError("0008", "该信息未发布");
            }
            if (Store.str(post, "uid").equals(Store.str(me, "uid"))) {
                throw new CallError("0008", "不能联系自己发布的信息");
            }
            JsonObject l = new JsonObject();
            l.addProperty("id", String.valueOf(store.nextId("flea_links", "id")));
            l.addProperty("topic_id", Store.str(post, "id"));
            l.addProperty("uid", Store.str(me, "uid"));
            l.addProperty("sender_contact", contact);
            l.addProperty("contact_type", Integer.parseInt(type));
            l.addProperty("send_date", StandInServer.now());
            store.add("flea_links", l);
        }
        return new JsonObject();
    }

    /**
     * data.Keywords (in title or content), is_new (1/0, -1 any), minprice, maxprice, area_id,
     * sort (0 default = newest first, 1 time descending, 2 price ascending, 3 price descending,
     * 4 listing time ascending), showCount, currentPage -> [published posts that match, that page].
     */
    private JsonElement search(Request req) throws CallError {
        String key = req.str("Keywords");
        String isNew = req.str("is_new");
        String area = req.str("area_id");
        double min = price(req.str("minprice"), 0);
        double max = price(req.str("maxprice"), Double.MAX_VALUE);
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject post : HomeCalls.newestFirst(store.findAll("flea", "statu", PUBLISHED), "create_date")) {
            double p = price(Store.str(post, "price"), 0);
            if ((key.isEmpty() || Store.str(post, "title").contains(key) || Store.str(post, "content").contains(key))
                    && (isNew.isEmpty() || "-1".equals(isNew) || isNew.equals(Store.str(post, "is_new")))
                    && (area.isEmpty() || area.equals(Store.str(post, "area_id")))
                    && p >= min && p <= max) {
                found.add(post);
            }
        }
        final String sort = req.str("sort");
        if ("2".equals(sort) || "3".equals(sort)) {
            Collections.sort(found, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    int c = Double.compare(price(Store.str(a, "price"), 0), price(Store.str(b, "price"), 0));
                    return "2".equals(sort) ? c : -c;
                }
            });
        } else if ("4".equals(sort)) {
            Collections.reverse(found);
        }
        JsonArray out = new JsonArray();
        for (JsonObject post : HomeCalls.page(found, req, 10)) {
            out.add(view(post));
        }
        return out;
    }

    /** No data -> {} when the session user may publish; refused while too many posts await review. */
    private JsonElement checkPush(Request req) throws CallError {
        JsonObject me = server.loggedInUser(req);
        int waiting = 0;
        for (JsonObject post : store.findAll("flea", "uid", Store.str(me, "uid"))) {
            waiting += NOT_AUDITED.equals(Store.str(post, "statu")) ? 1 : 0;
        }
        if (waiting >= MAX_WAITING) {
            throw new CallError("0008", "您有" + waiting + "条信息正在审核中，请审核通过后再发布");
        }
        return new JsonObject();
    }

    /**
     * data.title, content, price (0-10,000,000), images (3-5 uploaded paths, comma list),
     * channel_id, is_new, price_is_show, area_id, area_name, address -> the new post, not audited.
     */
    private JsonElement publish(Request req) throws CallError {
        JsonObject me = server.loggedInUser(req);
        checkPush(req);
        String images = req.str("images");
        int count = images.isEmpty() ? 0 : images.split(",").length;
        if (count < 3 || count > 5) {
            throw new CallError("0005", "请上传3至5张图片");
        }
        if (req.str("title").isEmpty() || req.str("content").isEmpty()) {
            throw new CallError("0005", "标题和内容不能为空");
        }
        double p = price(req.str("price"), -1);
        if (p <= 0 || p > 10000000) {
            throw new CallError("0005", "价格错误");
        }
        if (price(req.str("channel_id"), 0) <= 0) {
            throw new CallError("0005", "请选择商品分类");
        }
        JsonObject post = new JsonObject();
        synchronized (store) {
            post.addProperty("id", store.nextId("flea", "id"));
            post.addProperty("uid", Store.str(me, "uid"));
            for (String f : new String[]{"title", "content", "price", "images", "address", "area_id", "area_name"}) {
                post.addProperty(f, req.str(f));
            }
            post.addProperty("price_is_show", "1".equals(req.str("price_is_show")) ? 1 : 0);
            post.addProperty("is_new", "1".equals(req.str("is_new")) ? 1 : 0);
            post.addProperty("channel_id", (int) price(req.str("channel_id"), 0));
            post.addProperty("create_date", StandInServer.now());
            post.addProperty("statu", 0);
            post.addProperty("view_count", 0);
            store.add("flea", post);
        }
        return view(post);
    }

    /**
     * data.statu (0 not audited, 1 published, 2 the rest: refused or ended), showCount,
     * currentPage -> [the session user's posts in that state, newest first, that page].
     */
    private JsonElement myList(Request req) throws CallError {
        JsonObject me = server.loggedInUser(req);
        String statu = req.str("statu");
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (JsonObject post : store.findAll("flea", "uid", Store.str(me, "uid"))) {
            String s = Store.str(post, "statu");
            if ("2".equals(statu) ? "2".equals(s) || ENDED.equals(s) : s.equals(statu)) {
                mine.add(post);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject post : HomeCalls.page(HomeCalls.newestFirst(mine, "create_date"), req, 8)) {
            out.add(view(post));
        }
        return out;
    }

    /** data.id of the session user's published post -> ended (statu 3). */
    private JsonElement end(Request req) throws CallError {
        JsonObject change = new JsonObject();
        change.addProperty("statu", 3);
        synchronized (store) {
            ownPost(req, PUBLISHED, "只能结束已发布的信息");
            store.update("flea", "id", req.str("id"), change);
        }
        return new JsonObject();
    }

    /** data.id of the session user's post awaiting review -> removed. */
    private JsonElement cancel(Request req) throws CallError {
        synchronized (store) {
            ownPost(req, NOT_AUDITED, "只能取消审核中的信息");
            store.remove("flea", "id", req.str("id"));
        }
        return new JsonObject();
    }

    /** Multipart "file" (+ gname, type) -> plain {flag "true", url (path after the picture server)}. */
    // ---- views ----------------------------------------------------------------------------------

    /** A post as the app's FealBean reads it, with seller, counts and the newest message. */
    private JsonObject view(JsonObject post) {
        String id = Store.str(post, "id");
        String uid = Store.str(post, "uid");
        JsonObject seller = store.find("users", "uid", uid);
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.intOf(post, "id"));
        o.addProperty("title", Store.str(post, "title"));
        o.addProperty("content", Store.str(post, "content"));
        o.addProperty("price", Store.str(post, "price"));
        o.addProperty("price_is_show", Store.intOf(post, "price_is_show"));
        o.addProperty("images", Store.str(post, "images"));
        o.addProperty("address", Store.str(post, "address"));
        o.addProperty("create_date", Store.str(post, "create_date"));
        o.addProperty("statu", Store.intOf(post, "statu"));
        o.addProperty("view_count", Store.intOf(post, "view_count"));
        o.addProperty("uid", uid);
        o.addProperty("uname", displayName(seller));
        addHead(o, seller);
        o.addProperty("register_date", Store.str(seller, "create_time"));
        o.addProperty("publish_count", store.findAll("flea", "uid", uid).size());
        List<JsonObject> messages = HomeCalls.newestFirst(store.findAll("flea_messages", "topic_id", id), "create_date");
        o.addProperty("msg_count", messages.size());
        o.addProperty("want_bug_count", store.findAll("flea_links", "topic_id", id).size());
        if (!messages.isEmpty()) {
            o.add("msg", messageView(messages.get(0)));
        }
        return o;
    }

    /** A message as the app's QueAns reads it; the r_ fields only once the poster replied. */
    private JsonObject messageView(JsonObject m) {
        JsonObject author = store.find("users", "uid", Store.str(m, "uid"));
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.str(m, "id"));
        o.addProperty("topic_id", Store.str(m, "topic_id"));
        o.addProperty("content", Store.str(m, "content"));
        o.addProperty("create_date", Store.str(m, "create_date"));
        o.addProperty("uname", displayName(author));
        addHead(o, author);
        if (!Store.str(m, "r_content").isEmpty()) {
            o.addProperty("r_content", Store.str(m, "r_content"));
            o.addProperty("r_uname", displayName(store.find("users", "uid", Store.str(m, "r_uid"))));
            o.addProperty("r_create_date", Store.str(m, "r_create_date"));
        }
        return o;
    }

    // ---- helpers --------------------------------------------------------------------------------

    private JsonObject existingPost(String id) throws CallError {
        JsonObject post = id.isEmpty() ? null : store.find("flea", "id", id);
        if (post == null) {
            throw new CallError("0007", "信息不存在");
        }
        return post;
    }

    private JsonObject ownPost(Request req, String statu, String wrongState) throws CallError {
        JsonObject post = existingPost(req.str("id"));
        if (!Store.str(post, "uid").equals(Store.str(server.loggedInUser(req), "uid"))) {
            throw new CallError("0008", "不是您发布的信息");
        }
        if (!statu.equals(Store.str(post, "statu"))) {
            throw new CallError("0008", wrongState);
        }
        return post;
    }

    private static double price(String text, double fallback) {
        try {
            return text.isEmpty() ? fallback : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The user's nickname, else the phone; "" for an unknown user. */
    private static String displayName(JsonObject user) {
        String nickname = Store.str(user, "nickname");
        return nickname.isEmpty() ? Store.str(user, "username") : nickname;
    }

    /**
     * head_url as the app joins it (picture server + "/" + head_url): without the leading "/";
     * left out when the user has no avatar, so the app shows its placeholder.
     */
    private static void addHead(JsonObject o, JsonObject user) {
        String head = Store.str(user, "head_url").replaceFirst("^/+", "");
        if (!head.isEmpty()) {
            o.addProperty("head_url", head);
        }
    }
}
