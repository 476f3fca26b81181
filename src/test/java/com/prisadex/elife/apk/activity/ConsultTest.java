/*
 * Drives the consulting screens as a logged-in resident would: complaints and suggestions with
 * photos, messages to experts, feedback, and replies to each. The screens run against a
 * StandInServer that each test starts fresh. Each test types into the forms, clicks through to the
 * list and detail screens, and checks two things: what the screens show and what the server's
 * store recorded. The helpers come from RepairTest and StartPathTest; RepairTest.server is the one
 * shared field, set before each test and stopped after it.
 */
package com.prisadex.elife.apk.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.prisadex.elife.apk.MyApplication;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.StandIn;
import com.prisadex.elife.apk.activity.home.ComplainDetailActivity;
import com.prisadex.elife.apk.activity.home.ComplaintHistoryActivity;
import com.prisadex.elife.apk.activity.home.ConsultingActivity;
import com.prisadex.elife.apk.activity.home.ConversationActivity;
import com.prisadex.elife.apk.activity.home.FeedDetailActivity;
import com.prisadex.elife.apk.activity.home.OnLineActivity;
import com.prisadex.elife.apk.activity.home.SuggDetailActivity;
import com.prisadex.elife.apk.activity.home.SuggestActivity;
import com.prisadex.elife.apk.fragment.home.FeedBackFragment;
import com.prisadex.elife.apk.fragment.home.RevertFragment;
import com.prisadex.elife.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.xutils.http.cookie.DbCookieStore;

import java.io.IOException;

