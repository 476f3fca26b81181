/*
 * Stand-in for the smart-entry vendor's mobile API SDK (not served by any registry): the
 * in-memory session of the logged-in user (login data, URLs, communities, doors).
 */
package com.brirolor.mobileapi.utils;

import com.brirolor.mobileapi.pri.HouseAndRoom;
import com.brirolor.mobileapi.pri.MyCommunity;
import com.brirolor.smartentry.entity.Equipment_2k3k;
import com.brirolor.smartentry.entity.Equipment_Mobile;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds what one login brought. Before loginPriSuccessful there is no session: getToken then
 * throws NullPointerException, which callers use as the "not logged in" test.
 */
public class SessionCache {

    private static final SessionCache INSTANCE = new SessionCache();

    private volatile HouseAndRoom data;
    private volatile String priUrl;
    private volatile String account;
    private volatile String str;
    private final Map<String, String> smartEntryUrls = new ConcurrentHashMap<>();
    private volatile List<MyCommunity> communities;
    private volatile List<Equipment_2k3k> doors2k3k;
    private volatile List<Equipment_Mobile> u9Doors;

    public static SessionCache get() {
        return INSTANCE;
    }

    /** Starts a session; the door lists and communities of an earlier session are dropped. */
    public void loginPriSuccessful(HouseAndRoom data, String priUrl, String account, String str) {
        this.data = data;
        this.priUrl = priUrl;
        this.account = account;
        this.str = str;
        communities = null;
        doors2k3k = null;
        u9Doors = null;
    }

    /** The login's token; throws NullPointerException when nobody is logged in. */
    public String getToken() {
        return data.getToken();
    }

    public HouseAndRoom getHouse() {
        return data;
    }

    public String getPriUrl() {
        return priUrl;
    }

    public String getAccount() {
        return account;
    }

    public String getStr() {
        return str;
    }

    /** The smart-entry service URL remembered for that account, or null. */
    public String getSmartEntryUrl(String account) {
        return account == null ? null : smartEntryUrls.get(account);
    }

    public void setSmartEntryUrl(String account, String host) {
        if (account == null) {
            return;
        }
        if (host == null) {
            smartEntryUrls.remove(account);
        } else {
            smartEntryUrls.put(account, host);
        }
    }

    public void setCommunities(List<MyCommunity> communities) {
        this.communities = communities;
    }

    /** The first of the user's communities, or null when none is known. */
    public MyCommunity getCurCommunity() {
        List<MyCommunity> list = communities;
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /** The current community's door system (0/3 u9, 1/2 2k3k), or -1 when none is known. */
    public int getCurCommunityType() {
        MyCommunity community = getCurCommunity();
        return community == null ? -1 : community.getType();
    }

    public List<Equipment_2k3k> get2k3kDoors() {
        return doors2k3k;
    }

    public void set2k3kDoors(List<Equipment_2k3k> doors) {
        this.doors2k3k = doors;
    }

    public List<Equipment_Mobile> getU9Doors() {
        return u9Doors;
    }

    public void setU9Doors(List<Equipment_Mobile> doors) {
        this.u9Doors = doors;
    }
}
