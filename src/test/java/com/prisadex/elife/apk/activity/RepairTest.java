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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Property repairs (new and old screens) as a user runs them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RepairTest {

    static StandInServer server;

    /** A fresh store for each run, logged in as the seeded owner. */
    @Before
    public void logIn() {
        server = StandIn.start();
        DbCookieStore.INSTANCE.removeAll();
        StartPathTest.logIn("13800000001", "123456");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    // ---- helpers shared with ConsultTest ----

    static void waitFor(StandIn.Condition condition) {
        StandIn.idleUntil(condition);
        assertTrue(condition.met());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** A small PNG in the app's cache folder, as a file the user picks. */
    static File picture(String name) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /** The view of a grid or list cell after layout. */
    static View cell(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 720, rv.getMeasuredHeight());
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no cell " + position, h);
        return h.itemView;
    }

    /** The texts of view id in the rows a list shows after layout (header rows have none). */
    static java.util.List<String> rowTexts(RecyclerView rv, int id) {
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
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        Intent answer = new Intent();
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        answer.setClipData(clip);
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, answer);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void clickRow(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static JsonObject latest(String collection) {
        java.util.List<JsonObject> all = server.store().all(collection);
        return all.get(all.size() - 1);
    }

    // ---- jobs ----

    @Test
    public void newRepairWithPhotoIsListedAndShownInDetail() throws IOException {
        final BaoFixActivity form = open(BaoFixActivity.class, new Intent());
        assertTrue(text(form, R.id.cellLocation).startsWith("阳光花园"));
        form.findViewById(R.id.repair_btn).performClick();
        assertEquals("请填写报修内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        RecyclerView grid = (RecyclerView) form.findViewById(R.id.repair_rv);
        cell(grid, 0).performClick();
        pick(form, picture("leak.png"));
        assertEquals(1, grid.getAdapter().getItemCount());
        StartPathTest.type(form, R.id.commitc_context, "卫生间水龙头坏了\n一直滴水");
        ShadowLooper.idleMainLooper();
        form.findViewById(R.id.repair_btn).performClick();
        StartPathTest.waitForToast("提交成功！");
        Intent history = StartPathTest.nextStarted(form);
        assertEquals(ListofRepairsActivity.class.getName(), history.getComponent().getClassName());
        JsonObject stored = latest("repairs");
        assertEquals("卫生间水龙头坏了", Store.str(stored, "title"));
        assertEquals("1", Store.str(stored, "fw_id"));
        assertTrue(Store.str(stored, "pic_1").endsWith(".jpg"));
        waitFor(() -> !server.store().all("pushes").isEmpty());
        assertEquals("8", Store.str(latest("pushes"), "lx"));

        ListofRepairsActivity list = open(ListofRepairsActivity.class, history);
        final ListView rows = (ListView) list.findViewById(R.id.repair_list);
        waitFor(() -> rows.getAdapter().getCount() == 3);
        assertEquals("卫生间水龙头坏了\n一直滴水", text(rows.getAdapter().getView(0, null, rows), R.id.item_title));
        clickRow(rows, 0);
        Intent detail = StartPathTest.nextStarted(list);
        assertEquals(Long.parseLong(Store.str(stored, "id")), detail.getLongExtra("repairId", 0));

        final RepairDetailActivity shown = open(RepairDetailActivity.class, detail);
        waitFor(() -> text(shown, R.id.detail_content).length() > 0);
        assertEquals("阳光花园1栋2单元301", text(shown, R.id.detial_roominfo));
        assertEquals(1, ((GridView) shown.findViewById(R.id.repair_grv)).getAdapter().getCount());
    }

    @Test
    public void repairIsFilteredEndedAndRatedAndItsMessageMarkedRead() {
        ListofRepairsActivity list = open(ListofRepairsActivity.class, new Intent());
        final ListView rows = (ListView) list.findViewById(R.id.repair_list);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        list.findViewById(R.id.end_repair_rb).performClick();
        waitFor(() -> list.findViewById(R.id.empty_ll).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.default_state_rb).performClick();
        waitFor(() -> rows.getAdapter().getCount() == 2);

        Intent intent = new Intent().putExtra("repairId", 1L).putExtra("msg_id", 77L);
        final RepairDetailActivity detail = open(RepairDetailActivity.class, intent);
        waitFor(() -> detail.findViewById(R.id.end_repair).getVisibility() == View.VISIBLE
                && !server.store().findAll("message_reads", "msg_id", "77").isEmpty());
        detail.findViewById(R.id.end_repair).performClick();
        StartPathTest.waitForToast("已结单！");
        waitFor(() -> detail.findViewById(R.id.end_repair).getVisibility() == View.GONE);
        assertEquals("5", Store.str(server.store().find("repairs", "id", "1"), "state"));

        detail.findViewById(R.id.detail_evaluate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.evaluate_commit).performClick();
        assertEquals("请评分！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((ViewGroup) dialog.findViewById(R.id.evaluate_star)).getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        dialog.findViewById(R.id.evaluate_commit).performClick();
        StartPathTest.waitForToast("评价成功！");
        waitFor(() -> "80分".equals(text(detail, R.id.fraction)));
        JsonObject rated = server.store().find("repairs", "id", "1");
        assertEquals("6", Store.str(rated, "state"));
        assertEquals("9", Store.str(rated, "zt"));
        ShadowLooper.idleMainLooper();
    }
}
