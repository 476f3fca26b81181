package com.prisadex.elife.apk.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * The result of an Alipay payment, read from the map that PayTask.payV2 returns. resultStatus
 * "9000" means the payment succeeded.
 */
public class PayResult implements Serializable {

    private String resultStatus;
    private String result;
    private String memo;

    /**
     * Takes the values of the keys "resultStatus", "result" and "memo". A null map, or a missing
     * key, leaves that value null.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
