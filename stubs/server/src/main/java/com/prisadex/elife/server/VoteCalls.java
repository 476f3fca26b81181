/*
 * Backend stand-in for the app's servers (property-appserver, mallserver, sys_api PHP, config
 * portal), used for runs and tests on this machine. Not part of the app.
 */
package com.prisadex.elife.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prisadex.elife.server.StandInServer.CallError;
import com.prisadex.elife.server.StandInServer.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Owners' votes: committee elections, other votes, their attachments ("附签", extend votes),
 * property-company tenders and their renewals, maintenance-fund votes and satisfaction surveys.
 * Each vote is cast for a room of the session user ("roles" by user and room_id; extend votes,
 * which name no room, by the user), once; the counts replied are computed from the ballots held.
 * Store:
 * "elections" {election_id, vote_id, house_estate_id, house_estate_name, ele_state (1 voting,
 * 2..10 ended), count_post, standby_post, election_grade, create_time, start_time, end_time};
 * "candidates" {candidate_id, election_id, candidate_name, gender, candidate_age,
 * candidate_company_name, candidate_profession, for_title}; "election_files" {pic_id,
 * election_id, origin_name, pic_url, kind "file"/"pic"}; "election_ballots" {election_id, room_id,
 * agree_status, candidates [{business_id, agree}], voter_name, phone, create_time};
 * "other_votes" {other_vote_id, house_estate_id, house_estate_name, title, content, contact_name,
 * remark, other_vote_state (1 voting, 2 ended), start_time, end_time}; "other_ballots"
 * {other_vote_id, room_id, agree, ...voter};
 * "extend_votes" {extend_vote_id, kind "karma"/"other", house_estate_id, house_estate_name, title,
 * content, contact_name, election_grade, vote_state, start_time, end_time}; "extend_ballots"
 * {extend_vote_id, user, agree, ...voter};
 * "tenders" {tender_id, vote_id, house_estate_id, house_estate_name, vote_state, create_time,
 * start_time, end_time}; "tender_companies" {tender_detail_id, tender_id, company_name, content};
 * "tender_ballots" {tender_id, room_id, companys [{business_id, agree}], ...voter};
 * "tender_extends" {extend_vote_id, tender_id, house_estate_id, house_estate_name, vote_state,
 * start_time, end_time}; "tender_extend_ballots" {extend_vote_id, user, agree, ...voter};
 * "funds_votes" {vote_id, mfunds_id, house_estate_id, house_estate_name, title, vote_type (1
 * budget, 2 accounts), vote_state, create_date, start_time, end_time, amount_budgetary,
 * building_name, applicant_name, street_office_name}; "funds_ballots" {vote_id, room_id,
 * agree_auth, agree_budg, ...voter}; "room_areas" {room_id, building_area};
 * "surveys" {evaluate_id, house_estate_id, house_estate_name, evaluate_title, start_time,
 * end_time}; "survey_items" {content_id, evaluate_id, service_content, score}; "survey_answers"
 * {evaluate_id, room_id, contents [{content_id, voteScore}], total_score, ...voter}.
 * A vote passes when more than half of the estate's rooms agreed.
 */
class VoteCalls {

    private final StandInServer server;
    private final Store store;

