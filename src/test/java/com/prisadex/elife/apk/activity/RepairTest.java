/*
 * Robolectric tests that run property repairs through their views against a server, then check the
 * records its store keeps. They cover the BaoFixActivity form with ListofRepairsActivity and
 * RepairDetailActivity, and also the BaoXiuFragment and BaoListFragment pair with
 * ShowDetailFixActivity, for both owner and staff users. Before each test a new server starts,
 * cookies are cleared and a user logs in; after each test the server stops. Package-visible static
 * helpers lay out lists, answer pickers, open activities and read the last stored record. latest
 * reads the static server field, so it works only between logIn and stopServer.
 */
package com.prisadex.elife.apk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.StandIn;
import com.prisadex.elife.apk.activity.home.BaoFixActivity;
import com.prisadex.elife.apk.activity.home.ListofRepairsActivity;
import com.prisadex.elife.apk.activity.home.PushShowXiuActivity;
import com.prisadex.elife.apk.activity.home.ShowDetailFixActivity;
import com.prisadex.elife.apk.activity.home.ViewsPicActivity;
import com.prisadex.elife.apk.fragment.home.BaoListFragment;
import com.prisadex.elife.apk.fragment.home.BaoXiuFragment;
import com.prisadex.elife.apk.activity.home.RepairDetailActivity;
import com.prisadex.elife.server.StandInServer;
import com.prisadex.elife.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.xutils.http.cookie.DbCookieStore;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import static com.prisadex.elife.apk.StandIn.text;
import static com.prisadex.elife.apk.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Property repairs (new and old screens) as a user runs them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RepairTest {

    /**
     * Static so that static helpers such as latest can reach it; it is replaced before every test.
     */
    static StandInServer server;

    /** A fresh store for each run, logged in as the seeded owner. */
    @Before
    public void logIn() {
        // The server starts first so the login below goes to the fresh store, and removeAll
        // empties the singleton cookie store so a session from an earlier test cannot carry over.
        server = StandIn.start();
        DbCookieStore.INSTANCE.removeAll();
        StartPathTest.logIn("13800000001", "123456");
    }

    @After
    public void stopServer() {
        // Runs after every test, even a failed one, so each test gets its own server.
        server.stop();
    }

    // ---- helpers shared with ConsultTest ----

    /** A small PNG in the app's cache folder, as a file the user picks. */
    static File picture(String name) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Writes an all-black 40x30 PNG into the cache folder, replacing any file of the same name
        // from an earlier call.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /** The view of a grid or list cell after layout. */
    static View cell(RecyclerView rv, int position) {
        // Measures at an exact width of 720 and a height of at most 2000, then lays out, so the
        // RecyclerView creates holders only for positions that fit; a position beyond that gets no
        // holder and the assertion fails.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 720, rv.getMeasuredHeight());
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no cell " + position, h);
        return h.itemView;
    }

    /** The texts of view id in the rows a list shows after layout (header rows have none). */
    static java.util.List<String> rowTexts(RecyclerView rv, int id) {
        // Uses a taller limit of 4000 so that more rows are laid out; a row without the id is
        // skipped, so an index in the result need not match the adapter position.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 720, rv.getMeasuredHeight());
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = (TextView) rv.getChildAt(i).findViewById(id);
            if (t != null) {
                texts.add(t.getText().toString());
            }
        }
        return texts;
    }

    /** The row of a list whose view id shows text. */
    static View row(RecyclerView rv, int id, String text) {
        // Called only to lay out the list; the loop then returns the first child whose text
        // matches, or throws if none does.
        rowTexts(rv, id);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = (TextView) rv.getChildAt(i).findViewById(id);
            if (t != null && text.equals(t.getText().toString())) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Answers the picker the activity opened with these files. */
    static void pick(Activity a, File... files) {
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        // The activity must have asked for content with ACTION_GET_CONTENT; any other request
        // fails the assertion.
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        Intent answer = new Intent();
        // The first file becomes the clip's first item and the rest are added after it; at least
        // one file is required, because files[0] is read unconditionally.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        answer.setClipData(clip);
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, answer);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, resume and visible, so views and
        // listeners exist when the helper returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void clickRow(AdapterView<?> list, int position) {
        // Builds the row's view with no convertView and passes the position as both the position
        // and the id, whatever the adapter's own item ids are.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static JsonObject latest(String collection) {
        java.util.List<JsonObject> all = server.store().all(collection);
        // Returns the last record added to the collection; on an empty collection, get(-1) throws.
        return all.get(all.size() - 1);
    }

    // ---- jobs ----

    @Test
    public void newRepairWithPhotoIsListedAndShownInDetail() throws IOException {
        final BaoFixActivity form = open(BaoFixActivity.class, new Intent());
        // After login the form's location already shows the seeded estate.
        assertTrue(text(form, R.id.cellLocation).startsWith("阳光花园"));
        form.findViewById(R.id.repair_btn).performClick();
        // Submitting with no content is refused with a toast, before any picture is picked.
        assertEquals("请填写报修内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        RecyclerView grid = (RecyclerView) form.findViewById(R.id.repair_rv);
        // Clicking cell 0 opens the picker; answering it with one file leaves the grid with one
        // item.
        cell(grid, 0).performClick();
        pick(form, picture("leak.png"));
        assertEquals(1, grid.getAdapter().getItemCount());
        StartPathTest.type(form, R.id.commitc_context, "卫生间水龙头坏了\n一直滴水");
        // Idling runs the tasks that typing queued on the main looper, so they finish before the
        // commit reads the form.
        ShadowLooper.idleMainLooper();
        form.findViewById(R.id.repair_btn).performClick();
        StartPathTest.waitForToast("提交成功！");
        // A successful submit starts the history screen; that intent is reused below to open it.
        Intent history = StartPathTest.nextStarted(form);
        assertEquals(ListofRepairsActivity.class.getName(), history.getComponent().getClassName());
        JsonObject stored = latest("repairs");
        // Only the first line of the typed text is stored as the title, while the list below shows
        // both lines as typed.
        assertEquals("卫生间水龙头坏了", Store.str(stored, "title"));
        assertEquals("1", Store.str(stored, "fw_id"));
        // The stored picture name ends in .jpg even though a PNG was picked.
        assertTrue(Store.str(stored, "pic_1").endsWith(".jpg"));
        // The push record is written after the submit returns, so the test waits for it before
        // reading it.
        waitFor(() -> !server.store().all("pushes").isEmpty());
        assertEquals("8", Store.str(latest("pushes"), "lx"));

        ListofRepairsActivity list = open(ListofRepairsActivity.class, history);
        final ListView rows = (ListView) list.findViewById(R.id.repair_list);
        // Three rows are expected, and the new repair comes first at position 0.
        waitFor(() -> rows.getAdapter().getCount() == 3);
        assertEquals("卫生间水龙头坏了\n一直滴水", text(rows.getAdapter().getView(0, null, rows), R.id.item_title));
        clickRow(rows, 0);
        Intent detail = StartPathTest.nextStarted(list);
        // The detail intent carries the repair id as a long, which must equal the stored id string
        // once parsed.
        assertEquals(Long.parseLong(Store.str(stored, "id")), detail.getLongExtra("repairId", 0));

        final RepairDetailActivity shown = open(RepairDetailActivity.class, detail);
        waitFor(() -> text(shown, R.id.detail_content).length() > 0);
        assertEquals("阳光花园1栋2单元301", text(shown, R.id.detial_roominfo));
        assertEquals(1, ((GridView) shown.findViewById(R.id.repair_grv)).getAdapter().getCount());
    }

    @Test
    public void repairListIsPagedAndFilteredAndARepairEndedRatedAndMarkedRead() {
        // Adds ten copies of repair 2 with ids 10 through 19, so the list has more rows than one
        // page holds: the first page shows 10, and loading more brings the total to 12.
        for (int id = 10; id < 20; id++) {
            JsonObject more = server.store().find("repairs", "id", "2").deepCopy();
            more.addProperty("id", String.valueOf(id));
            server.store().add("repairs", more);
        }
        ListofRepairsActivity list = open(ListofRepairsActivity.class, new Intent());
        final ListView rows = (ListView) list.findViewById(R.id.repair_list);
        waitFor(() -> rows.getAdapter().getCount() == 10);
        ((com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) list.findViewById(R.id.repair_list_trl)).startLoadMore();
        waitFor(() -> rows.getAdapter().getCount() == 12);
        list.findViewById(R.id.end_repair_rb).performClick();
        // Filtering by end_repair_rb leaves no rows, so the empty state becomes visible; the
        // default filter then shows the first page of 10 again.
        waitFor(() -> list.findViewById(R.id.empty_ll).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.default_state_rb).performClick();
        waitFor(() -> rows.getAdapter().getCount() == 10);

        // With msg_id 77 in the intent, opening the detail must also create a message_reads record
        // for 77, which the wait below checks.
        Intent intent = new Intent().putExtra("repairId", 1L).putExtra("msg_id", 77L);
        final RepairDetailActivity detail = open(RepairDetailActivity.class, intent);
        waitFor(() -> detail.findViewById(R.id.end_repair).getVisibility() == View.VISIBLE
                && !server.store().findAll("message_reads", "msg_id", "77").isEmpty());
        detail.findViewById(R.id.end_repair).performClick();
        StartPathTest.waitForToast("已结单！");
        waitFor(() -> detail.findViewById(R.id.end_repair).getVisibility() == View.GONE);
        // Ending the repair sets its state to 5 and hides the end button.
        assertEquals("5", Store.str(server.store().find("repairs", "id", "1"), "state"));

        detail.findViewById(R.id.detail_evaluate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.evaluate_commit).performClick();
        // Committing a rating with no star selected is refused with a toast.
        assertEquals("请评分！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((ViewGroup) dialog.findViewById(R.id.evaluate_star)).getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        dialog.findViewById(R.id.evaluate_commit).performClick();
        StartPathTest.waitForToast("评价成功！");
        waitFor(() -> "80分".equals(text(detail, R.id.fraction)));
        JsonObject rated = server.store().find("repairs", "id", "1");
        // After rating, state becomes 6 and zt becomes 9.
        assertEquals("6", Store.str(rated, "state"));
        assertEquals("9", Store.str(rated, "zt"));
        // Drains tasks still queued on the main looper before teardown stops the server.
        ShadowLooper.idleMainLooper();
    }

    /**
     * A user record in the JSON form stored under curentUser; a later test changes it by replacing
     * the exact text "lx":"5" with "lx":"7", so that text must stay in it unchanged.
     */
    static final String STAFF = "{\"id\":\"9\",\"type\":\"wy\",\"name\":\"客服小周\",\"user\":\"13800000002\","
            + "\"gs\":\"阳光物业\",\"gs_id\":\"1\",\"xq\":\"阳光花园\",\"xq_id\":\"1\",\"lb\":\"1\",\"lx\":\"5\",\"flag\":\"|5|6|\"}";

    /** The old repair fragments in the host their casts name (no screen of the program adds them). */
    static void attach(BaoFixActivity host, android.support.v4.app.Fragment fragment) {
        // commitNow adds the fragment synchronously, so its views can be looked up as soon as this
        // returns; a second call adds another fragment into the same container.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    static Intent detailOf(String id, String zt) {
        // Always sets type to "1"; a caller that needs another type overrides it with putExtra on
        // the returned intent.
        return new Intent().putExtra("id", id).putExtra("zt", zt).putExtra("type", "1");
    }

    @Test
    public void oldRepairFormListAndOwnerRating() throws IOException {
        BaoFixActivity host = open(BaoFixActivity.class, new Intent());
        attach(host, BaoXiuFragment.newInstance(null, null));
        host.findViewById(R.id.commit_btn).performClick();
        // The old form refuses an empty title with a toast.
        assertEquals("标题不能为空!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        host.findViewById(R.id.pic_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.album_tv).performClick();
        Intent album = shadowOf(host).getNextStartedActivity();
        // Returns the picked image as the data URI of the album result, not as ClipData.
        shadowOf(host).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("crack.png"))));
        StartPathTest.type(host, R.id.title_edt, "墙面开裂");
        StartPathTest.type(host, R.id.content_tex, "客厅墙面出现裂缝");
        host.findViewById(R.id.commit_btn).performClick();
        assertEquals(ListofRepairsActivity.class.getName(), StartPathTest.nextStarted(host).getComponent().getClassName());
        assertTrue(Store.str(latest("repairs"), "pic_1").endsWith(".jpg"));

        attach(host, BaoListFragment.newInstance(null, null));
        final RecyclerView rows = (RecyclerView) host.findViewById(R.id.baolist_xrv);
        // The list fragment is attached to the same host and loads asynchronously, so the test
        // waits for three titled rows; the new repair is first.
        waitFor(() -> rowTexts(rows, R.id.baoxiu_title_tex).size() == 3);
        assertEquals("墙面开裂", rowTexts(rows, R.id.baoxiu_title_tex).get(0));
        row(rows, R.id.baoxiu_title_tex, "墙面开裂").performClick();
        final ShowDetailFixActivity fresh = open(ShowDetailFixActivity.class, StartPathTest.nextStarted(host));
        waitFor(() -> "客厅墙面出现裂缝".equals(text(fresh, R.id.baoxiu_cotent_tex)));
        fresh.findViewById(R.id.baoxiu_pic_img).performClick();
        Intent pic = StartPathTest.nextStarted(fresh);
        // The picture viewer receives a URL that ends with /sys_up_xiu/ followed by the stored
        // pic_1 name.
        assertTrue(pic.getStringExtra("url").endsWith("/sys_up_xiu/" + Store.str(latest("repairs"), "pic_1")));
        open(ViewsPicActivity.class, pic);

        final ShowDetailFixActivity handled = open(ShowDetailFixActivity.class, detailOf("1", "8"));
        waitFor(() -> "更换水管接头".equals(text(handled, R.id.wxbeizhu_edt)));
        ((android.widget.RatingBar) handled.findViewById(R.id.manyidu_rb)).setRating(5);
        StartPathTest.type(handled, R.id.yzpingjia_edt, "师傅很专业");
        handled.findViewById(R.id.pingjia_btn).performClick();
        assertEquals(BaoFixActivity.class.getName(), StartPathTest.nextStarted(handled).getComponent().getClassName());
        JsonObject rated = server.store().find("repairs", "id", "1");
        assertEquals("9", Store.str(rated, "zt"));
        // A five-star rating with a comment stores fen 5 and sets zt to 9, and the screen then
        // starts BaoFixActivity.
        assertEquals("5", Store.str(rated, "fen"));
    }

    @Test
    public void staffReportReplyInvalidAndRepairDoneThenPushShowsIt() throws IOException {
        // commit writes the preference synchronously, so the screen opened next reads the staff
        // user.
        MyApplication.sp.edit().putString("curentUser", STAFF).commit();
        BaoFixActivity host = open(BaoFixActivity.class, new Intent());
        attach(host, BaoXiuFragment.newInstance(null, null));
        final ViewGroup men = (ViewGroup) host.findViewById(R.id.paiqian_fl);
        // The two pickable entries in paiqian_fl arrive after loading; the first one is picked
        // before the report is filled in.
        waitFor(() -> men.getChildCount() == 2);
        assertEquals("阳光花园", text(host, R.id.xiaoqu_tex));
        men.getChildAt(0).performClick();
        StartPathTest.type(host, R.id.title_edt, "消防栓漏水");
        StartPathTest.type(host, R.id.content_tex, "3栋一楼消防栓漏水");
        host.findViewById(R.id.commit_btn).performClick();
        StartPathTest.nextStarted(host);
        JsonObject reported = latest("repairs");
        assertEquals("2", Store.str(reported, "lb"));
        // A report filed by staff is stored with lb 2 and zt 5.
        assertEquals("5", Store.str(reported, "zt"));

        final ShowDetailFixActivity invalid = open(ShowDetailFixActivity.class, detailOf("3", "1"));
        waitFor(() -> "电梯异响".equals(text(invalid, R.id.baoxiu_title_tex)));
        invalid.findViewById(R.id.huifu_btn).performClick();
        // A reply with empty text is refused with a toast; once text is typed, marking the report
        // invalid sets zt to 4.
        assertEquals("回复不能为空！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        StartPathTest.type(invalid, R.id.kefu_repley_edt, "已由电梯公司维保");
        invalid.findViewById(R.id.wuxiao_btn).performClick();
        StartPathTest.nextStarted(invalid);
        assertEquals("4", Store.str(server.store().find("repairs", "id", "3"), "zt"));

        final ShowDetailFixActivity reply = open(ShowDetailFixActivity.class, detailOf("2", "1"));
        final ViewGroup choose = (ViewGroup) reply.findViewById(R.id.weixiu_list_fl);
        // Replying first needs one of the two entries in weixiu_list_fl to be picked, and then
        // sets zt to 5.
        waitFor(() -> choose.getChildCount() == 2);
        choose.getChildAt(0).performClick();
        StartPathTest.type(reply, R.id.kefu_repley_edt, "师傅今天下午上门");
        reply.findViewById(R.id.huifu_btn).performClick();
        StartPathTest.nextStarted(reply);
        assertEquals("5", Store.str(server.store().find("repairs", "id", "2"), "zt"));

        // The same staff user with lx changed to 7 finishes repair 2, which moves its zt from 5 to
        // 8.
        MyApplication.sp.edit().putString("curentUser", STAFF.replace("\"lx\":\"5\"", "\"lx\":\"7\"")).commit();
        final ShowDetailFixActivity done = open(ShowDetailFixActivity.class, detailOf("2", "5"));
        waitFor(() -> "楼道灯不亮".equals(text(done, R.id.baoxiu_title_tex)));
        StartPathTest.type(done, R.id.wxbeizhu_edt, "更换灯泡");
        StartPathTest.type(done, R.id.wxjinge_edt, "15");
        done.findViewById(R.id.weixiu_btn).performClick();
        StartPathTest.nextStarted(done);
        assertEquals("8", Store.str(server.store().find("repairs", "id", "2"), "zt"));

        final ShowDetailFixActivity staffDone = open(ShowDetailFixActivity.class,
                detailOf(Store.str(reported, "id"), "5").putExtra("type", "2"));
        waitFor(() -> "消防栓漏水".equals(text(staffDone, R.id.baoxiu_title_tex)));
        staffDone.findViewById(R.id.tupian_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.album_tv).performClick();
        Intent album = shadowOf(staffDone).getNextStartedActivity();
        shadowOf(staffDone).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("hydrant.png"))));
        StartPathTest.type(staffDone, R.id.wxbeizhu_edt, "更换阀门");
        staffDone.findViewById(R.id.weixiu_btn).performClick();
        StartPathTest.nextStarted(staffDone);
        assertTrue(Store.str(server.store().find("repairs", "id", Store.str(reported, "id")), "pic_2").endsWith(".jpg"));

        // The push intent opens repair 2, so the screen must show the note "更换灯泡" typed when that
        // repair was finished above.
        Intent push = new Intent().putExtra("id", "2").putExtra("tel", "13800000001").putExtra("type", "1")
                .putExtra("from", "1").putExtra("push_id", "5");
        final PushShowXiuActivity pushed = open(PushShowXiuActivity.class, push);
        waitFor(() -> "已处理".equals(text(pushed, R.id.baoxiu_state_tex)));
        assertEquals("更换灯泡", text(pushed, R.id.wxbeizhu_edt));
    }
}
