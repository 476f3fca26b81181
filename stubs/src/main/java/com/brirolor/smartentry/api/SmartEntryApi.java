/*
 * Stand-in for the smart-entry vendor's SDK (not served by any registry): the calls to the
 * smart-entry REST service, which commands the door devices. Each sends its arguments as a plain
 * JSON POST to the URL given to init (u9 calls) or init2k3k (2k3k calls) plus the path named
 * below; the service answers {"state": true|false, "data": ...}.
 */
package com.brirolor.smartentry.api;

import com.brirolor.http.RequestCall;
import com.brirolor.http.ResultList;
import com.brirolor.http.ResultObj;
import com.brirolor.smartentry.entity.AfficheReleaseView;
import com.brirolor.smartentry.entity.Equipment_2k3k;
import com.brirolor.smartentry.entity.Equipment_Mobile;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.MalformedURLException;

public class SmartEntryApi {

    private static volatile String url;
    private static volatile String priUrl;

    /** The smart-entry service of the u9 calls. */
    public static void init(String url) {
        SmartEntryApi.url = url;
    }

    /** The private-cloud service of the 2k3k calls. */
    public static void init2k3k(String priUrl) {
        SmartEntryApi.priUrl = priUrl;
    }

    /** POST {token, communityId} to priUrl + "api/2k3k/equipments". */
    public static RequestCall<ResultList<Equipment_2k3k>> get2k3kEquipments(String token, String communityId)
            throws MalformedURLException {
        return new RequestCall<ResultList<Equipment_2k3k>>(RequestCall.join(priUrl, "api/2k3k/equipments"),
                RequestCall.fields("token", token, "communityId", communityId), list(Equipment_2k3k.class)).checkUrl();
    }

    /** POST {token, communityId, doorId} to priUrl + "api/2k3k/unlock"; data true when the door opened. */
    public static RequestCall<ResultObj<Boolean>> toUnlock2k3k(String token, String communityId, String doorId)
            throws MalformedURLException {
        return new RequestCall<ResultObj<Boolean>>(RequestCall.join(priUrl, "api/2k3k/unlock"),
                RequestCall.fields("token", token, "communityId", communityId, "doorId", doorId),
                obj(Boolean.class)).checkUrl();
    }

    /** POST {token} to url + "api/equipment/list"; a bad URL reaches the callback's onFailure. */
    public static RequestCall<ResultList<Equipment_Mobile>> getEquipmentList(String token) {
        return new RequestCall<>(RequestCall.join(url, "api/equipment/list"), RequestCall.fields("token", token),
                list(Equipment_Mobile.class));
    }

    /** POST {token} to url + "api/equipment/random-pwd"; data is a visitor password. */
    public static RequestCall<ResultObj<String>> getRandomUnlockPwd(String token) {
        return new RequestCall<>(RequestCall.join(url, "api/equipment/random-pwd"), RequestCall.fields("token", token),
                obj(String.class));
    }

    /** POST {token} to url + "api/bulletin/summary"; data is the list of bulletins. */
    public static RequestCall<ResultList<AfficheReleaseView>> getBulletinSummary(String token) {
        return new RequestCall<>(RequestCall.join(url, "api/bulletin/summary"), RequestCall.fields("token", token),
                list(AfficheReleaseView.class));
    }

    private static Type obj(Class<?> data) {
        return TypeToken.getParameterized(ResultObj.class, data).getType();
    }

    private static Type list(Class<?> data) {
        return TypeToken.getParameterized(ResultList.class, data).getType();
    }
}
