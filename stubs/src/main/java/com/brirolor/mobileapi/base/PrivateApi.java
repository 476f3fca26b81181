/*
 * Stand-in for the smart-entry vendor's mobile API SDK (not served by any registry): the calls to
 * the vendor's private-cloud REST service. Each sends its arguments as a plain JSON POST to the
 * base URL given to toLogin plus the path named below; the service answers
 * {"state": true|false, "data": ...}.
 */
package com.brirolor.mobileapi.base;

import com.brirolor.http.RequestCall;
import com.brirolor.http.Response;
import com.brirolor.http.ResultList;
import com.brirolor.http.ResultObj;
import com.brirolor.mobileapi.pri.HouseAndRoom;
import com.brirolor.mobileapi.pri.MyCommunity;
import com.brirolor.mobileapi.pri.SubSystemModel;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.MalformedURLException;

public class PrivateApi {

    /** Set by toLogin; the later calls go to the same service. */
    private static volatile String baseUrl;

    /** POST {account, pwd, type} to baseUrl + "api/login". */
    public static RequestCall<ResultObj<HouseAndRoom>> toLogin(String account, String pwd, int type, String baseUrl)
            throws MalformedURLException {
        PrivateApi.baseUrl = baseUrl;
        return post("api/login", obj(HouseAndRoom.class), "account", account, "pwd", pwd, "type", type);
    }

    /** POST {} to "api/subsystem/list". */
    public static RequestCall<ResultList<SubSystemModel>> getSubSystemList() throws MalformedURLException {
        return post("api/subsystem/list", list(SubSystemModel.class));
    }

    /** POST {token} to "api/user/communities". */
    public static RequestCall<ResultList<MyCommunity>> getUserCommunities(String token) throws MalformedURLException {
        return post("api/user/communities", list(MyCommunity.class), "token", token);
    }

    /**
     * POST {token, type} to "api/subsystem/config" on the calling thread. True when the service
     * answers state true with data true (the sub-system is enabled for this user).
     */
    public static boolean getSubSystemConfig(String token, int type) throws IOException {
        RequestCall<ResultObj<Boolean>> call = post("api/subsystem/config", obj(Boolean.class), "token", token, "type", type);
        Response<ResultObj<Boolean>> response = call.execute();
        ResultObj<Boolean> result = response.body();
        return result != null && result.isState() && Boolean.TRUE.equals(result.getData());
    }

    private static <T> RequestCall<T> post(String path, Type type, Object... fields) throws MalformedURLException {
        return new RequestCall<T>(RequestCall.join(baseUrl, path), RequestCall.fields(fields), type).checkUrl();
    }

    private static Type obj(Class<?> data) {
        return TypeToken.getParameterized(ResultObj.class, data).getType();
    }

    private static Type list(Class<?> data) {
        return TypeToken.getParameterized(ResultList.class, data).getType();
    }
}
