/*
 * Holds one evaluation content entry with its content and evaluate ids, a score and a description,
 * parsed from JSON by objectFromData with keys matched to field names.
 */
package com.prisadex.elife.apk.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class EvaluateContent implements Serializable {
    private long content_id;
    private long evaluate_id;
    private int score;
    private String service_content;
    /**
     * isSelected and voteScore are filled from JSON only if keys with those exact names are
     * present; otherwise they start as false and 0. Their setters can change them after parsing,
     * independently of score.
     */
    private boolean isSelected;
    private int voteScore;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getVoteScore() {
        return voteScore;
    }

    public void setVoteScore(int voteScore) {
        this.voteScore = voteScore;
    }

    public static EvaluateContent objectFromData(String str) {

        return new Gson().fromJson(str, EvaluateContent.class);
    }

    public long getContent_id() {
        return content_id;
    }

    public void setContent_id(long content_id) {
        this.content_id = content_id;
    }

    public long getEvaluate_id() {
        return evaluate_id;
    }

    public void setEvaluate_id(long evaluate_id) {
        this.evaluate_id = evaluate_id;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getService_content() {
        return service_content;
    }

    public void setService_content(String service_content) {
        this.service_content = service_content;
    }
}
