/*
 * Holds a vote's summary with count_post and total_tickets as ints, vote_id as a long, and the
 * dates and estate name as strings kept unparsed.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * A vote's summary: dates, estate, candidates to pick and tickets.
 */
public class VoteInfo implements Serializable {

    private int count_post;
    private String end_time;
    private String house_estate_name;
    private String start_time;
    private int total_tickets;
    /**
     * A long holds ids past the int range, e.g. 3000000000; an absent key leaves 0.
     */
    private long vote_id;

    public int getCount_post() {
        return count_post;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getHouse_estate_name() {
        return house_estate_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public int getTotal_tickets() {
        return total_tickets;
    }

    public long getVote_id() {
        return vote_id;
    }
}
