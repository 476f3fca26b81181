package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (not served by any registry). Payment is not rebuilt:
 * there is no Alipay app or server here, so every order ends unpaid, with the answer the SDK
 * gives when the user leaves the payment: resultStatus "6001", result "", memo "支付未完成".
 */
public class PayTask {

    private static final String TAG = "PayTask";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Log.d(TAG, "payV2 from " + (activity == null ? "null" : activity.getClass().getSimpleName())
                + " order=" + orderInfo + ": not paid (no Alipay here)");
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "支付未完成");
        return result;
    }
}
