/*
 * Stand-in for the smart-entry vendor's mobile API SDK (not served by any registry): opening a u9
 * door through the smart-entry REST service, which commands the door device.
 */
package com.brirolor.mobileapi.process;

import com.brirolor.http.Callback;
import com.brirolor.http.RequestCall;
import com.brirolor.http.Response;
import com.brirolor.http.ResultObj;
import com.brirolor.mobileapi.utils.SessionCache;
import com.brirolor.smartentry.entity.Equipment_Mobile;
import com.google.gson.reflect.TypeToken;

/**
 * unlock POSTs {token, houseId, EQ_AutoID, EQ_CommunityID, EQ_Num} to the session's smart-entry
 * URL + "api/equipment/unlock"; the service answers {"state", "data": true|false, "code", "msg"}.
 */
public class TcDoorProcess {

    /** onError code when the request failed or no smart-entry URL is known. */
    public static final int ERROR_REQUEST = -1;

    private final TcProcessCallback callback;

    public TcDoorProcess(TcProcessCallback callback) {
        this.callback = callback;
    }

    public void unlock(String token, Equipment_Mobile door, String houseId) {
        SessionCache session = SessionCache.get();
        String url = session.getSmartEntryUrl(session.getAccount());
        RequestCall<ResultObj<Boolean>> call = new RequestCall<>(
                RequestCall.join(url, "api/equipment/unlock"),
                RequestCall.fields("token", token, "houseId", houseId, "EQ_AutoID", door.getEQ_AutoID(),
                        "EQ_CommunityID", door.getEQ_CommunityID(), "EQ_Num", door.getEQ_Num()),
                TypeToken.getParameterized(ResultObj.class, Boolean.class).getType());
        call.enqueue(new Callback<ResultObj<Boolean>>() {
            @Override
            public void onResponse(RequestCall<ResultObj<Boolean>> call, Response<ResultObj<Boolean>> response) {
                ResultObj<Boolean> result = response.body();
                if (result == null) {
                    callback.onError(ERROR_REQUEST, "no answer from the smart-entry service");
                } else if (result.isState() && Boolean.TRUE.equals(result.getData())) {
                    callback.onUnlockSuccessful();
                    callback.onSuccessful();
                } else {
                    callback.onUnlockFail(result.getCode(), result.getMsg() == null ? "开锁失败" : result.getMsg());
                }
            }

            @Override
            public void onFailure(RequestCall<ResultObj<Boolean>> call, Throwable t) {
                callback.onError(ERROR_REQUEST, String.valueOf(t.getMessage()));
            }
        });
    }
}