    VoteCalls(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    void register() {
        String a = StandInServer.APP + "auth/";
        server.on(a + "karma/list", this::karmaList);
        server.on(a + "karma/detail", this::karmaDetail);
        server.on(a + "karma/vote", this::karmaVote);
        server.on(a + "karma/extends/list", req -> extendList(req, "karma"));
        server.on(a + "karma/extends/detail", this::extendDetail);
        server.on(a + "othervote/extends/list", req -> extendList(req, "other"));
        server.on(a + "othervote/extends/detail", this::extendDetail);
        server.on(a + "othervote/extends/vote", this::extendVote);
        server.on(a + "othervote/list", this::otherList);
        server.on(a + "othervote/detail", this::otherDetail);
        server.on(a + "othervote/vote", this::otherVote);
        server.on(a + "tender/list", this::tenderList);
        server.on(a + "tender/detail", this::tenderDetail);
        server.on(a + "tender/vote", this::tenderVote);
        server.on(a + "tender/extends/list", this::tenderExtendList);
        server.on(a + "tender/extends/detail", this::tenderExtendDetail);
        server.on(a + "tender/extends/vote", this::tenderExtendVote);
        server.on(a + "funds/list", this::fundsList);
        server.on(a + "funds/detail", this::fundsDetail);
        server.on(a + "funds/vote", this::fundsVote);
        server.on(a + "satisfied/detail", this::satisfiedDetail);
        server.on(a + "satisfied/vote", this::satisfiedVote);
    }

    // ---- committee elections ------------------------------------------------------------------

    /** data.room_id, paging -> {karmaVotelist: [elections of the room's estate, newest first]}. */
    private JsonElement karmaList(Request req) throws CallError {
        JsonObject room = myRoom(req, req.str("room_id"));
        JsonArray out = new JsonArray();
        for (JsonObject e : estatePage("elections", room, req)) {
            e.addProperty("voted_room", store.findAll("election_ballots", "election_id", Store.str(e, "election_id")).size());
            e.addProperty("total_room", estateRooms(Store.str(room, "house_estate_id")).size());
            e.addProperty("count_candidate", store.findAll("candidates", "election_id", Store.str(e, "election_id")).size());
            out.add(e);
        }
        return wrap("karmaVotelist", out);
    }

    /**
     * data.election_id (room_id optional: that room only, else the user's rooms of the estate) ->
     * {election, condidateList (count_agree), attachList, picList, roomDetailList (each room's
     * checkedCondidates and voteDetailPd once voted), result}.
     */
    private JsonElement karmaDetail(Request req) throws CallError {
        JsonObject election = existing("elections", "election_id", req.str("election_id"), "该选举不存在");
        String id = Store.str(election, "election_id");
        List<JsonObject> ballots = store.findAll("election_ballots", "election_id", id);
        JsonObject info = Store.pick(election, "vote_id", "count_post", "start_time", "end_time", "house_estate_name");
        info.addProperty("total_tickets", ballots.size());
        List<JsonObject> candidates = store.findAll("candidates", "election_id", id);
        JsonArray candidateList = new JsonArray();
        for (JsonObject c : candidates) {
            int agree = 0;
            for (JsonObject b : ballots) {
                agree += "1".equals(choice(b, "candidates", Store.str(c, "candidate_id"))) ? 1 : 0;
            }
            c.addProperty("count_agree", agree);
            candidateList.add(c);
        }
        List<JsonObject> rooms = req.str("room_id").isEmpty()
                ? myRooms(req, Store.str(election, "house_estate_id"))
                : java.util.Collections.singletonList(myRoom(req, req.str("room_id")));
        JsonArray roomDetails = new JsonArray();
        for (JsonObject room : rooms) {
            JsonObject detail = Store.pick(room, "room_id", "building_name", "unit_name", "room_num", "house_estate_name");
            detail.addProperty("owner_room_name", Store.str(room, "owner_name"));
            detail.add("vote_id", election.get("vote_id"));
            JsonObject ballot = ballotOf("election_ballots", "election_id", id, Store.str(room, "room_id"));
            if (ballot != null) {
                JsonArray checked = new JsonArray();
                for (JsonObject c : candidates) {
                    String agree = choice(ballot, "candidates", Store.str(c, "candidate_id"));
                    if (agree != null) {
                        JsonObject mine = c.deepCopy();
                        mine.addProperty("agree_budg", Integer.parseInt(agree));
                        checked.add(mine);
                    }
                }
                detail.add("checkedCondidates", checked);
                detail.add("voteDetailPd", Store.pick(ballot, "voter_name", "phone", "create_time"));
            }
            roomDetails.add(detail);
        }
        JsonObject data = new JsonObject();
        data.add("election", info);
        data.add("condidateList", candidateList);
        data.add("attachList", files(id, "file"));
        data.add("picList", files(id, "pic"));
        data.add("roomDetailList", roomDetails);
        data.add("result", new JsonObject());
        return data;
    }

    /**
     * data.election_id, room_id (optional), agree_status (annex: 1 agree, 0 disagree, 2 waiver),
     * candidateList [{business_id, agree}] -> stores the ballot of the room (or of each of the
     * user's rooms of the estate not yet voted). Every listed candidate
     * must stand in the election, at most count_post agreed.
     */
    private JsonElement karmaVote(Request req) throws CallError {
        JsonObject election = existing("elections", "election_id", req.str("election_id"), "该选举不存在");
        String id = Store.str(election, "election_id");
        open(Store.str(election, "ele_state"));
        // Without a room_id the ballot is cast for each of the user's rooms of the estate.
        List<JsonObject> rooms = req.str("room_id").isEmpty()
                ? myRooms(req, Store.str(election, "house_estate_id"))
                : java.util.Collections.singletonList(myRoom(req, req.str("room_id")));
        String annex = req.str("agree_status");
        if (!annex.matches("[012]")) {
            throw new CallError("0005", "请选择附件表决意见");
        }
        JsonArray picks = req.data.has("candidateList") && req.data.get("candidateList").isJsonArray()
                ? req.data.getAsJsonArray("candidateList") : new JsonArray();
        JsonArray choices = choices(picks, "candidates", "election_id", id, "candidate_id");
        int agreed = 0;
        for (JsonElement c : choices) {
            agreed += "1".equals(Store.str(c.getAsJsonObject(), "agree")) ? 1 : 0;
        }
        if (choices.size() == 0 || agreed > Integer.parseInt(Store.str(election, "count_post"))) {
            throw new CallError("0005", "选票无效");
        }
        List<JsonObject> unvoted = new ArrayList<JsonObject>();
        for (JsonObject room : rooms) {
            if (ballotOf("election_ballots", "election_id", id, Store.str(room, "room_id")) == null) {
                unvoted.add(room);
            }
        }
        if (unvoted.isEmpty()) {
            throw new CallError("0013", "该房屋已投票，不能重复投票");
        }
        for (JsonObject room : unvoted) {
            JsonObject ballot = voter(req, room);
            ballot.addProperty("election_id", id);
            ballot.addProperty("agree_status", Integer.parseInt(annex));
            ballot.add("candidates", choices);
            castOnce("election_ballots", "election_id", id, ballot);
        }
        return null;
    }

    // ---- other votes ---------------------------------------------------------------------------

    /** data.room_id, paging -> {othervotelist: [other votes of the room's estate, with counts]}. */
    private JsonElement otherList(Request req) throws CallError {
        JsonObject room = myRoom(req, req.str("room_id"));
        JsonArray out = new JsonArray();
        for (JsonObject v : estatePage("other_votes", room, req)) {
            out.add(otherView(v));
        }
        return wrap("othervotelist", out);
    }

    /**
     * data.other_vote_id, room_id -> {otherVote (with counts), unvoteRoom (1 while the room has
     * not voted, else 0), myvoteResult (the room's ballot: agree_budg, voter_name, phone,
     * create_time)}.
     */
    private JsonElement otherDetail(Request req) throws CallError {
        JsonObject vote = existing("other_votes", "other_vote_id", req.str("other_vote_id"), "该投票不存在");
        JsonObject room = myRoom(req, req.str("room_id"));
        JsonObject ballot = ballotOf("other_ballots", "other_vote_id", Store.str(vote, "other_vote_id"), Store.str(room, "room_id"));
        JsonObject data = new JsonObject();
        data.add("otherVote", otherView(vote));
        data.addProperty("unvoteRoom", ballot == null ? 1 : 0);
        if (ballot != null) {
            JsonObject mine = Store.pick(ballot, "voter_name", "phone", "create_time");
            mine.addProperty("agree_budg", Integer.parseInt(Store.str(ballot, "agree")));
            data.add("myvoteResult", mine);
        }
        return data;
    }

    /** data.other_vote_id, room_id, agree (1 agree, 0 disagree, 2 waiver) -> stores the ballot. */
    private JsonElement otherVote(Request req) throws CallError {
        JsonObject vote = existing("other_votes", "other_vote_id", req.str("other_vote_id"), "该投票不存在");
        JsonObject room = myRoom(req, req.str("room_id"));
        open(Store.str(vote, "other_vote_state"));
        JsonObject ballot = voter(req, room);
        ballot.addProperty("other_vote_id", Store.str(vote, "other_vote_id"));
        ballot.addProperty("agree", agreeOf(req, "[012]"));
        castOnce("other_ballots", "other_vote_id", Store.str(vote, "other_vote_id"), ballot);
        return null;
    }

    private JsonObject otherView(JsonObject v) {
        List<JsonObject> ballots = store.findAll("other_ballots", "other_vote_id", Store.str(v, "other_vote_id"));
        int[] n = tally(ballots, "agree");
        int total = estateRooms(Store.str(v, "house_estate_id")).size();
        v.addProperty("agree_tickets_online", n[1]);
        v.addProperty("agree_room", n[1]);
        v.addProperty("disagree_room", n[0]);
        v.addProperty("abstention_room", n[2]);
        v.addProperty("voted_room", ballots.size());
        v.addProperty("total_room", total);
        v.addProperty("result", n[1] * 2 > total ? 1 : 0);
        return v;
    }

    // ---- extend votes ("附签") -------------------------------------------------------------------

    /** data.house_estate_id, paging -> {voteinfo: [extend votes of that kind and estate]}. */
    private JsonElement extendList(Request req, String kind) throws CallError {
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (JsonObject v : store.findAll("extend_votes", "house_estate_id", req.str("house_estate_id"))) {
            if (kind.equals(Store.str(v, "kind"))) {
                mine.add(v);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject v : HomeCalls.page(HomeCalls.newestFirst(mine, "start_time"), req, 10)) {
            out.add(extendView(v, req));
        }
        return wrap("voteinfo", out);
    }

    /** data.extend_vote_id -> the extend vote with ifvoted/agree of the user and the counts. */
    private JsonElement extendDetail(Request req) throws CallError {
        return extendView(existing("extend_votes", "extend_vote_id", req.str("extend_vote_id"), "该附签不存在"), req);
    }

    /** data.extend_vote_id, agree -> stores the user's ballot. */
    private JsonElement extendVote(Request req) throws CallError {
        JsonObject vote = existing("extend_votes", "extend_vote_id", req.str("extend_vote_id"), "该附签不存在");
        return userVote(req, vote, "extend_ballots", "[012]");
    }

    private JsonObject extendView(JsonObject v, Request req) {
        List<JsonObject> ballots = store.findAll("extend_ballots", "extend_vote_id", Store.str(v, "extend_vote_id"));
        addUserCounts(v, ballots, req, estateRooms(Store.str(v, "house_estate_id")).size());
        return v;
    }

    // ---- property-company tenders ---------------------------------------------------------------

    /** data.room_id, paging -> {companyTenderList: [tenders of the room's estate]}. */
    private JsonElement tenderList(Request req) throws CallError {
        JsonObject room = myRoom(req, req.str("room_id"));
        JsonArray out = new JsonArray();
        for (JsonObject t : estatePage("tenders", room, req)) {
            t.addProperty("tenderResult", winner(t) == null ? 0 : 1);
            out.add(t);
        }
        return wrap("companyTenderList", out);
    }

    /**
     * data.tender_id, room_id -> {companyTender (not_vote 1 while the room has not voted),
     * companyList (if_tender 1 for the company elected once ended), companyTenderResult (the
     * room's ballot: voter_name, phone, create_time, checkedCompanys [{business_id, agree_budg,
     * ...}])}.
     */
    private JsonElement tenderDetail(Request req) throws CallError {
        JsonObject tender = existing("tenders", "tender_id", req.str("tender_id"), "该选聘不存在");
        String id = Store.str(tender, "tender_id");
        JsonObject room = myRoom(req, req.str("room_id"));
        JsonObject ballot = ballotOf("tender_ballots", "tender_id", id, Store.str(room, "room_id"));
        tender.addProperty("not_vote", ballot == null ? 1 : 0);
        String winner = winner(tender);
        JsonArray companies = new JsonArray();
        for (JsonObject c : store.findAll("tender_companies", "tender_id", id)) {
            c.add("vote_id", tender.get("vote_id"));
            c.addProperty("if_tender", Store.str(c, "tender_detail_id").equals(winner) ? 1 : 0);
            companies.add(c);
        }
        JsonObject result = new JsonObject();
        if (ballot != null) {
            result = Store.pick(ballot, "voter_name", "phone", "create_time");
            JsonArray checked = new JsonArray();
            for (JsonElement e : ballot.getAsJsonArray("companys")) {
                JsonObject row = Store.pick(ballot, "voter_name", "phone", "create_time");
                row.add("business_id", e.getAsJsonObject().get("business_id"));
                row.add("agree_budg", e.getAsJsonObject().get("agree"));
                checked.add(row);
            }
            result.add("checkedCompanys", checked);
        }
        JsonObject data = new JsonObject();
        data.add("companyTender", tender);
        data.add("companyList", companies);
        data.add("companyTenderResult", result);
        return data;
    }

    /**
     * data.tender_id, room_id, companys (JSON text [{business_id, agree}]) -> stores the room's
     * ballot: every company of the tender rated once, at most one agreed.
     */
    private JsonElement tenderVote(Request req) throws CallError {
        JsonObject tender = existing("tenders", "tender_id", req.str("tender_id"), "该选聘不存在");
        String id = Store.str(tender, "tender_id");
        JsonObject room = myRoom(req, req.str("room_id"));
        open(Store.str(tender, "vote_state"));
        JsonArray picks;
        try {
            picks = JsonParser.parseString(req.str("companys")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new CallError("0005", "选票无效");
        }
        JsonArray choices = choices(picks, "tender_companies", "tender_id", id, "tender_detail_id");
        if (choices.size() != store.findAll("tender_companies", "tender_id", id).size() || tally(list(choices), "agree")[1] > 1) {
            throw new CallError("0005", "选票无效");
        }
        JsonObject ballot = voter(req, room);
        ballot.addProperty("tender_id", id);
        ballot.add("companys", choices);
        castOnce("tender_ballots", "tender_id", id, ballot);
        return null;
    }

    /** The tender_detail_id agreed by more than half of the estate's rooms once ended, or null. */
    private String winner(JsonObject tender) {
        if (!"2".equals(Store.str(tender, "vote_state"))) {
            return null;
        }
        int rooms = estateRooms(Store.str(tender, "house_estate_id")).size();
        for (JsonObject c : store.findAll("tender_companies", "tender_id", Store.str(tender, "tender_id"))) {
            int agree = 0;
            for (JsonObject b : store.findAll("tender_ballots", "tender_id", Store.str(tender, "tender_id"))) {
                agree += "1".equals(choice(b, "companys", Store.str(c, "tender_detail_id"))) ? 1 : 0;
            }
            if (agree * 2 > rooms) {
                return Store.str(c, "tender_detail_id");
            }
        }
        return null;
    }

    /** data.house_estate_id, paging -> {companyTenderExtendsList: [renewal votes of the estate]}. */
    private JsonElement tenderExtendList(Request req) throws CallError {
        List<JsonObject> all = HomeCalls.newestFirst(store.findAll("tender_extends", "house_estate_id", req.str("house_estate_id")), "start_time");
        JsonArray out = new JsonArray();
        for (JsonObject v : HomeCalls.page(all, req, 10)) {
            out.add(tenderExtendView(v, req));
        }
        return wrap("companyTenderExtendsList", out);
    }

    /**
     * data.extend_vote_id -> the renewal vote with the user's ifvoted/agree, the counts and the
     * names and phones of those who approved (agree_names/agree_phone) and opposed.
     */
    private JsonElement tenderExtendDetail(Request req) throws CallError {
        return tenderExtendView(existing("tender_extends", "extend_vote_id", req.str("extend_vote_id"), "该附签不存在"), req);
    }

    /** data.extend_vote_id, agree (1 approve, 0 oppose) -> stores the user's ballot. */
    private JsonElement tenderExtendVote(Request req) throws CallError {
        JsonObject vote = existing("tender_extends", "extend_vote_id", req.str("extend_vote_id"), "该附签不存在");
        return userVote(req, vote, "tender_extend_ballots", "[01]");
    }

    private JsonObject tenderExtendView(JsonObject v, Request req) {
        List<JsonObject> ballots = store.findAll("tender_extend_ballots", "extend_vote_id", Store.str(v, "extend_vote_id"));
        addUserCounts(v, ballots, req, estateRooms(Store.str(v, "house_estate_id")).size());
        for (String side : new String[]{"agree", "disagree"}) {
            List<String> names = new ArrayList<String>();
            List<String> phones = new ArrayList<String>();
            for (JsonObject b : ballots) {
                if (Store.str(b, "agree").equals("agree".equals(side) ? "1" : "0")) {
                    names.add(Store.str(b, "voter_name"));
                    phones.add(Store.str(b, "phone"));
                }
            }
            v.addProperty(side + "_names", String.join(",", names));
            v.addProperty(side + "_phone", String.join(",", phones));
        }
        return v;
    }

    // ---- maintenance funds ----------------------------------------------------------------------

    /** data.room_id, paging -> {mfundsVotelist: [fund votes of the room's estate]}. */
    private JsonElement fundsList(Request req) throws CallError {
        JsonObject room = myRoom(req, req.str("room_id"));
        JsonArray out = new JsonArray();
        for (JsonObject v : estatePage("funds_votes", room, req)) {
            v.addProperty("result", fundsResult(v)[4] > 0 ? 1 : 0);
            out.add(v);
        }
        return wrap("mfundsVotelist", out);
    }

    /**
     * data.vote_id, room_id -> {mfundsDetails (the vote plus the room's ballot: voter_name, phone,
     * agree_budg, agree_auth), mfundsVoteDetails (counts), mfundsVoteResult (agree rooms and area
     * against the estate's), is_voted ("1" while the room may still vote, as the screen reads it)}.
     */
    private JsonElement fundsDetail(Request req) throws CallError {
        JsonObject vote = existing("funds_votes", "vote_id", req.str("vote_id"), "该投票不存在");
        JsonObject room = myRoom(req, req.str("room_id"));
        JsonObject ballot = ballotOf("funds_ballots", "vote_id", Store.str(vote, "vote_id"), Store.str(room, "room_id"));
        JsonObject details = vote.deepCopy();
        if (ballot != null) {
            for (String f : new String[]{"voter_name", "phone", "agree_budg", "agree_auth"}) {
                details.addProperty(f, Store.str(ballot, f));
            }
        }
        double[] r = fundsResult(vote);
        JsonObject counts = Store.pick(vote, "vote_id", "mfunds_id", "vote_state", "vote_type", "title", "start_time", "end_time");
        counts.addProperty("total_room", (int) r[0]);
        counts.addProperty("total_area", r[1]);
        counts.addProperty("agree_room", (int) r[2]);
        counts.addProperty("agree_area", r[3]);
        counts.addProperty("total_ticket", store.findAll("funds_ballots", "vote_id", Store.str(vote, "vote_id")).size());
        counts.addProperty("result", r[4] > 0 ? 1 : 0);
        JsonObject result = new JsonObject();
        result.addProperty("onlineAgreeRoomRes", (int) r[2] + "/" + (int) r[0]);
        result.addProperty("onlineAgreeAreaRes", r[3] + "/" + r[1]);
        result.addProperty("offlineAgreeRoomRes", "0");
        result.addProperty("offlineAgreeAreaRes", "0");
        result.addProperty("totalAgreeRoomScale", r[0] == 0 ? 0 : 100 * r[2] / r[0]);
        result.addProperty("totalAgreeAreaScale", r[1] == 0 ? 0 : 100 * r[3] / r[1]);
        JsonObject data = new JsonObject();
        data.add("mfundsDetails", details);
        data.add("mfundsVoteDetails", counts);
        data.add("mfundsVoteResult", result);
        data.addProperty("is_voted", ballot == null ? "1" : "0");
        return data;
    }

    /**
     * data.vote_id, room_id, agree_budg (1/0), agree_auth (budget votes: 1 = authorises the vote)
     * -> stores the room's ballot.
     */
    private JsonElement fundsVote(Request req) throws CallError {
        JsonObject vote = existing("funds_votes", "vote_id", req.str("vote_id"), "该投票不存在");
        JsonObject room = myRoom(req, req.str("room_id"));
        open(Store.str(vote, "vote_state"));
        String budg = agreeOf(req, "[01]");
        String auth = req.str("agree_auth");
        if ("1".equals(Store.str(vote, "vote_type")) && !auth.matches("[01]")) {
            throw new CallError("0005", "请选择");
        }
        JsonObject ballot = voter(req, room);
        ballot.addProperty("vote_id", Store.str(vote, "vote_id"));
        ballot.addProperty("agree_budg", budg);
        ballot.addProperty("agree_auth", auth);
        castOnce("funds_ballots", "vote_id", Store.str(vote, "vote_id"), ballot);
        return null;
    }

    /** {estate rooms, estate area, agreeing rooms, their area, 1 when more than half agreed}. */
    private double[] fundsResult(JsonObject vote) {
        List<String> rooms = estateRooms(Store.str(vote, "house_estate_id"));
        double area = 0;
        for (String r : rooms) {
            area += area(r);
        }
        int agree = 0;
        double agreeArea = 0;
        for (JsonObject b : store.findAll("funds_ballots", "vote_id", Store.str(vote, "vote_id"))) {
            if ("1".equals(Store.str(b, "agree_budg"))) {
                agree++;
                agreeArea += area(Store.str(b, "room_id"));
            }
        }
        return new double[]{rooms.size(), area, agree, agreeArea, agree * 2 > rooms.size() ? 1 : 0};
    }

    private double area(String roomId) {
        String a = Store.str(store.find("room_areas", "room_id", roomId), "building_area");
        return a.isEmpty() ? 0 : Double.parseDouble(a);
    }

    // ---- satisfaction ---------------------------------------------------------------------------

    /**
     * data.room_id -> {evaluateDetail (the estate's latest survey; absent when none),
     * evaluateContentList (its items with full scores), evaluateResult (the room's answer:
     * total_score, voter_name, create_time; absent until answered)}.
     */
    private JsonElement satisfiedDetail(Request req) throws CallError {
        JsonObject room = myRoom(req, req.str("room_id"));
        List<JsonObject> surveys = HomeCalls.newestFirst(store.findAll("surveys", "house_estate_id", Store.str(room, "house_estate_id")), "start_time");
        JsonObject data = new JsonObject();
        if (surveys.isEmpty()) {
            return data;
        }
        JsonObject survey = surveys.get(0);
        String id = Store.str(survey, "evaluate_id");
        survey.addProperty("building_name", Store.str(room, "building_name"));
        survey.addProperty("unit_name", Store.str(room, "unit_name"));
        survey.addProperty("room_num", Store.str(room, "room_num"));
        data.add("evaluateDetail", survey);
        data.add("evaluateContentList", Store.array(store.findAll("survey_items", "evaluate_id", id)));
        JsonObject answer = ballotOf("survey_answers", "evaluate_id", id, Store.str(room, "room_id"));
        if (answer != null) {
            data.add("evaluateResult", Store.pick(answer, "total_score", "voter_name", "create_time"));
        }
        return data;
    }

    /**
     * data.room_id, evaluate_id, contents (JSON text [{content_id, voteScore}]) -> stores the
     * room's answer: every item scored once within its full score; total_score is their sum.
     */
    private JsonElement satisfiedVote(Request req) throws CallError {
        JsonObject survey = existing("surveys", "evaluate_id", req.str("evaluate_id"), "该调查不存在");
        String id = Store.str(survey, "evaluate_id");
        JsonObject room = myRoom(req, req.str("room_id"));
        JsonArray answers;
        try {
            answers = JsonParser.parseString(req.str("contents")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new CallError("0005", "评分无效");
        }
        List<JsonObject> items = store.findAll("survey_items", "evaluate_id", id);
        JsonArray kept = new JsonArray();
        Set<String> seen = new HashSet<String>();
        int total = 0;
        for (JsonElement e : answers) {
            JsonObject a = e.getAsJsonObject();
            JsonObject item = store.find("survey_items", "content_id", Store.str(a, "content_id"));
            String given = Store.str(a, "voteScore");
            int score = given.matches("\\d{1,3}") ? Integer.parseInt(given) : -1;
            if (item == null || score < 0 || !id.equals(Store.str(item, "evaluate_id")) || !seen.add(Store.str(item, "content_id"))
                    || score > Integer.parseInt(Store.str(item, "score"))) {
                throw new CallError("0005", "评分无效");
            }
            total += score;
            JsonObject k = new JsonObject();
            k.add("content_id", item.get("content_id"));
            k.addProperty("voteScore", score);
            kept.add(k);
        }
        if (seen.size() != items.size()) {
            throw new CallError("0005", "请为每一项评分");
        }
        JsonObject answer = voter(req, room);
        answer.addProperty("evaluate_id", id);
        answer.add("contents", kept);
        answer.addProperty("total_score", String.valueOf(total));
        castOnce("survey_answers", "evaluate_id", id, answer);
        return null;
    }

    // ---- helpers --------------------------------------------------------------------------------

    /** The session user's room with that id (a "roles" record), else an error. */
    private JsonObject myRoom(Request req, String roomId) throws CallError {
        for (JsonObject role : store.findAll("roles", "user", req.user)) {
            if (!roomId.isEmpty() && roomId.equals(Store.str(role, "room_id"))) {
                return role;
            }
        }
        throw new CallError("0011", "您不是该房屋的业主或住户");
    }

    /** The session user's rooms in the estate, one per room_id. */
    private List<JsonObject> myRooms(Request req, String estateId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        Set<String> seen = new HashSet<String>();
        for (JsonObject role : store.findAll("roles", "user", req.user)) {
            if (estateId.equals(Store.str(role, "house_estate_id")) && seen.add(Store.str(role, "room_id"))) {
                out.add(role);
            }
        }
        return out;
    }

    /** The distinct room ids of the estate (from "roles"). */
    private List<String> estateRooms(String estateId) {
        Set<String> rooms = new java.util.LinkedHashSet<String>();
        for (JsonObject role : store.findAll("roles", "house_estate_id", estateId)) {
            rooms.add(Store.str(role, "room_id"));
        }
        return new ArrayList<String>(rooms);
    }

    /** The requested page of the collection's records of the room's estate, newest first. */
    private List<JsonObject> estatePage(String collection, JsonObject room, Request req) throws CallError {
        List<JsonObject> all = store.findAll(collection, "house_estate_id", Store.str(room, "house_estate_id"));
        return HomeCalls.page(HomeCalls.newestFirst(all, "start_time"), req, 10);
    }

    private JsonObject existing(String collection, String field, String id, String missing) throws CallError {
        JsonObject o = id.isEmpty() ? null : store.find(collection, field, id);
        if (o == null) {
            throw new CallError("0007", missing);
        }
        return o;
    }

    /** Voting is open only in state 1. */
    private static void open(String state) throws CallError {
        if (!"1".equals(state)) {
            throw new CallError("0012", "投票未开始或已结束");
        }
    }

    /** data.agree when it matches allowed, else an error. */
    private static String agreeOf(Request req, String allowed) throws CallError {
        String agree = req.str("agree");
        if (agree.isEmpty()) {
            agree = req.str("agree_budg");
        }
        if (!agree.matches(allowed)) {
            throw new CallError("0005", "请选择表决意见");
        }
        return agree;
    }

    /** A new ballot naming the voter: the room's role name and the session user's phone. */
    private static JsonObject voter(Request req, JsonObject room) {
        JsonObject b = new JsonObject();
        if (room != null) {
            b.add("room_id", room.get("room_id"));
        }
        b.addProperty("user", req.user);
        b.addProperty("voter_name", Store.str(room, "name"));
        b.addProperty("phone", req.user);
        b.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return b;
    }

    /** The room's ballot in the collection for that vote, or null. */
    private JsonObject ballotOf(String collection, String field, String id, String roomId) {
        for (JsonObject b : store.findAll(collection, field, id)) {
            if (roomId.equals(Store.str(b, "room_id"))) {
                return b;
            }
        }
        return null;
    }

    /** Stores the ballot unless its room (or, without a room, its user) already voted on that vote. */
    private void castOnce(String collection, String field, String id, JsonObject ballot) throws CallError {
        String by = ballot.has("room_id") ? "room_id" : "user";
        synchronized (store) {
            for (JsonObject b : store.findAll(collection, field, id)) {
                if (Store.str(b, by).equals(Store.str(ballot, by))) {
                    throw new CallError("0013", "room_id".equals(by) ? "该房屋已投票，不能重复投票" : "您已投票，不能重复投票");
                }
            }
            store.add(collection, ballot);
        }
    }

    /** An extend vote cast by the user (these name no room). */
    private JsonElement userVote(Request req, JsonObject vote, String ballots, String allowed) throws CallError {
        open(Store.str(vote, "vote_state"));
        JsonObject me = null;
        for (JsonObject role : store.findAll("roles", "user", req.user)) {
            if (Store.str(role, "house_estate_id").equals(Store.str(vote, "house_estate_id"))) {
                me = role;
            }
        }
        if (me == null) {
            throw new CallError("0011", "您不是该小区的业主或住户");
        }
        JsonObject ballot = voter(req, null);
        ballot.addProperty("voter_name", Store.str(me, "name"));
        ballot.addProperty("extend_vote_id", Store.str(vote, "extend_vote_id"));
        ballot.addProperty("agree", Integer.parseInt(agreeOf(req, allowed)));
        castOnce(ballots, "extend_vote_id", Store.str(vote, "extend_vote_id"), ballot);
        return null;
    }

    /** Adds ifvoted/agree (the user's ballot), agree/disagree_tickets, total_ticket and result. */
    private static void addUserCounts(JsonObject v, List<JsonObject> ballots, Request req, int rooms) {
        int[] n = tally(ballots, "agree");
        v.addProperty("ifvoted", false);
        for (JsonObject b : ballots) {
            if (Store.str(b, "user").equals(req.user)) {
                v.addProperty("ifvoted", true);
                v.add("agree", b.get("agree"));
            }
        }
        v.addProperty("agree_tickets", n[1]);
        v.addProperty("disagree_tickets", n[0]);
        v.addProperty("total_ticket", ballots.size());
        v.addProperty("result", n[1] * 2 > rooms ? 1 : 0);
    }

    /** Counts of ballots whose field is 0, 1 and 2. */
    private static int[] tally(List<JsonObject> ballots, String field) {
        int[] n = new int[3];
        for (JsonObject b : ballots) {
            String v = Store.str(b, field);
            if (v.matches("[012]")) {
                n[Integer.parseInt(v)]++;
            }
        }
        return n;
    }

    /**
     * The picks [{business_id, agree}] reduced to those fields, each naming a distinct record of
     * the collection belonging to the vote and an agree of 0, 1 or 2; else an error.
     */
    private JsonArray choices(JsonArray picks, String collection, String voteField, String voteId, String idField)
            throws CallError {
        JsonArray out = new JsonArray();
        Set<String> seen = new HashSet<String>();
        for (JsonElement e : picks) {
            JsonObject p = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            JsonObject target = store.find(collection, idField, Store.str(p, "business_id"));
            String agree = Store.str(p, "agree");
            if (target == null || !voteId.equals(Store.str(target, voteField)) || !agree.matches("[012]")
                    || !seen.add(Store.str(p, "business_id"))) {
                throw new CallError("0005", "选票无效");
            }
            JsonObject c = new JsonObject();
            c.add("business_id", target.get(idField));
            c.addProperty("agree", Integer.parseInt(agree));
            out.add(c);
        }
        return out;
    }

    /** The agree value the ballot's list field gives the business id, or null. */
    private static String choice(JsonObject ballot, String listField, String businessId) {
        JsonElement list = ballot.get(listField);
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                if (Store.str(e.getAsJsonObject(), "business_id").equals(businessId)) {
                    return Store.str(e.getAsJsonObject(), "agree");
                }
            }
        }
        return null;
    }

    private JsonArray files(String electionId, String kind) {
        JsonArray out = new JsonArray();
        for (JsonObject f : store.findAll("election_files", "election_id", electionId)) {
            if (kind.equals(Store.str(f, "kind"))) {
                out.add(Store.pick(f, "pic_id", "election_id", "origin_name", "pic_url"));
            }
        }
        return out;
    }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : a) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject data = new JsonObject();
        data.add(key, value == null ? JsonNull.INSTANCE : value);
        return data;
    }
}
