/*
 * Casts each kind of owners' vote as the seeded owner, who is logged in before every test, and
 * checks both the screens and the ballots recorded in the server store. Most tests open a list,
 * click its first row, then start the same detail intent twice. One screen casts the vote, and the
 * other, loaded before that vote, tries again to show the server refuses a second ballot. Several
 * tests then mark a vote ended by updating its store row and reopen the detail screen to read the
 * tallies. The helpers at the end wrap the Robolectric steps and always wait on a condition after
 * an action, because results arrive asynchronously.
 */
package com.prisadex.elife.apk.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;

import com.google.gson.JsonObject;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.ServerTest;
import com.prisadex.elife.apk.StandIn;
import com.prisadex.elife.apk.activity.home.AppendixDetailActivity;
import com.prisadex.elife.apk.activity.home.AttachmentListActivity;
import com.prisadex.elife.apk.activity.home.KarmaAttVoteListActivity;
import com.prisadex.elife.apk.activity.home.OtherVoteAttacDetailActivity;
import com.prisadex.elife.apk.activity.home.OtherVoteDetailActivity;
import com.prisadex.elife.apk.activity.home.MainFundsDetailActivity;
import com.prisadex.elife.apk.activity.home.MaintenanceFundsActivity;
import com.prisadex.elife.apk.activity.home.OtherVoteListActivity;
import com.prisadex.elife.apk.activity.home.SatisfiedActivity;
import com.prisadex.elife.apk.activity.home.ProSelecActivity;
import com.prisadex.elife.apk.activity.home.ProSelecAttachActivity;
import com.prisadex.elife.apk.activity.home.ProSelectAttDetailActivity;
import com.prisadex.elife.apk.activity.home.ProSelectDetailActivity;
import com.prisadex.elife.apk.activity.me.AttachmentActivity;
import com.prisadex.elife.apk.activity.home.KarmaVoteDetailsActivity;
import com.prisadex.elife.apk.activity.home.KarmaVoteListActivity;
import com.prisadex.elife.apk.activity.home.VotingResultsActivity;
import com.prisadex.elife.server.Store;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.xutils.http.cookie.DbCookieStore;

import java.util.List;

