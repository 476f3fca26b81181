/*
 * Drives the courier and parcel-station screens under Robolectric against a server started fresh
 * for each test, whose store the tests seed beforehand and read afterwards to check what the app
 * sent. Each test logs in through StartPathTest.logIn, builds an activity, lays it out at
 * 1080x1920 so list rows exist, and then idles with StandIn.idleUntil until a list reaches the
 * expected row count before asserting. Courier tests add orders to the waiting list with a
 * "com.yiji.elife.SENDBROADCAST" broadcast whose "data" extra wraps the order JSON as {"data":
 * order}.
 */
package com.prisadex.elife.apk.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.StandIn;
import com.prisadex.elife.apk.activity.express.ExpressMainActivity;
import com.prisadex.elife.apk.activity.express.InnListActivity;
import com.prisadex.elife.apk.activity.express.InnMainActivity;
import com.prisadex.elife.apk.activity.express.Me_Inn_Activity;
import com.prisadex.elife.apk.activity.me.WithActivity;
import com.prisadex.elife.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.http.cookie.DbCookieStore;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.prisadex.elife.apk.StandIn.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The parcel station: a courier's orders (waiting, dispatching, done) and the station's scan. */
@RunWith(RobolectricTestRunner.class)
public class ExpressTest {

    /**
     * Started before each test and stopped after it; its store holds the orders the app reads and
     * the changes it writes back.
     */
    private StandInServer server;

