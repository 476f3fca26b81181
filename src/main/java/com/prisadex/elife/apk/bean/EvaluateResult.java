package com.prisadex.elife.apk.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * One voter's satisfaction evaluation result.
 */
public class EvaluateResult implements Serializable {

    private String create_time;
    private String total_score;
    private String voter_name;

    /**
     * Returns null when str is null or empty. Throws JsonSyntaxException on malformed JSON.
     */
    public static EvaluateResult objectFromData(String str) {
        return new Gson().fromJson(str, EvaluateResult.class);
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getTotal_score() {
        return total_score;
    }

    public String getVoter_name() {
        return voter_name;
    }
}
