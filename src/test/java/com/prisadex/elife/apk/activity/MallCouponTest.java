/*
 * Drives the coupon, points and merchant-order screens under Robolectric against the server
 * inherited from ServerTest, and checks both what the screens show and what the server's store
 * holds afterwards. Each test builds its activities with Robolectric, waits for asynchronous
 * replies with StandIn's polling helpers, then taps views or adapter rows and follows the started
 * intent to the next screen. The @Before step clears the stored cookies, so every test that needs
 * a session logs in first through StartPathTest.logIn, and the one that does not works without a
 * session. The helpers rows and row work as a pair: rows waits until a list holds an exact row
 * count, and row then builds a view for one position.
 */
package com.prisadex.elife.apk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.ServerTest;
import com.prisadex.elife.apk.StandIn;
import com.prisadex.elife.apk.activity.home.CouponsActivity;
import com.prisadex.elife.apk.activity.home.Coupons_For_Activity;
import com.prisadex.elife.apk.activity.home.MerchantsShopActivity;
import com.prisadex.elife.apk.activity.home.MyTicketActivity;
import com.prisadex.elife.apk.activity.mall.BuyCouponActivity;
import com.prisadex.elife.apk.activity.mall.Coupons_Activity;
import com.prisadex.elife.apk.activity.mall.MyCouponActivity;
import com.prisadex.elife.apk.activity.me.OrderDetailActivity;
import com.prisadex.elife.apk.fragment.home.HistoryOrderFragment;
import com.prisadex.elife.apk.fragment.home.IntegalDetalActivity;
import com.prisadex.elife.apk.fragment.home.LasterOrderFragment;
import com.prisadex.elife.server.Store;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.xutils.http.cookie.DbCookieStore;

import java.util.List;

