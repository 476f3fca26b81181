/*
 * Walks a logged-in buyer through the order lists, row actions, order search and detail, the
 * review form with pictures, and a refund request, checking both the screens and the records in
 * the server's store. Each test opens an activity with one intent extra through open, waits for
 * lists to reach a row count with listOf, and acts on rows built by StandIn.row. Changes the
 * screens make are checked by reading the order back from the store, polling with waitForOrder
 * where the reply comes back asynchronously. The helpers drag and pick imitate a finger gesture
 * and the system image picker, and they are the only way the pull-to-load and picture upload paths
 * are driven here.
 */
package com.prisadex.elife.apk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.ServerTest;
import com.prisadex.elife.apk.StandIn;
import com.prisadex.elife.apk.activity.home.CommentListActivity;
import com.prisadex.elife.apk.activity.home.IndentActivity;
import com.prisadex.elife.apk.activity.home.Order_Detail_Activity;
import com.prisadex.elife.apk.activity.home.SearchOrderActivity;
import com.prisadex.elife.apk.activity.mall.RefundDetialActivity;
import com.prisadex.elife.apk.activity.mall.RefundListActivity;
import com.prisadex.elife.apk.activity.mall.RefundReasonActivity;
import com.prisadex.elife.server.Store;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.xutils.http.cookie.DbCookieStore;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import static com.prisadex.elife.apk.StandIn.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The buyer's orders, reviews and refunds, run as a user would against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MallOrderTest extends ServerTest {

    /**
     * Runs before every test: cookies are cleared and then the buyer logs in again, so each test
     * starts with its own fresh session.
     */
    @Before
    public void logIn() {
        DbCookieStore.INSTANCE.removeAll();
        StartPathTest.logIn("13800000001", "123456");
    }

    /**
     * Builds the screen with a single string extra and runs it through setup, which takes the
     * activity to the resumed state.
     */
    private static <T extends Activity> T open(Class<T> screen, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Waits for the adapter to hold exactly rows items and returns the list so the caller can go
     * on to its rows.
     */
    private static ListView listOf(Activity a, int id, final int rows) {
        final ListView list = (ListView) a.findViewById(id);
        StandIn.idleUntil(() -> list.getAdapter().getCount() == rows);
        assertEquals(rows, list.getAdapter().getCount());
        return list;
    }

    /**
     * Reads one field of the stored order with the given id straight from the server's store, not
     * from the screen.
     */
    private static String order(String id, String field) {
        return Store.str(server.store().find("mall_orders", "id", id), field);
    }

    /**
     * Polls until the store shows the expected value, as the screen's request is answered
     * asynchronously.
     */
    private static void waitForOrder(final String id, final String field, final String value) {
        StandIn.idleUntil(() -> value.equals(order(id, field)));
        assertEquals(value, order(id, field));
    }

    @Test
    public void ordersByStatusPageAndSearch() {
        // Status "0" opens the list of all orders; the first page shows five and load-more brings
        // it to seven.
        IndentActivity all = open(IndentActivity.class, "ord_status", "0");
        assertEquals("全部", ((TextView) all.findViewById(R.id.title_tex)).getText().toString());
        ListView list = listOf(all, R.id.indent_ilv, 5);
        ((TwinklingRefreshLayout) all.findViewById(R.id.indent_trl)).startLoadMore();
        listOf(all, R.id.indent_ilv, 7);
        // row is read after load-more on the same list, so the first order is still the one shown
        // at the top.
        assertEquals("宜居便利店(未参加减免运费活动)", ((TextView) row(list, 0).findViewById(R.id.saleName)).getText().toString());

        // Status "2" lists the single order still waiting to be shipped.
        IndentActivity toShip = open(IndentActivity.class, "ord_status", "2");
        assertEquals("共1件商品", ((TextView) row(listOf(toShip, R.id.indent_ilv, 1), 0).findViewById(R.id.buy_tex)).getText().toString());

        EditText search = (EditText) all.findViewById(R.id.search_edt);
        search.setText("苹果");
        // The search action on the keyboard starts the search screen with the typed key in its
        // extra.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = StartPathTest.nextStarted(all);
        assertEquals(SearchOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("苹果", next.getStringExtra("search_Order_Key"));
    }

    /** A finger put on the list's middle, drawn dy pixels in ten moves, and lifted. */
    private static void drag(View list, float dy) {
        // getLocationInWindow gives the list's offset in the window, so x and y are the list's
        // centre in the root view's coordinates.
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        float y = at[1] + list.getHeight() / 2f;
        // All events share one down time; the moves follow 10 ms apart and the lift at 110 ms.
        long t = SystemClock.uptimeMillis();
        // Events go to the root view so every parent layout, including any pull-to-load wrapper,
        // sees the gesture as it would on a device.
        View window = list.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Each move goes one tenth further: with dy of -200 the finger is at 20, 40, up to 200
            // pixels above the start.
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    @Test
    public void draggingUpAtTheEndOfTheOrderListLoadsItsNextPage() {
        // Pulls up past the end of the list, which must load the second page just as the load-more
        // call in the first test does.
        IndentActivity all = open(IndentActivity.class, "ord_status", "0");
        ListView list = listOf(all, R.id.indent_ilv, 5);
        // Selecting the last of the five rows and idling the looper lets the list lay out with the
        // end in view.
        list.setSelection(4);
        ShadowLooper.idleMainLooper();
        // canScrollVertically(1) turns false once nothing is left below, so the loop stops at the
        // very end of the list.
        while (list.canScrollVertically(1)) {
            list.scrollListBy(list.getHeight() / 2); // the user has scrolled to the end of the last order
        }
        // A negative dy moves the finger upward, the gesture that asks for more rows at the list's
        // end.
        drag(list, -200);
        listOf(all, R.id.indent_ilv, 7);
    }

    @Test
    public void rowActionsCancelConfirmRemind() {
        // Status "1" lists the two unpaid orders; cancelling the first must store status 8 and the
        // reason offered in the dialog.
        IndentActivity unpaid = open(IndentActivity.class, "ord_status", "1");
        ListView list = listOf(unpaid, R.id.indent_ilv, 2);
        row(list, 0).findViewById(R.id.cancel_indent).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gvieUp_tex).performClick();
        waitForOrder("1", "ord_status", "8");
        assertEquals("我不想买了", order("1", "cancel_reason"));
        // The unpaid list drops to one row and the cancelled list, status 8, now shows two.
        listOf(unpaid, R.id.indent_ilv, 1);
        listOf(open(IndentActivity.class, "ord_status", "8"), R.id.indent_ilv, 2);

        IndentActivity toReceive = open(IndentActivity.class, "ord_status", "3");
        // Confirming receipt of the single order waiting for delivery moves it to status 4, which
        // empties that list.
        row(listOf(toReceive, R.id.indent_ilv, 1), 0).findViewById(R.id.confirm_tex).performClick();
        waitForOrder("3", "ord_status", "4");
        listOf(toReceive, R.id.indent_ilv, 0);

        IndentActivity toShip = open(IndentActivity.class, "ord_status", "2");
        // Asking for delivery shows a toast and counts the reminder on order 2.
        row(listOf(toShip, R.id.indent_ilv, 1), 0).findViewById(R.id.remind_the_delivery).performClick();
        StartPathTest.waitForToast("已通知卖家发货！");
        assertEquals("1", order("2", "remind_count"));
    }

    @Test
    public void searchResultOpensOrderDetail() {
        SearchOrderActivity search = open(SearchOrderActivity.class, "search_Order_Key", "苹果");
        // Searching with the key shows two orders; tapping the first passes its id as the oid
        // extra.
        ListView list = listOf(search, R.id.indent_search_ilv, 2);
        list.performItemClick(row(list, 0), 0, 0);
        Intent next = StartPathTest.nextStarted(search);
        assertEquals("2", next.getStringExtra("oid"));

        final Order_Detail_Activity detail = Robolectric.buildActivity(Order_Detail_Activity.class, next).setup().get();
        final TextView state = (TextView) detail.findViewById(R.id.order_state_tex);
        // The state text appears only once the detail reply arrives, so the other fields are
        // checked after it.
        StandIn.idleUntil(() -> "待发货".equals(state.getText().toString()));
        assertEquals("待发货", state.getText().toString());
        assertEquals(order("2", "ord_num"), ((TextView) detail.findViewById(R.id.order_num)).getText().toString());
        assertEquals("张三", ((TextView) detail.findViewById(R.id.consignee_tex)).getText().toString());
        // This order is still waiting to be shipped, and its send_goods_ll section stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.send_goods_ll).getVisibility());
    }

    /** Picks pictures in the activity's pending picker request, as the system picker would answer. */
    private static void pick(Activity activity, int... colors) throws Exception {
        // Takes the request the screen has just started; it must be called right after the tap
        // that opens the picker.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Context context = RuntimeEnvironment.getApplication();
        ClipData clip = null;
        for (int color : colors) {
            // Each color gets its own file named after its value, so one call can pass several
            // different pictures.
            File file = new File(context.getCacheDir(), "pick" + color + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // A 2 by 2 bitmap of one color is enough for a valid PNG the screen can load and
                // upload.
                Bitmap.createBitmap(new int[]{color, color, color, color}, 2, 2, Bitmap.Config.ARGB_8888)
                        .compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            // ClipData is created with its first item and the rest are added to it, which is how a
            // multi-pick answer carries several URIs.
            if (clip == null) {
                clip = new ClipData("pictures", new String[]{"image/png"}, item);
            } else {
                clip.addItem(item);
            }
        }
        Intent data = new Intent();
        data.setClipData(clip);
        // Returns the picked files to the screen with RESULT_OK, as the system picker would.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
    }

    @Test
    public void reviewWithImagesIsStored() throws Exception {
        // Order 4 has two goods to review, and each row gets its own ratings and text.
        CommentListActivity comment = open(CommentListActivity.class, "orderId", "4");
        ListView list = listOf(comment, R.id.commentlist, 2);
        for (int i = 0; i < 2; i++) {
            // The goods rating goes 5 for the first row and 4 for the second, so the stored
            // reviews can be told apart.
            View row = row(list, i);
            ((RatingBar) row.findViewById(R.id.goods_descr_bar)).setRating(5 - i);
            ((RatingBar) row.findViewById(R.id.sales_serv_bar)).setRating(4);
            ((RatingBar) row.findViewById(R.id.logic_bar)).setRating(3);
            ((EditText) row.findViewById(R.id.feel_edt)).setText("好评" + i);
        }
        // The first row's view is passed as convertView for position 1; the adapter must fill in
        // row 1's own rating and text, showing that what was typed is kept per row and not in the
        // view.
        View reused = list.getAdapter().getView(1, row(list, 0), list);
        assertEquals(4, ((RatingBar) reused.findViewById(R.id.goods_descr_bar)).getRating(), 0);
        assertEquals("好评1", ((EditText) reused.findViewById(R.id.feel_edt)).getText().toString());
        // Row 0 gets two pictures and row 1 gets one, each pick answering the picker its own
        // getImageList call opened.
        comment.getImageList(0);
        pick(comment, 0xFFFF0000, 0xFF00FF00);
        comment.getImageList(1);
        pick(comment, 0xFF0000FF);
        comment.findViewById(R.id.commit_comment).performClick();
        StartPathTest.waitForToast("评价成功！");

        // A finished review moves the order to status 5 and stores one review per row.
        assertEquals("5", order("4", "ord_status"));
        assertEquals(2, server.store().findAll("mall_reviews", "order_id", "4").size());
        for (JsonObject review : server.store().findAll("mall_reviews", "order_id", "4")) {
            String[] urls = Store.str(review, "imageList").split(",");
            // Goods 3 is the first row, the one given two pictures; every other review carries
            // one.
            assertEquals("3".equals(Store.str(review, "gid")) ? 2 : 1, urls.length);
            for (String url : urls) {
                // each picture was uploaded for the goods it is shown with
                assertEquals(Store.str(review, "gid"), Store.str(server.store().find("uploads", "url", url), "gname"));
            }
        }
        // The review for goods 3 must keep the first row's text and its 5-star goods rating.
        JsonObject first = server.store().find("mall_reviews", "gid", "3");
        assertEquals("好评0", Store.str(first, "details"));
        assertEquals("5", Store.str(first, "star"));
    }

    @Test
    public void refundNeedsValidPhoneThenListsWithDetail() {
        // Sets the order's payment time to now before the screen opens; the refund button on row 0
        // is expected to be visible for that order.
        JsonObject paidNow = new JsonObject();
        paidNow.addProperty("order_payment_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        server.store().update("mall_orders", "id", "2", paidNow);
        IndentActivity toShip = open(IndentActivity.class, "ord_status", "2");
        // The view with id check_the_logistics serves as the refund button on this row.
        View refundButton = row(listOf(toShip, R.id.indent_ilv, 1), 0).findViewById(R.id.check_the_logistics);
        assertEquals(View.VISIBLE, refundButton.getVisibility());
        refundButton.performClick();
        Intent next = StartPathTest.nextStarted(toShip);

        RefundReasonActivity refund = Robolectric.buildActivity(RefundReasonActivity.class, next).setup().get();
        StartPathTest.type(refund, R.id.refund_reason_edt, "不想要了");
        StartPathTest.type(refund, R.id.refund_Contact, "张三");
        // A seven-digit contact number is refused with a toast and nothing is stored for the
        // order.
        StartPathTest.type(refund, R.id.contact_Info, "1380000");
        refund.findViewById(R.id.commit_Reason).performClick();
        StartPathTest.waitForToast("请填写正确的手机号码！");
        assertEquals(0, server.store().findAll("mall_refunds", "order_id", "2").size());

        ShadowLooper.idleMainLooper(); // ButterKnife takes clicks again once the looper ran
        // The same form, with a full eleven-digit number, is accepted and the refund stored.
        StartPathTest.type(refund, R.id.contact_Info, "13900000000");
        refund.findViewById(R.id.commit_Reason).performClick();
        StartPathTest.waitForToast("提交成功，后台正在审核...!");
        JsonObject stored = server.store().find("mall_refunds", "order_id", "2");
        assertEquals("13900000000", Store.str(stored, "phone"));
        assertEquals("张三", Store.str(stored, "linkman"));

        RefundListActivity refunds = Robolectric.buildActivity(RefundListActivity.class).setup().get();
        // The refund list shows two entries, and the one just made is at the top.
        ListView list = listOf(refunds, R.id.refund_list, 2);
        View newest = row(list, 0);
        assertEquals("宜居生鲜", ((TextView) newest.findViewById(R.id.saleName)).getText().toString());
        // The state of a refund under review starts with a fixed prefix followed by the time left,
        // so only the prefix is compared.
        assertTrue(((TextView) newest.findViewById(R.id.refund_state)).getText().toString().startsWith("退款待审核   还剩"));
        newest.findViewById(R.id.check_detail_tex).performClick();
        next = StartPathTest.nextStarted(refunds);
        // The detail screen gets the refund's own id as an int extra, not the order's id.
        assertEquals(Integer.parseInt(Store.str(stored, "id")), next.getIntExtra("oid", 0));

        RefundDetialActivity detail = Robolectric.buildActivity(RefundDetialActivity.class, next).setup().get();
        final TextView state = (TextView) detail.findViewById(R.id.refund_tex_state);
        StandIn.idleUntil(() -> "退款审核中".equals(state.getText().toString()));
        assertEquals("退款审核中", state.getText().toString());
        assertEquals("退款原因：不想要了", ((TextView) detail.findViewById(R.id.refund_reason_tex)).getText().toString());
        // The time left is worked out when the screen opens, so only its leading character is
        // checked.
        assertTrue(((TextView) detail.findViewById(R.id.refund_distance_tex)).getText().toString().startsWith("剩"));
    }
}