import static com.prisadex.elife.apk.StandIn.text;
import static com.prisadex.elife.apk.StandIn.waitFor;
import static com.prisadex.elife.apk.activity.RepairTest.cell;
import static com.prisadex.elife.apk.activity.RepairTest.clickRow;
import static com.prisadex.elife.apk.activity.RepairTest.latest;
import static com.prisadex.elife.apk.activity.RepairTest.open;
import static com.prisadex.elife.apk.activity.RepairTest.picture;
import static com.prisadex.elife.apk.activity.RepairTest.row;
import static com.prisadex.elife.apk.activity.RepairTest.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Complaints, suggestions, feedback and expert consulting as a user runs them, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConsultTest {

    /**
     * Runs before each test, so every test gets a new server, no cookies and the same logged-in
     * account.
     */
    @Before
    public void logIn() {
        // The server goes into RepairTest.server, which this class reads through
        // RepairTest.server.store() and stops in stopServer.
        RepairTest.server = StandIn.start();
        // Clears every cookie xUtils holds, so the login below cannot reuse a session left over
        // from an earlier test.
        DbCookieStore.INSTANCE.removeAll();
        // Logs in as 13800000001, the phone the expert test later expects on the stored consult.
        StartPathTest.logIn("13800000001", "123456");
    }

    @After
    public void stopServer() {
        // Stopping the server here matters because logIn starts a new one before the next test.
        RepairTest.server.stop();
    }

    @Test
    public void complaintWithPhotosIsListedAndShownInDetail() throws IOException {
        // Clicking submit on an empty form must only raise the missing-title toast; the form stays
        // open for the steps below.
        final ConsultingActivity form = open(ConsultingActivity.class, new Intent());
        form.findViewById(R.id.complaint_btn).performClick();
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        // Picks the suggestion type; this choice is stored as type "2" and shown on the detail
        // screen.
        form.findViewById(R.id.suggestion_rab).performClick();
        RecyclerView grid = (RecyclerView) form.findViewById(R.id.repair_rv);
        // Clicking the first cell starts the picture pick that RepairTest.pick answers with three
        // files.
        cell(grid, 0).performClick();
        RepairTest.pick(form, picture("a.png"), picture("b.png"), picture("c.png"));
        assertEquals(3, grid.getAdapter().getItemCount());
        // Deleting the second picture still leaves the grid at 3 cells, while only 2 pictures are
        // uploaded later, so the grid's count is not the picture count.
        cell(grid, 1).findViewById(R.id.iv_del).performClick();
        assertEquals(3, grid.getAdapter().getItemCount());
        StartPathTest.type(form, R.id.complanit_title_edt, "增设充电桩");
        StartPathTest.type(form, R.id.complanit_content_edt, "地下车库希望增设电动车充电桩");
        // Runs the work that typing posted to the main looper before submit reads the fields.
        ShadowLooper.idleMainLooper();
        form.findViewById(R.id.complaint_btn).performClick();
        StartPathTest.waitForToast("提交建议成功!");
        // After a successful submit the form finishes itself.
        assertTrue(form.isFinishing());
        JsonObject stored = latest("complaints");
        assertEquals("2", Store.str(stored, "type"));
        // pic_url is a comma-separated list, so 2 parts means both remaining pictures were stored,
        // matching the 2 uploads checked next.
        assertEquals(2, Store.str(stored, "pic_url").split(",").length);
        assertEquals(2, RepairTest.server.store().all("uploads").size());

        ComplaintHistoryActivity history = open(ComplaintHistoryActivity.class, new Intent());
        final ListView rows = (ListView) history.findViewById(R.id.complaint_list);
        // The history holds two complaints: the one just submitted and one that already has a
        // property reply, as the second detail shows.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        clickRow(rows, 0);
        Intent detail = StartPathTest.nextStarted(history);
        // The first row is the new complaint with id 2, so the list puts the newest first.
        assertEquals(2L, detail.getLongExtra("complainId", 0));
        final ComplainDetailActivity shown = open(ComplainDetailActivity.class, detail);
        waitFor(() -> "增设充电桩".equals(text(shown, R.id.complaoin_detial_title)));
        assertEquals("建议", text(shown, R.id.complaoin_detial_type));
        assertEquals(2, ((GridView) shown.findViewById(R.id.complain_grv)).getAdapter().getCount());

        // The second row is opened from the same history screen, and its detail must show the
        // reply block.
        clickRow(rows, 1);
        final ComplainDetailActivity replied = open(ComplainDetailActivity.class, StartPathTest.nextStarted(history));
        waitFor(() -> "已通知施工方晚十点后停工".equals(text(replied, R.id.reply_content)));
        assertEquals(View.VISIBLE, replied.findViewById(R.id.property_reply).getVisibility());
    }

    @Test
    public void messageToAnExpertShowsInTheConversationAndTheRecords() {
        // The expert list loads asynchronously, so the test waits for both experts before
        // clicking.
        final OnLineActivity online = open(OnLineActivity.class, new Intent());
        final ListView experts = (ListView) online.findViewById(R.id.allExperts_lv);
        waitFor(() -> experts.getAdapter() != null && experts.getAdapter().getCount() == 2);
        clickRow(experts, 0);
        Intent intent = StartPathTest.nextStarted(online);
        // Row 0 carries expert_id 1, which the conversation screen uses to load that expert's
        // name.
        assertEquals(1L, intent.getLongExtra("expert_id", 0));

        final ConversationActivity conversation = open(ConversationActivity.class, intent);
        waitFor(() -> "陈律师".equals(text(conversation, R.id.experts_name_tex)));
        // A new conversation has no messages, so the empty-state view is visible.
        assertEquals(View.VISIBLE, conversation.findViewById(R.id.empty_ll).getVisibility());
        // The first button only opens the input; the message is sent by conver_btn once the text
        // is in place.
        conversation.findViewById(R.id.conversation_btn).performClick();
        StartPathTest.type(conversation, R.id.conver_content, "小区能否自行更换物业公司？");
        ShadowLooper.idleMainLooper();
        conversation.findViewById(R.id.conver_btn).performClick();
        // The toast says the message waits for review, yet the thread below already lists it as
        // its one row.
        StartPathTest.waitForToast("提交成功,待审核后显示！");
        final ListView messages = (ListView) conversation.findViewById(R.id.conver_lv);
        waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 1);
        assertEquals("小区能否自行更换物业公司？", text(messages.getAdapter().getView(0, null, messages), R.id.recod_content_tex));
        // The stored consult carries the logged-in account's phone, not anything typed on the
        // form.
        assertEquals("13800000001", Store.str(latest("consults"), "phone"));

        // Switching to the records tab creates advisory_lv, so the wait checks for null before
        // reading its adapter.
        online.findViewById(R.id.recod_rb).performClick();
        waitFor(() -> online.findViewById(R.id.advisory_lv) != null
                && ((ListView) online.findViewById(R.id.advisory_lv)).getAdapter().getCount() == 2);
        final ListView records = (ListView) online.findViewById(R.id.advisory_lv);
        // Row 1 is an earlier consult with two messages; because it is an existing thread, its
        // start-conversation button is gone.
        clickRow(records, 1);
        final ConversationActivity earlier = open(ConversationActivity.class, StartPathTest.nextStarted(online));
        final ListView thread = (ListView) earlier.findViewById(R.id.conver_lv);
        waitFor(() -> thread.getAdapter() != null && thread.getAdapter().getCount() == 2);
        assertEquals(View.GONE, earlier.findViewById(R.id.conversation_btn).getVisibility());
    }

    @Test
    public void switchingToOnlyMineDuringALoadMoreShowsOnlyMineAndStopsTheLoad() {
        // Before the toggle the records list holds one row and none of them belongs to this user.
        final OnLineActivity online = open(OnLineActivity.class, new Intent());
        online.findViewById(R.id.recod_rb).performClick();
        waitFor(() -> online.findViewById(R.id.advisory_lv) != null
                && ((ListView) online.findViewById(R.id.advisory_lv)).getAdapter().getCount() == 1);
        final TwinklingRefreshLayout pull = (TwinklingRefreshLayout) online.findViewById(R.id.advisory_trl);
        // Starts a load-more and flips only-mine while it is still running: the spinner must stop
        // and the list must be left empty, not filled by the load.
        pull.startLoadMore();
        ((Switch) online.findViewById(R.id.onlyme_sw)).setChecked(true);
        waitFor(() -> !StandIn.spinning(pull));
        final ListView records = (ListView) online.findViewById(R.id.advisory_lv);
        waitFor(() -> records.getAdapter().getCount() == 0);
    }

    @Test
    public void messageOnAConsultThatDidNotLoadIsNotSent() {
        // Asks for consult 99, which the server does not have, so the screen only shows the
        // not-found toast.
        final ConversationActivity conversation = open(ConversationActivity.class, new Intent().putExtra("message_id", 99L));
        StartPathTest.waitForToast("咨询不存在");
        conversation.findViewById(R.id.conversation_btn).performClick();
        StartPathTest.type(conversation, R.id.conver_content, "还有人回复吗？");
        ShadowLooper.idleMainLooper();
        conversation.findViewById(R.id.conver_btn).performClick();
        // The store still holds its two consults, so a message typed on the failed thread was
        // never sent.
        assertEquals(2, RepairTest.server.store().all("consults").size());
    }

    @Test
    public void suggestionIsSentListedAndItsReplyRated() throws IOException {
        final SuggestActivity suggest = open(SuggestActivity.class, new Intent());
        // With an empty form the commit only raises the title-required toast.
        suggest.findViewById(R.id.sugg_commit_btn).performClick();
        assertEquals("标题不能为空！", ShadowToast.getTextOfLatestToast());
        suggest.findViewById(R.id.select_img).performClick();
        // Choosing the album in the picture dialog starts an activity for a result; the test
        // answers it with door.png below.
        ShadowDialog.getLatestDialog().findViewById(R.id.album_tv).performClick();
        ShadowActivity.IntentForResult album = shadowOf(suggest).getNextStartedActivityForResult();
        shadowOf(suggest).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("door.png"))));
        // This type is stored as lx "2".
        suggest.findViewById(R.id.jianyi_rad).performClick();
        StartPathTest.type(suggest, R.id.tilte_edt, "单元门禁常坏");
        StartPathTest.type(suggest, R.id.usercontent_edt, "建议更换单元门禁");
        ShadowLooper.idleMainLooper();
        suggest.findViewById(R.id.sugg_commit_btn).performClick();
        StartPathTest.waitForToast("提交成功！");
        JsonObject stored = latest("suggestions");
        assertEquals("2", Store.str(stored, "lx"));
        // The picture was picked as PNG but the stored name ends in .jpg.
        assertTrue(Store.str(stored, "pic").endsWith(".jpg"));
        final RecyclerView history = (RecyclerView) suggest.findViewById(R.id.sugglist_xrv);
        // The history below the form fills asynchronously; its two rows are the new suggestion
        // first and an older one that has a reply.
        waitFor(() -> history != null && rowTexts(history, R.id.baoxiu_title_tex).size() == 2);
        assertEquals("单元门禁常坏", rowTexts(history, R.id.baoxiu_title_tex).get(0));
        assertEquals("已回复", text(row(history, R.id.baoxiu_title_tex, "增加快递柜"), R.id.baoxiu_state_tex));
        row(history, R.id.baoxiu_title_tex, "增加快递柜").performClick();
        Intent intent = StartPathTest.nextStarted(suggest);
        // The replied row passes zt "5" to its detail screen, the same value a staff reply writes
        // later.
        assertEquals("5", intent.getStringExtra("zt"));

        final SuggDetailActivity detail = open(SuggDetailActivity.class, intent);
        waitFor(() -> "已列入年度计划".equals(text(detail, R.id.kefu_repley_edt)));
        ((RatingBar) detail.findViewById(R.id.manyidu_rb)).setRating(4);
        StartPathTest.type(detail, R.id.yzpingjia_edt, "满意");
        detail.findViewById(R.id.pingjia_btn).performClick();
        waitFor(detail::isFinishing);
        assertEquals("9", Store.str(RepairTest.server.store().find("suggestions", "id", "1"), "zt"));

        // Switches the stored current user to RepairTest.STAFF, so the detail screen opened next
        // offers the reply form.
        MyApplication.sp.edit().putString("curentUser", RepairTest.STAFF).commit();
        // Suggestion 2 is the one submitted above, opened with zt "1"; a staff reply stores
        // kefu_memo and sets zt to "5".
        final SuggDetailActivity staff = open(SuggDetailActivity.class, new Intent().putExtra("id", "2").putExtra("zt", "1"));
        waitFor(() -> "单元门禁常坏".equals(text(staff, R.id.baoxiu_title_tex)));
        StartPathTest.type(staff, R.id.kefu_repley_edt, "本周内更换");
        staff.findViewById(R.id.huifu_btn).performClick();
        waitFor(staff::isFinishing);
        assertEquals("本周内更换", Store.str(RepairTest.server.store().find("suggestions", "id", "2"), "kefu_memo"));
        assertEquals("5", Store.str(RepairTest.server.store().find("suggestions", "id", "2"), "zt"));
    }

    @Test
    public void feedbackIsSentAndItsReplyShown() {
        ConsultingActivity host = open(ConsultingActivity.class, new Intent());
        // Both fragments go into the activity's content view, and commitNow creates their views at
        // once, so host.findViewById can reach their fields.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FeedBackFragment.newInstance(null, null))
                .add(android.R.id.content, RevertFragment.newInstance(null, null)).commitNow();
        host.findViewById(R.id.fankui_commit).performClick();
        // An empty feedback raises the empty-content toast and sends nothing.
        assertEquals("不能提交空内容！", ShadowToast.getTextOfLatestToast());
        StartPathTest.type(host, R.id.fankui_content, "希望增加夜间客服");
        ShadowLooper.idleMainLooper();
        host.findViewById(R.id.fankui_commit).performClick();
        StartPathTest.waitForToast("提交成功！");
        JsonObject stored = latest("feedback");
        assertEquals("希望增加夜间客服", Store.str(stored, "memo"));
        // user_name holds the account's community, building, unit, floor and room joined with
        // underscores, not the typed text or the phone.
        assertEquals("阳光花园_1_2单元_3楼_301", Store.str(stored, "user_name"));

        final RecyclerView replies = (RecyclerView) host.findViewById(R.id.huifulist_xrv);
        // The reply list loads on its own, so the test waits for the seeded row before clicking
        // it.
        waitFor(() -> rowTexts(replies, R.id.rever_title_tex).contains("App 打开有点慢"));
        row(replies, R.id.rever_title_tex, "App 打开有点慢").performClick();
        final FeedDetailActivity detail = open(FeedDetailActivity.class, StartPathTest.nextStarted(host));
        waitFor(() -> "感谢反馈，新版本已优化".equals(text(detail, R.id.replaycotent_tex)));
        // The detail screen shows both the reply text and the replied state.
        assertEquals("已回执", text(detail, R.id.commitState_tex));
    }
}