import static com.prisadex.elife.apk.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** E-coupons, points and the merchant's orders, run as a user would against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MallCouponTest extends ServerTest {

    @Before
    public void noSession() {
        // Runs before every test, so no session cookie carries over from an earlier login.
        DbCookieStore.INSTANCE.removeAll();
    }

    /**
     * Blocks until the list's adapter exists and holds exactly count rows, then returns count so a
     * caller can use it inline, as the loop bound in pointsIncomeAndSpending does.
     */
    private static int rows(Activity a, int id, final int count) {
        final ListView list = (ListView) a.findViewById(id);
        // The null check matters because a screen may set its adapter only after its first reply
        // arrives.
        StandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        // If the wait returns without reaching the count, this assertion reports both the expected
        // and the actual number.
        assertEquals(count, list.getAdapter().getCount());
        return count;
    }

    /**
     * Asks the adapter for a newly built view (no convertView), so the row exists even when it is
     * off screen, and clicks on its buttons reach whatever listeners the adapter attached.
     */
    private static View row(Activity a, int id, int position) {
        ListView list = (ListView) a.findViewById(id);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void buyCouponWithPointsThenShowItsCode() throws Exception {
        StartPathTest.logIn("13800000001", "123456");
        // The shop lists two coupons; the first row's buy button opens the purchase screen through
        // a started intent, which is then fed into the next activity.
        Coupons_Activity shop = Robolectric.buildActivity(Coupons_Activity.class).setup().get();
        rows(shop, R.id.coupons_list, 2);
        row(shop, R.id.coupons_list, 0).findViewById(R.id.right_now).performClick();
        Intent next = StartPathTest.nextStarted(shop);

        BuyCouponActivity buy = Robolectric.buildActivity(BuyCouponActivity.class, next).setup().get();
        final View byPoints = buy.findViewById(R.id.integral_ll);
        // The pay-by-points section becomes visible only after the purchase screen's reply
        // arrives, so the checkbox is clicked only once it shows.
        StandIn.idleUntil(() -> byPoints.getVisibility() == View.VISIBLE);
        buy.findViewById(R.id.integral_Pay_cb).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife takes clicks again once the looper ran
        buy.findViewById(R.id.pay_money).performClick();
        StartPathTest.waitForToast("支付成功!");
        // The newest spending record (type "1") is the last one found, and it must hold the 400
        // points this purchase cost.
        List<JsonObject> spent = server.store().findAll("mall_points", "type", "1");
        assertEquals("400", Store.str(spent.get(spent.size() - 1), "count"));

        MyCouponActivity mine = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        // The bought coupon must now appear as the single unused row.
        rows(mine, R.id.coupons_notuse_list, 1);
        View unused = row(mine, R.id.coupons_notuse_list, 0);
        assertEquals("宜居生鲜50元代金券", text(unused, R.id.coupon_pro_name));
        assertEquals("可用电子券:1张", text(unused, R.id.buy_num));
        // Tapping the unused coupon opens a dialog whose image is a QR code; the next lines read
        // its pixels and decode them with ZXing.
        unused.findViewById(R.id.right_now).performClick();
        Bitmap qr = ((BitmapDrawable) ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.invite_img))
                .getDrawable()).getBitmap();
        // getPixels fills one int per pixel, row by row, which is the layout RGBLuminanceSource
        // expects.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // PURE_BARCODE tells the reader the image holds only the code with no rotation or noise,
        // which fits a generated bitmap.
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                java.util.Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // The decoded text carries the session token kept in shared preferences, so the code is
        // tied to the logged-in user.
        assertEquals("宜居电子券:1," + MyApplication.sp.getString("token", "") + ",1", code);

        // The already-used tab on page 1 is built at the same time as page 0, so it can be checked
        // without switching pages.
        rows(mine, R.id.coupons_alread_list, 1);
        assertEquals("已使用:1张", text(row(mine, R.id.coupons_alread_list, 0), R.id.buy_num));
        ((ViewPager) mine.findViewById(R.id.indicator_vp_coupon)).setCurrentItem(2);
        // Page 2 is selected first because a ViewPager by default builds only the pages next to
        // the current one, so the expired list may not exist until then.
        rows(mine, R.id.coupons_validtiy_list, 1);
        assertEquals("已失效:2张", text(row(mine, R.id.coupons_validtiy_list, 0), R.id.buy_num));
    }

    /**
     * Runs without logging in, so every list request gets a refusal, and each refresh layout must
     * still stop spinning.
     */
    @Test
    public void aRefreshOrLoadMoreThatFailsStopsItsIndicator() {
        Coupons_Activity shop = Robolectric.buildActivity(Coupons_Activity.class).setup().get();
        stopsAfterFailures(shop.findViewById(R.id.coupons_trl));
        MyCouponActivity mine = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        stopsAfterFailures(mine.findViewById(R.id.coupons_notuse_trl));
        stopsAfterFailures(mine.findViewById(R.id.coupons_alread_trl));
        ((ViewPager) mine.findViewById(R.id.indicator_vp_coupon)).setCurrentItem(2);
        // As in the purchase test, the expired tab's layout exists only after its page is
        // selected.
        stopsAfterFailures(mine.findViewById(R.id.coupons_validtiy_trl));
    }

    /** Pulls to refresh, then to load more, without a session: each refused reply ends its indicator. */
    private static void stopsAfterFailures(View layout) {
        // Refresh and load-more are started one after the other, each waiting for the indicator to
        // stop first, so the second check does not read the first request's spinner.
        final TwinklingRefreshLayout pull = (TwinklingRefreshLayout) layout;
        pull.startRefresh();
        StandIn.waitFor(() -> !StandIn.spinning(pull));
        pull.startLoadMore();
        StandIn.waitFor(() -> !StandIn.spinning(pull));
    }

    /** User 1's coupons whose field has the value (unused ones still valid). */
    private static List<JsonObject> mine(String value, String field) {
        // Lists the user's coupons whose field equals value; when the field is status, it also
        // keeps only coupons whose overtime is today or later.
        List<JsonObject> out = new java.util.ArrayList<>();
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        for (JsonObject c : server.store().findAll("mall_user_coupons", "uid", "1")) {
            // The date check applies only to the status filter; the pay_channel filter keeps every
            // matching coupon whatever its overtime.
            if (value.equals(Store.str(c, field)) && (!"status".equals(field) || Store.str(c, "overtime").compareTo(today) >= 0)) {
                out.add(c);
            }
        }
        return out;
    }

    /**
     * Checks the ticket and exchange tabs against the store instead of fixed counts where the
     * store's data decides the number.
     */
    @Test
    public void ticketAndExchangeTabsList() {
        StartPathTest.logIn("13800000001", "123456");
        MyTicketActivity tickets = Robolectric.buildActivity(MyTicketActivity.class).setup().get();
        rows(tickets, R.id.convertible_list, 1);
        assertEquals("宜居便利店10元代金券", text(row(tickets, R.id.convertible_list, 0), R.id.coupon_pro_name));
        // The second tab must show exactly as many rows as the user has unused, still valid
        // coupons in the store.
        rows(tickets, R.id.change_list, mine("0", "status").size());

        Coupons_For_Activity exchange = Robolectric.buildActivity(Coupons_For_Activity.class).setup().get();
        rows(exchange, R.id.convertible_list, 2);
        ((ViewPager) exchange.findViewById(R.id.indicator_vp_coupon)).setCurrentItem(1);
        // The exchange page's second tab is checked against the user's coupons with pay_channel
        // "3".
        rows(exchange, R.id.change_list, mine("3", "pay_channel").size());
    }

    @Test
    public void oldVoucherListPages() {
        // Sets the user preference directly instead of logging in, which is all this voucher list
        // reads.
        MyApplication.sp.edit().putString("user", "13800000001").commit();
        CouponsActivity vouchers = Robolectric.buildActivity(CouponsActivity.class).setup().get();
        final XRecyclerView list = (XRecyclerView) vouchers.findViewById(R.id.coupons_xrv);
        // The first page holds ten vouchers; onLoadMore fetches the next page, which adds two
        // more, for twelve.
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 10);
        vouchers.onLoadMore();
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 12);
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void pointsIncomeAndSpending() {
        StartPathTest.logIn("13800000001", "123456");
        IntegalDetalActivity points = Robolectric.buildActivity(IntegalDetalActivity.class).setup().get();
        final TextView total = (TextView) points.findViewById(R.id.total_integral);
        // Waits until the total carries its unit suffix, which shows the reply has arrived; the
        // suffix is then stripped to parse the number.
        StandIn.idleUntil(() -> total.getText().toString().endsWith("分"));
        int balance = Integer.parseInt(total.getText().toString().replace("分", ""));
        // The income list shows five rows at first; one load-more brings it to six.
        rows(points, R.id.convertible_list, 5);
        ((com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) points.findViewById(R.id.convertible_trl)).startLoadMore();
        rows(points, R.id.convertible_list, 6);
        int income = 0;
        // Sums the signed point values of all six income rows.
        for (int i = 0; i < 6; i++) {
            income += Integer.parseInt(text(row(points, R.id.convertible_list, i), R.id.pl_minus_integral));
        }
        int spending = 0;
        // The spending list must have one row per stored type-1 record; rows re-checks that count
        // on each pass and returns it as the loop bound.
        for (int i = 0; i < rows(points, R.id.change_list, server.store().findAll("mall_points", "type", "1").size()); i++) {
            // Integer.parseInt accepts a leading + or -, so signed row values add up as they read.
            spending += Integer.parseInt(text(row(points, R.id.change_list, i), R.id.pl_minus_integral));
        }
        // The shown balance must equal income plus spending.
        assertEquals(balance, income + spending);
    }

    @Test
    public void merchantSeesOrdersPageByPageAndScansOne() {
        // Logs in as the second user, whose screen lists merchant orders.
        StartPathTest.logIn("13800000002", "654321");
        MerchantsShopActivity shop = Robolectric.buildActivity(MerchantsShopActivity.class).setup().get();
        final XRecyclerView latest = (XRecyclerView) shop.findViewById(R.id.lastOrder_xrv);
        StandIn.idleUntil(() -> latest.getAdapter().getItemCount() == 10);
        LasterOrderFragment newest = (LasterOrderFragment) shop.getSupportFragmentManager().getFragments().get(0);
        newest.onLoadMore();
        // The first page has ten orders and load-more adds two, giving twelve.
        StandIn.idleUntil(() -> latest.getAdapter().getItemCount() == 12);
        assertEquals(12, latest.getAdapter().getItemCount());

        final XRecyclerView history = (XRecyclerView) shop.findViewById(R.id.historyOrder_xrv);
        StandIn.idleUntil(() -> history.getAdapter().getItemCount() == 10);
        ((HistoryOrderFragment) shop.getSupportFragmentManager().getFragments().get(1)).onLoadMore();
        StandIn.idleUntil(() -> history.getAdapter().getItemCount() == 12);
        assertEquals(12, history.getAdapter().getItemCount());

        // The camera and storage permissions are granted before the scan button is tapped, so the
        // scan can start its activity for a result.
        shadowOf(shop).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        shop.findViewById(R.id.scan_img).performClick();
        // Plays back the scanner's answer: a result type of 1 and a string whose part after the
        // comma is the order id.
        Intent scanned = new Intent().putExtra("result_type", 1).putExtra("result_string", "宜商城,1005");
        // Hands the answer to the request the scan button started, as the system would on return.
        shadowOf(shop).receiveResult(shadowOf(shop).getNextStartedActivityForResult().intent, Activity.RESULT_OK, scanned);
        Intent next = StartPathTest.nextStarted(shop);
        // The screen passes the id from the scanned string on to the order detail screen.
        assertEquals("1005", next.getStringExtra("id"));

        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, next).setup().get();
        final TextView sum = (TextView) detail.findViewById(R.id.sumtotal);
        // The total line is filled once the detail reply arrives, so the wait keys on its prefix
        // before the exact sum is checked.
        StandIn.idleUntil(() -> sum.getText().toString().startsWith("共计"));
        assertEquals("共计15.00元", sum.getText().toString());
        assertEquals("张三", ((TextView) detail.findViewById(R.id.consignee_tex)).getText().toString());
    }
}
