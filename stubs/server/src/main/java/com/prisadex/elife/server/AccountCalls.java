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

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Account calls: login, verification codes, register, reset password, the user's profile with
 * roles and door keys, the Bluetooth door-key list, and the old PHP reg_set (nickname and sex).
 * Store: "users" {uid, username (phone), password (lowercase MD5 hex), nickname, sex, head_url},
 * "roles" {user = phone, type yz/jt/zk, ...RoleBean fields}, "doorkeys" {user, sn, mac, devKey,
 * devType, title}.
 */
class AccountCalls {

    private static final String[] DOOR_KEY_FIELDS = {"sn", "mac", "devKey", "devType", "title"};

    private final StandInServer server;
    private final Store store;
    /** phone -> verification code issued and not yet used. */
    private final Map<String, String> codes = new ConcurrentHashMap<String, String>();
    private final SecureRandom random = new SecureRandom();

    AccountCalls(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    void register() {
        server.on(StandInServer.APP + "account/login", this::login);
        server.on(StandInServer.APP + "captcha/getcode", this::getCode);
        server.on(StandInServer.APP + "account/regist", this::regist);
        server.on(StandInServer.APP + "account/forget_user_pass", this::forgetPassword);
        server.on(StandInServer.APP + "auth/userInfo", this::userInfo);
        server.on(StandInServer.APP + "auth/bluetooth/list", this::bluetoothList);
        server.onPhp("/sys_api/app/reg_set.php", this::regSet);
    }

    String lastCode(String phone) {
        return codes.get(phone);
    }

    /** data.username, data.password (MD5) -> cookie token, {token, uid, user_name, nickname, sex, head_url}. */
    private JsonElement login(Request req) throws CallError {
        JsonObject user = store.find("users", "username", req.str("username"));
        if (user == null || req.str("password").isEmpty()
                || !req.str("password").equalsIgnoreCase(Store.str(user, "password"))) {
            throw new CallError("0001", "用户名或密码错误");
        }
        String token = server.newSession(Store.str(user, "username"));
        req.setCookie("token", token);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("uid", Store.str(user, "uid"));
        data.addProperty("user_name", Store.str(user, "username"));
        data.addProperty("nickname", Store.str(user, "nickname"));
        data.addProperty("sex", Store.str(user, "sex"));
        data.addProperty("head_url", Store.str(user, "head_url"));
        return data;
    }

    /** data.phone, data.type ("1" register, "2" forget password) -> issues a 6-digit code. */
    private JsonElement getCode(Request req) throws CallError {
        String phone = req.str("phone");
        String type = req.str("type");
        if (phone.isEmpty()) {
            throw new CallError("0005", "手机号不能为空");
        }
        boolean registered = store.find("users", "username", phone) != null;
        if ("1".equals(type)) {
            if (registered) {
                throw new CallError("0003", "该手机号已注册");
            }
        } else if ("2".equals(type)) {
            if (!registered) {
                throw new CallError("0004", "该手机号未注册");
            }
        } else {
            throw new CallError("0005", "验证码类型错误");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[stand-in] code for " + phone + ": " + code);
        return new JsonObject();
    }

    /** data.username, data.password (MD5), data.code, data.r_code (optional) -> creates the user. */
    private JsonElement regist(Request req) throws CallError {
        String phone = req.str("username");
        String password = checkedPassword(req);
        checkCode(phone, req.str("code"));
        synchronized (store) {
            if (store.find("users", "username", phone) != null) {
                throw new CallError("0003", "该手机号已注册");
            }
            JsonObject user = new JsonObject();
            user.addProperty("uid", String.valueOf(store.nextId("users", "uid")));
            user.addProperty("username", phone);
            user.addProperty("password", password);
            user.addProperty("nickname", "");
            user.addProperty("sex", "1");
            user.addProperty("head_url", "");
            user.addProperty("r_code", req.str("r_code"));
            user.addProperty("create_time", StandInServer.now());
            store.add("users", user);
        }
        codes.remove(phone);
        return new JsonObject();
    }

    /** data.username, data.password (MD5), data.code -> sets the new password. */
    private JsonElement forgetPassword(Request req) throws CallError {
        String phone = req.str("username");
        String password = checkedPassword(req);
        checkCode(phone, req.str("code"));
        JsonObject change = new JsonObject();
        change.addProperty("password", password);
        if (store.update("users", "username", phone, change) == 0) {
            throw new CallError("0004", "该手机号未注册");
        }
        codes.remove(phone);
        return new JsonObject();
    }

    /** The session user's profile: {user_name, nickname, ..., user_door_key, ownerlist, familylist, tenantlist}. */
    private JsonElement userInfo(Request req) throws CallError {
        JsonObject user = server.loggedInUser(req);
        JsonObject data = new JsonObject();
        data.addProperty("uid", Store.str(user, "uid"));
        data.addProperty("user_name", Store.str(user, "username"));
        data.addProperty("nickname", Store.str(user, "nickname"));
        data.addProperty("sex", Store.str(user, "sex"));
        data.addProperty("head_url", Store.str(user, "head_url"));
        data.add("user_door_key", doorKeys(req.user));
        JsonArray owners = new JsonArray();
        JsonArray family = new JsonArray();
        JsonArray tenants = new JsonArray();
        for (JsonObject role : store.findAll("roles", "user", req.user)) {
            String type = Store.str(role, "type");
            if ("yz".equals(type)) {
                owners.add(MeCalls.house(store, role));
            } else if ("jt".equals(type)) {
                family.add(role);
            } else if ("zk".equals(type)) {
                tenants.add(role);
            }
        }
        data.add("ownerlist", owners);
        data.add("familylist", family);
        data.add("tenantlist", tenants);
        return data;
    }

    /** {bluetoothlist: [the session user's door keys]}. */
    private JsonElement bluetoothList(Request req) throws CallError {
        server.loggedInUser(req);
        JsonObject data = new JsonObject();
        data.add("bluetoothlist", doorKeys(req.user));
        return data;
    }

    /**
     * PHP: username (phone), nicheng, sex (1 male, 2 female) -> sets the user's nickname and sex;
     * result "101" when another user already has that nickname, "0" for an unknown user or bad
     * input.
     */
    private JsonElement regSet(Request req) throws CallError {
        String phone = req.str("username");
        String nickname = req.str("nicheng");
        String sex = req.str("sex");
        if (nickname.isEmpty()) {
            throw new CallError("0", "昵称不能为空");
        }
        if (!"1".equals(sex) && !"2".equals(sex)) {
            throw new CallError("0", "性别错误");
        }
        synchronized (store) {
            if (store.find("users", "username", phone) == null) {
                throw new CallError("0", "用户不存在");
            }
            for (JsonObject other : store.findAll("users", "nickname", nickname)) {
                if (!Store.str(other, "username").equals(phone)) {
                    throw new CallError("101", "昵称已被使用");
                }
            }
            JsonObject change = new JsonObject();
            change.addProperty("nickname", nickname);
            change.addProperty("sex", sex);
            store.update("users", "username", phone, change);
        }
        return new JsonObject();
    }

    private JsonArray doorKeys(String phone) {
        JsonArray keys = new JsonArray();
        for (JsonObject key : store.findAll("doorkeys", "user", phone)) {
            keys.add(Store.pick(key, DOOR_KEY_FIELDS));
        }
        return keys;
    }

    private static String checkedPassword(Request req) throws CallError {
        if (req.str("username").isEmpty()) {
            throw new CallError("0005", "手机号不能为空");
        }
        String password = req.str("password").toLowerCase(Locale.ROOT);
        if (password.isEmpty()) {
            throw new CallError("0005", "密码不能为空");
        }
        return password;
    }

    private void checkCode(String phone, String code) throws CallError {
        String issued = codes.get(phone);
        if (issued == null || !issued.equals(code)) {
            throw new CallError("0002", "验证码错误");
        }
    }
}