    @Before
    public void startServer() {
        server = StandIn.start();
        // Drops the cookies xUtils keeps, so a session from an earlier test cannot carry into this
        // one.
        DbCookieStore.INSTANCE.removeAll();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void logIn(String phone, String password) {
        StartPathTest.logIn(phone, password);
        // Discards the activities that logging in started, so later getNextStartedActivity calls
        // see only what the test itself opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The courier's home, laid out so that the pager has made its tabs. */
    private static ExpressMainActivity courierHome() {
        logIn("13800000002", "654321");
        // The courier role and id "2" go into shared preferences, and that id is what the grab
        // test later finds as courier_id on the grabbed order.
        MyApplication.sp.edit().putString("express_user", "[\"courier\",\"yg\"]").putString("id", "2").commit();
        ExpressMainActivity main = Robolectric.buildActivity(ExpressMainActivity.class).setup().get();
        layout(main);
        return main;
    }

    /**
     * ListView creates its row views only once it is measured and laid out, so row() would find
     * nothing without this pass.
     */
    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * The assert after the wait makes a wait that ends without the count reached fail with both
     * the expected and the actual counts.
     */
    private static void waitForRows(final ListView list, final int rows) {
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                return list.getAdapter().getCount() == rows;
            }
        });
        assertEquals(rows, list.getAdapter().getCount());
    }

    /**
     * The orderNum_tex view holds the order's id rather than its express_no, which is why the
     * tests compare it with ids such as "20".
     */
    private static String orderNo(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.orderNum_tex)).getText().toString();
    }

    private static void showTab(ExpressMainActivity main, int tab) {
        ((ViewPager) main.findViewById(R.id.indicator_vp)).setCurrentItem(tab);
        // The newly shown tab's list has no rows until the pager is laid out again.
        layout(main);
    }

    @Test
    public void courierGrabsAnOrderTheBroadcastBringsAndDeliversIt() {
        ExpressMainActivity main = courierHome();
        JsonObject order = new JsonObject();
        order.addProperty("id", "20");
        order.addProperty("express_no", "SF2000000020");
        // Stamps delivery_time with the current time, in the yyyy-MM-dd HH:mm:ss form.
        order.addProperty("delivery_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        order.addProperty("countDown", 300);
        order.addProperty("money", 9);
        order.addProperty("destination_address", "阳光花园5栋");
        // Status "1" is an order still waiting; after a grab the store shows "2".
        order.addProperty("status", "1");
        server.store().add("express_orders", order);
        main.sendBroadcast(new Intent("com.yiji.elife.SENDBROADCAST").putExtra("data", "{\"data\":" + order + "}"));
        ListView waiting = (ListView) main.findViewById(R.id.waitingList);
        waitForRows(waiting, 1);
        assertEquals("阳光花园5栋", ((TextView) row(waiting, 0).findViewById(R.id.delivery_address_tex)).getText().toString());

        row(waiting, 0).findViewById(R.id.grab_btn).performClick();
        // A successful grab takes the row off the waiting list, so the count drops from 1 to 0.
        waitForRows(waiting, 0);
        JsonObject grabbed = server.store().find("express_orders", "id", "20");
        assertEquals("2", grabbed.get("status").getAsString());
        assertEquals("2", grabbed.get("courier_id").getAsString());

        // deepCopy leaves order unchanged while the copy is edited into a second order.
        JsonObject taken = order.deepCopy();
        taken.addProperty("id", "21");
        taken.addProperty("express_no", "SF2000000021");
        taken.addProperty("status", "2");
        // Status "2" with courier 9 means another courier already holds this order, so the grab
        // below must be refused.
        taken.addProperty("courier_id", "9");
        server.store().add("express_orders", taken);
        main.sendBroadcast(new Intent("com.yiji.elife.SENDBROADCAST").putExtra("data", "{\"data\":" + taken + "}"));
        waitForRows(waiting, 1);
        row(waiting, 0).findViewById(R.id.grab_btn).performClick();
        StartPathTest.waitForToast("该订单已被抢");
        // A refused grab leaves the row where it was.
        assertEquals(1, waiting.getAdapter().getCount());
        showTab(main, 1);
        ListView dispatching = (ListView) main.findViewById(R.id.dispatchList);
        // The dispatching tab starts with the courier's two seeded orders (see
        // dispatchingListsTheCouriersOrdersOnTheWay), so 2 + order 20 gives 3 rows, with 20 first.
        waitForRows(dispatching, 3);
        assertEquals("20", orderNo(dispatching, 0));
    }

    @Test
    public void aReusedWaitingRowCountsDownItsOwnOrder() {
        ExpressMainActivity main = courierHome();
        // The two countdowns double as ids, giving orders "120" and "7200" in rows 0 and 1.
        for (int countDown : new int[]{120, 7200}) {
            JsonObject order = new JsonObject();
            order.addProperty("id", "" + countDown);
            order.addProperty("delivery_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            order.addProperty("countDown", countDown);
            main.sendBroadcast(new Intent("com.yiji.elife.SENDBROADCAST").putExtra("data", "{\"data\":" + order + "}"));
        }
        ListView waiting = (ListView) main.findViewById(R.id.waitingList);
        waitForRows(waiting, 2);
        // Passing row 0's view as the convert view makes the adapter reuse it for position 1; the
        // row must then show order 7200 and the same countdown text as row 1's own view, not order
        // 120's.
        View reused = waiting.getAdapter().getView(1, row(waiting, 0), waiting);
        assertEquals("7200", ((TextView) reused.findViewById(R.id.orderNum_tex)).getText().toString());
        assertEquals(((TextView) row(waiting, 1).findViewById(R.id.countDownTimerView)).getText().toString(),
                ((TextView) reused.findViewById(R.id.countDownTimerView)).getText().toString());
    }

    @Test
    public void dispatchingListsTheCouriersOrdersOnTheWay() {
        ListView dispatching = (ListView) courierHome().findViewById(R.id.dispatchList);
        waitForRows(dispatching, 2);
        assertEquals("2", orderNo(dispatching, 0));
        // Orders already on the way show no grab button.
        assertEquals(View.GONE, row(dispatching, 0).findViewById(R.id.grab_btn).getVisibility());
    }

    @Test
    public void courierMineShowsTheCouriersQrCodeAndLogsOut() {
        ExpressMainActivity main = courierHome();
        main.findViewById(R.id.mine_ll).performClick();
        // Idles the main looper so the mine page can fill in the phone number and QR image before
        // they are read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("13800000002", ((TextView) main.findViewById(R.id.phone_Num)).getText().toString());
        assertTrue(((ImageView) main.findViewById(R.id.code_img)).getDrawable() != null);
        main.findViewById(R.id.exit_btn).performClick();
        assertTrue(main.isFinishing());
        // Logging out keeps the phone under "user" but empties "express_user", so the courier role
        // is gone.
        assertEquals("13800000002", MyApplication.sp.getString("user", ""));
        assertEquals("", MyApplication.sp.getString("express_user", ""));
    }

    @Test
    public void completedOrdersComePageByPage() {
        ExpressMainActivity main = courierHome();
        showTab(main, 2);
        ListView done = (ListView) main.findViewById(R.id.completedList);
        // The first page holds 3 completed orders, newest first with id "6"; one load-more adds a
        // single row, id "3", at position 3.
        waitForRows(done, 3);
        assertEquals("6", orderNo(done, 0));
        TwinklingRefreshLayout more = (TwinklingRefreshLayout) main.findViewById(R.id.completed_trl);
        more.startLoadMore();
        waitForRows(done, 4);
        assertEquals("3", orderNo(done, 3));
        more.startLoadMore();
        // A second load-more must add nothing, and waitForRows cannot show that nothing changes,
        // so this idles the looper for one second of wall time before checking that the count is
        // still 4.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        assertEquals(4, done.getAdapter().getCount());
    }

    @Test
    public void stationScansACourierAndReceivesTheParcels() {
        logIn("13800000001", "123456");
        Application app = RuntimeEnvironment.getApplication();
        // Camera and storage permissions are granted so that tapping the scan image starts the
        // scanner for a result rather than asking for permissions.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        InnMainActivity inn = Robolectric.buildActivity(InnMainActivity.class).setup().get();
        inn.findViewById(R.id.zing_image).performClick();
        Intent scan = shadowOf(inn).getNextStartedActivityForResult().intent;
        // Hands back a text result ending in ",2", the courier id used by courierHome, and the
        // station then opens InnListActivity.
        shadowOf(inn).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("result_type", 1).putExtra("result_string", "快递人员,2"));
        Intent open = shadowOf(inn).getNextStartedActivity();
        assertEquals(InnListActivity.class.getName(), open.getComponent().getClassName());

        InnListActivity parcels = Robolectric.buildActivity(InnListActivity.class, open).setup().get();
        ListView list = (ListView) parcels.findViewById(R.id.inn_list);
        // The list shows the parcels this courier is delivering, two here, with order "1" first.
        waitForRows(list, 2);
        assertEquals("1", orderNo(list, 0));
        row(list, 0).findViewById(R.id.grab_btn).performClick();
        waitForRows(list, 1);
        JsonObject received = server.store().find("express_orders", "id", "1");
        // Receiving moves the order to status "3" and records the station's phone under "station".
        assertEquals("3", received.get("status").getAsString());
        assertEquals("13800000001", received.get("station").getAsString());

        String left = orderNo(list, 0);
        JsonObject elsewhere = new JsonObject();
        elsewhere.addProperty("status", "3");
        // Setting the remaining order to status "3" directly in the store makes the server refuse
        // it, so the tap must toast "包裹不在派送中：" followed by its number and keep the row.
        server.store().update("express_orders", "id", left, elsewhere);
        row(list, 0).findViewById(R.id.grab_btn).performClick();
        StartPathTest.waitForToast("包裹不在派送中：" + left);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void stationMeShowsAboutAndLogsOut() {
        logIn("13800000001", "123456");
        Me_Inn_Activity me = Robolectric.buildActivity(Me_Inn_Activity.class).setup().get();
        assertEquals("13800000001", ((TextView) me.findViewById(R.id.phone_Num)).getText().toString());
        me.findViewById(R.id.about_btn).performClick();
        assertEquals(WithActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
        me.findViewById(R.id.exit_btn).performClick();
        assertTrue(me.isFinishing());
        // After logout the phone stays under "user", "islogin" becomes false and "is_first"
        // becomes true.
        assertEquals("13800000001", MyApplication.sp.getString("user", ""));
        assertFalse(MyApplication.sp.getBoolean("islogin", false));
        assertTrue(MyApplication.sp.getBoolean("is_first", false));
    }
}