import static com.prisadex.elife.apk.StandIn.text;
import static com.prisadex.elife.apk.activity.StartPathTest.logIn;
import static com.prisadex.elife.apk.activity.StartPathTest.nextStarted;
import static com.prisadex.elife.apk.activity.StartPathTest.waitForToast;
import static com.prisadex.elife.apk.StandIn.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Owners' votes as a seeded owner casts them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VoteTest extends ServerTest {

    @Before
    public void logInOwner() {
        // Cookies are cleared before logging in so the session used here is the one this login
        // creates, not one left from an earlier test.
        DbCookieStore.INSTANCE.removeAll();
        logIn("13800000001", "123456");
    }

    @Test
    public void electionBallotIsCountedInTheResultsAndNotTakenTwice() {
        KarmaVoteListActivity list = Robolectric.buildActivity(KarmaVoteListActivity.class).setup().get();
        // clickRow waits for two rows before clicking row 0, so the list is fully loaded when the
        // click lands.
        clickRow(list, R.id.karma_list, 0, 2);
        Intent open = nextStarted(list);
        // Both screens are started from the same intent before any vote; the first keeps the
        // pre-vote ballot and is used later for the repeat attempt.
        KarmaVoteDetailsActivity stale = start(KarmaVoteDetailsActivity.class, open);
        KarmaVoteDetailsActivity details = start(KarmaVoteDetailsActivity.class, open);
        AdapterView<?> ballot = listed(details, R.id.candidate_list, 3);
        tap(details, R.id.share_ll);
        // Submitting with no choices gives the "not voted" prompt. Marking candidates 0 and 2 but
        // not 1 gives the prompt to vote for the remaining candidates, so every candidate needs a
        // choice before agree_rb and share succeed.
        waitForToast("您还未投票！");
        tap(row(ballot, 0), R.id.agree_ckb);
        tap(row(ballot, 2), R.id.disagree_ckb);
        tap(details, R.id.share_ll);
        waitForToast("请为其他候选人投票！");
        tap(row(ballot, 1), R.id.agree_ckb);
        tap(details, R.id.agree_rb);
        tap(details, R.id.share_ll);
        waitForToast("投票成功！");
        List<JsonObject> ballots = server.store().findAll("election_ballots", "election_id", "1");
        // One submission writes a ballot for each room the owner holds, and the first records
        // agree_status "1".
        assertEquals(2, ballots.size()); // both of the owner's rooms
        assertEquals("1", Store.str(ballots.get(0), "agree_status"));

        // The stale screen never saw the vote, so it builds a new ballot and submits it; the
        // server rejects it because the room already voted.
        AdapterView<?> staleBallot = listed(stale, R.id.candidate_list, 3);
        tap(row(staleBallot, 0), R.id.agree_ckb);
        tap(row(staleBallot, 1), R.id.agree_ckb);
        tap(stale, R.id.share_ll);
        waitForToast("该房屋已投票，不能重复投票");

        // As the "79" notice opens it: election and room.
        VotingResultsActivity results = start(VotingResultsActivity.class, new Intent(list, VotingResultsActivity.class)
                .putExtra("election_id", 1L).putExtra("room_id", "101"));
        AdapterView<?> counts = listed(results, R.id.voteResults_lv, 3);
        // Both room ballots agreed to candidate 0, giving 2 of 2 votes and 100%. Candidate 2 was
        // disagreed in both, giving 0 of 2 and 0%.
        assertEquals("2/2票 100%", text(row(counts, 0), R.id.result_state_tex));
        assertEquals("0/2票 0%", text(row(counts, 2), R.id.result_state_tex));

        // A screen opened after voting shows the voted list, candidate_list_vote, instead of the
        // ballot, and its annex link leads to the attachment list.
        KarmaVoteDetailsActivity voted = start(KarmaVoteDetailsActivity.class, open);
        listed(voted, R.id.candidate_list_vote, 2);
        tap(voted, R.id.checkAnnexed_tex);
        AppendixDetailActivity annex = start(AppendixDetailActivity.class, nextStarted(voted));
        assertEquals("业委会选举办法.pdf", text(row(listed(annex, R.id.annex_lvs, 1), 0), R.id.file_name_tex));
    }

    @Test
    public void otherVoteBallotShowsAsMineThenInTheCountsOnceEnded() {
        OtherVoteListActivity list = Robolectric.buildActivity(OtherVoteListActivity.class).setup().get();
        clickRow(list, R.id.other_list, 0, 2);
        Intent open = nextStarted(list);
        OtherVoteDetailActivity stale = start(OtherVoteDetailActivity.class, open);
        OtherVoteDetailActivity details = start(OtherVoteDetailActivity.class, open);
        shows(details, R.id.otherVote_title, "加装电梯");
        // The isFlase_Turst_rab choice is recorded as a disagree vote, which the result text shows
        // once the vote is taken.
        tap(details, R.id.isFlase_Turst_rab);
        tap(details, R.id.vote_btn);
        waitForToast("投票成功！");
        shows(details, R.id.voteResult_tex, "不同意");
        shows(stale, R.id.otherVote_title, "加装电梯");
        tap(stale, R.id.vote_btn);
        waitForToast("该房屋已投票，不能重复投票");

        // Setting other_vote_state to 2 in the store ends the vote, so the detail screen opened
        // next shows tallies instead of a ballot.
        JsonObject ended = new JsonObject();
        ended.addProperty("other_vote_state", 2);
        server.store().update("other_votes", "other_vote_id", "1", ended);
        OtherVoteDetailActivity result = start(OtherVoteDetailActivity.class, open);
        // Only this test's one disagree ballot exists, so the counts read 1 against and 0 for, and
        // the vote does not pass.
        shows(result, R.id.disagree_tex, "1");
        assertEquals("0", text(result.getWindow().getDecorView(), R.id.agree_tex));
        assertEquals("投票不通过", text(result.getWindow().getDecorView(), R.id.passsStateTex));
    }

    @Test
    public void attachmentVotesAreTakenOncePerOwner() {
        AttachmentListActivity others = Robolectric.buildActivity(AttachmentListActivity.class).setup().get();
        clickRow(others, R.id.other_list, 0, 1);
        OtherVoteAttacDetailActivity other = start(OtherVoteAttacDetailActivity.class, nextStarted(others));
        shows(other, R.id.otherVote_title, "加装电梯附签：施工期间停用地面停车位");
        tap(other, R.id.isTurst_rab);
        tap(other, R.id.commit_btn);
        waitForToast("投票成功！");
        // The commit button disappears once the vote is taken, and the stored extend ballot
        // records agree "1" for the isTurst_rab choice.
        waitGone(other, R.id.commit_btn);
        assertEquals("1", Store.str(server.store().find("extend_ballots", "extend_vote_id", "1"), "agree"));

        KarmaAttVoteListActivity karma = Robolectric.buildActivity(KarmaAttVoteListActivity.class).setup().get();
        clickRow(karma, R.id.other_list, 0, 1);
        Intent open = nextStarted(karma);
        AttachmentActivity stale = start(AttachmentActivity.class, open);
        AttachmentActivity att = start(AttachmentActivity.class, open);
        shows(att, R.id.otherVote_title, "阳光花园业委会投票附签");
        // Here no choice is tapped before commit, yet the vote is accepted.
        tap(att, R.id.commit_btn);
        waitForToast("投票成功！");
        waitGone(att, R.id.commit_btn);
        shows(stale, R.id.otherVote_title, "阳光花园业委会投票附签");
        tap(stale, R.id.commit_btn);
        // For attachment votes the stale screen's refusal speaks of the owner having voted, not of
        // the room.
        waitForToast("您已投票，不能重复投票");
    }

    @Test
    public void companyBallotRatesEveryCompanyAndElectsOnceEnded() {
        ProSelecActivity list = Robolectric.buildActivity(ProSelecActivity.class).setup().get();
        clickRow(list, R.id.pro_selec_lv, 0, 2);
        Intent open = nextStarted(list);
        ProSelectDetailActivity stale = start(ProSelectDetailActivity.class, open);
        ProSelectDetailActivity details = start(ProSelectDetailActivity.class, open);
        AdapterView<?> companies = listed(details, R.id.compay_lv, 2);
        // Agreeing with only one company gives the prompt to vote on the other. Agreeing with the
        // second as well gives the "only one company" toast, so the ballot allows at most one
        // agree and the second company must get a disagree.
        tap(row(companies, 0), R.id.agree_ckb);
        tap(details, R.id.share_ll);
        waitForToast("请为其他物业公司投票！");
        tap(row(companies, 1), R.id.agree_ckb);
        waitForToast("你只能选择一个物业公司！");
        tap(row(companies, 1), R.id.disagree_ckb);
        tap(details, R.id.share_ll);
        waitForToast("投票成功！");
        shows(details, R.id.voteName, "张三/13800000001");
        // Reloading the company list after the vote shows the saved agree on row 0, read back from
        // the server.
        assertTrue(((android.widget.CheckBox) row(listed(details, R.id.compay_lv, 2), 0).findViewById(R.id.agree_ckb)).isChecked());
        AdapterView<?> staleRows = listed(stale, R.id.compay_lv, 2);
        tap(row(staleRows, 0), R.id.waiver_ckb);
        tap(row(staleRows, 1), R.id.waiver_ckb);
        tap(stale, R.id.share_ll);
        waitForToast("该房屋已投票，不能重复投票");

        // Ending the tender through vote_state 2 lets the result screen mark the company this
        // ballot agreed to as elected and the other as not elected.
        JsonObject ended = new JsonObject();
        ended.addProperty("vote_state", 2);
        server.store().update("tenders", "tender_id", "1", ended);
        ProSelectDetailActivity result = start(ProSelectDetailActivity.class, open);
        AdapterView<?> elected = listed(result, R.id.compay_lv, 2);
        assertEquals("选聘通过", text(row(elected, 0), R.id.result_state));
        assertEquals("选聘未通过", text(row(elected, 1), R.id.result_state));
    }

    @Test
    public void companyRenewalIsApprovedOncePerOwner() {
        ProSelecAttachActivity list = Robolectric.buildActivity(ProSelecAttachActivity.class).setup().get();
        clickRow(list, R.id.pro_selec_att_lv, 0, 1);
        Intent open = nextStarted(list);
        ProSelectAttDetailActivity stale = start(ProSelectAttDetailActivity.class, open);
        ProSelectAttDetailActivity details = start(ProSelectAttDetailActivity.class, open);
        // Before voting, the screen already lists another seeded owner among those who disagreed.
        shows(details, R.id.disagreeName_tex, "李四 / 13800000002");
        tap(details, R.id.submit_btn);
        waitForToast("投票成功！");
        shows(details, R.id.voteName, "张三 / 13800000001");
        // After the vote the voter line shows this owner, and the voting controls are hidden.
        assertFalse(details.findViewById(R.id.vote_ll).isShown());
        shows(stale, R.id.village_title_tex, "阳光花园-物业公司选聘附签");
        tap(stale, R.id.oppose_rb);
        tap(stale, R.id.submit_btn);
        waitForToast("您已投票，不能重复投票");
    }

    @Test
    public void budgetVoteIsAuthorisedThenCountedOnceEnded() {
        MaintenanceFundsActivity list = Robolectric.buildActivity(MaintenanceFundsActivity.class).setup().get();
        clickRow(list, R.id.mainfunds_list, 0, 2);
        Intent open = nextStarted(list);
        MainFundsDetailActivity stale = start(MainFundsDetailActivity.class, open);
        MainFundsDetailActivity details = start(MainFundsDetailActivity.class, open);
        shows(details, R.id.maninfunds_title, "阳光花园维修资金预算公示");
        tap(details, R.id.vote_btn);
        // Submitting with nothing chosen gives the "please choose" prompt. The budget ballot needs
        // the isTurst_rab choice plus a yes or no, and only then does the voter line appear.
        waitForToast("请选择");
        tap(details, R.id.isTurst_rab);
        tap(details, R.id.mainfunds_y_rb);
        tap(details, R.id.vote_btn);
        shows(details, R.id.voteName_ll, "张三 / 13800000001");
        assertEquals("同意", text(details.getWindow().getDecorView(), R.id.voteResult_tex));
        shows(stale, R.id.maninfunds_title, "阳光花园维修资金预算公示");
        tap(stale, R.id.isTurst_rab);
        tap(stale, R.id.mainfunds_n_rb);
        tap(stale, R.id.vote_btn);
        waitForToast("该房屋已投票，不能重复投票");

        JsonObject ended = new JsonObject();
        ended.addProperty("vote_state", 2);
        // Vote 41 is the budget this list opens. Ending it makes the detail screen show the final
        // result and the online agree count and area, with the count being 1 from this single
        // ballot.
        server.store().update("funds_votes", "vote_id", "41", ended);
        MainFundsDetailActivity result = start(MainFundsDetailActivity.class, open);
        shows(result, R.id.finalResult_tex, "预算投票不通过");
        assertEquals("1", text(result.getWindow().getDecorView(), R.id.onlineAgreeCount));
        assertEquals("89.5", text(result.getWindow().getDecorView(), R.id.onlineAgreeArea));
    }

    @Test
    public void eachOtherVoteBallotShowsOnlyTheAbstainItRecords() {
        // Each screen is opened straight from an intent carrying the ids, with no list step. The
        // plain vote and its attachment each show only one of the two abstain buttons, and the
        // attachment screen hides vote_btn.
        OtherVoteDetailActivity vote = start(OtherVoteDetailActivity.class, new Intent().putExtra("other_vote_id", 1L).putExtra("room_id", "101"));
        shows(vote, R.id.otherVote_title, "加装电梯");
        assertEquals(View.GONE, vote.findViewById(R.id.waiver_rab).getVisibility());
        assertEquals(View.VISIBLE, vote.findViewById(R.id.waiver_Turst_rab).getVisibility());
        OtherVoteAttacDetailActivity attach = start(OtherVoteAttacDetailActivity.class, new Intent().putExtra("extend_vote_id", 1L));
        shows(attach, R.id.otherVote_title, "加装电梯附签：施工期间停用地面停车位");
        assertEquals(View.GONE, attach.findViewById(R.id.waiver_Turst_rab).getVisibility());
        assertEquals(View.VISIBLE, attach.findViewById(R.id.waiver_rab).getVisibility());
        assertEquals(View.GONE, attach.findViewById(R.id.vote_btn).getVisibility());
    }

    @Test
    public void satisfactionScoresAreSummedAndSubmittedOnce() {
        SatisfiedActivity survey = Robolectric.buildActivity(SatisfiedActivity.class).setup().get();
        AdapterView<?> items = listed(survey, R.id.satisfied_list, 3);
        SeekBar bar = (SeekBar) row(items, 0).findViewById(R.id.satisfied_score_sb);
        // The listener is called directly with fromUser true, as a user drag would report it. The
        // score total shown then reads 90 with this row at progress 20.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 20, true);
        assertEquals("90分", text(survey.getWindow().getDecorView(), R.id.resulte_sort_tex));
        tap(survey, R.id.submit_btn);
        waitForToast("您已投票成功");
        shows(survey, R.id.result_tex, "90分");
        // The submitted total is stored as "90". A second submit on the same screen is refused as
        // a repeat vote for the room.
        assertEquals("90", Store.str(server.store().find("survey_answers", "evaluate_id", "1"), "total_score"));
        tap(survey, R.id.submit_btn);
        waitForToast("该房屋已投票，不能重复投票");
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start, resume and visible, so the activity's requests are already
        // under way when it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the list shows at least n rows; returns it. */
    static AdapterView<?> listed(Activity activity, int id, final int n) {
        // The cast covers ListView and other AdapterView lists, so the same helper serves every
        // list in these tests.
        final AdapterView<?> list = (AdapterView<?>) activity.findViewById(id);
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                return list.getAdapter() != null && list.getAdapter().getCount() >= n;
            }
        });
        // The failure message names the list by its resource entry name, so a missing row says
        // which list came up short.
        assertTrue("rows in " + activity.getResources().getResourceEntryName(id), list.getAdapter().getCount() >= n);
        return list;
    }

    static void clickRow(Activity activity, int listId, int position, int rows) {
        // Waiting for `rows` rows first ensures `position` exists. The row's position is passed as
        // its id, and the list's item listener receives both.
        AdapterView<?> list = listed(activity, listId, rows);
        list.performItemClick(row(list, position), position, position);
    }

    /** Clicks the view, then lets the main looper run (ButterKnife takes one click per pass). */
    static void tap(Activity activity, int id) {
        // Searching from the decor view finds ids anywhere in the window.
        tap(activity.getWindow().getDecorView(), id);
    }

    static void tap(View parent, int id) {
        // Taking any parent view lets tests tap controls inside a list row as well as in the
        // activity.
        parent.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }
    /** Waits until the view shows the text. */
    static void shows(final Activity activity, final int id, final String text) {
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                // Text is read through StandIn.text on the decor view on every poll, so a view
                // replaced after a reload is still found.
                return text.equals(text(activity.getWindow().getDecorView(), id));
            }
        });
        assertEquals(text, text(activity.getWindow().getDecorView(), id));
    }

    /** Waits until the view is hidden (a ballot's button once the vote is taken). */
    static void waitGone(final Activity activity, final int id) {
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                // isShown is false when the view or any ancestor is hidden, so hiding the whole
                // ballot area also ends the wait.
                return !activity.findViewById(id).isShown();
            }
        });
        assertFalse(activity.findViewById(id).isShown());
    }
}
