/*
 * Walks the local-business flow under Robolectric against an in-process server that each test
 * starts in @Before and stops in @After. The main test logs in, seeds a default address and a
 * location, and then opens three screens in turn: the shop list for type "4", a shop's detail page
 * where it picks goods, and the account screen where it sets delivery and a time. Each screen
 * after the first is built from the Intent the previous one started, so the test follows the app's
 * own navigation. The test then checks the order the server stored against what the account screen
 * showed.
 */
package com.prisadex.elife.apk.activity.serve;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.StandIn;
import com.prisadex.elife.server.StandInServer;
import com.prisadex.elife.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static com.prisadex.elife.apk.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Local businesses: a category's shops, a shop's goods and intro, and ordering with delivery. */
@RunWith(RobolectricTestRunner.class)
public class LocalShopTest {

    private StandInServer server;

    @Before
    public void startServer() {
        server = StandIn.start();
    }

    @After
    public void stopServer() {
        // Runs the tasks still queued on the main looper before the server stops, so callbacks
        // from the test's last screen run while it still answers.
        ShadowLooper.idleMainLooper();
        server.stop();
    }

    /** The view of a list cell after layout. */
    private static View cell(RecyclerView rv, int position) {
        // Forces a measure and layout pass at 720 px wide and at most 4000 px tall, so view
        // holders exist for positions that fit in that height.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 720, rv.getMeasuredHeight());
        // Gives null for a position the last layout did not bind, such as one below the 4000 px
        // limit; the assert turns that into a named failure.
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no cell " + position, h);
        return h.itemView;
    }

    /** Taps "+" on a goods row's quantity stepper. */
    private static void plus(RecyclerView goods, int row) {
        ViewGroup stepper = (ViewGroup) cell(goods, row).findViewById(R.id.buyNum);
        // isShown also requires every ancestor to be visible, so a hidden stepper fails here
        // instead of a click silently doing nothing.
        assertTrue(stepper.isShown());
        // Child 2 is the control this helper treats as "+", so the test depends on the order of
        // the stepper's children.
        stepper.getChildAt(2).performClick();
    }

    @Test
    public void twoGoodsAreOrderedFromANearbyShopWithATimeAndAddress() {
        FleaMarketTest.logIn("13800000001", "123456");
        // The address is added only when user 1 has none, so a store that already holds one does
        // not get a second.
        if (server.store().findAll("addresses", "uid", "1").isEmpty()) {
            JsonObject address = new JsonObject(); // saved earlier through AddAddressActivity
            address.addProperty("uid", "1");
            address.addProperty("receive_province", "湖北省");
            address.addProperty("receive_city", "十堰市");
            address.addProperty("receive_county", "茅箭区");
            address.addProperty("receive_address", "阳光花园1栋2单元301");
            address.addProperty("is_default", "1");
            server.store().add("addresses", address);
        }
        // commit writes synchronously, so the location is already saved when the shop list is
        // built below.
        MyApplication.sp.edit().putString("Longitude", "110.7985").putString("Latitude", "32.6295").commit();

        final BusinessListActivity shops = Robolectric.buildActivity(BusinessListActivity.class,
                new Intent().putExtra("type", "4")).setup().get();
        assertEquals("周边商家", text(shops, R.id.title_tex));
        final RecyclerView shopList = (RecyclerView) shops.findViewById(R.id.servelist_xrv);
        StandIn.idleUntil(() -> shopList.getAdapter().getItemCount() == 2);
        assertEquals("阳光便利店", text(cell(shopList, 0), R.id.shop_name));
        cell(shopList, 0).performClick();
        Intent open = shadowOf(shops).getNextStartedActivity();
        assertEquals("1", open.getStringExtra("id"));

        final ShopDetailActivity shop = Robolectric.buildActivity(ShopDetailActivity.class, open).setup().get();
        StandIn.idleUntil(() -> "浏览：121".equals(text(shop, R.id.views_tex)));
        assertEquals("便利店", text(shop, R.id.shop_cate));
        assertEquals("起送价：20元", text(shop, R.id.qi_song_tex));
        assertTrue(text(shop, R.id.intro_addr_tex).contains("阳光花园南门"));
        final RecyclerView goods = (RecyclerView) shop.findViewById(R.id.goods_xrv);
        StandIn.idleUntil(() -> goods.getAdapter().getItemCount() == 3);
        plus(goods, 0);
        plus(goods, 0);
        // Two taps on row 0 and one on row 2 make the 3 items checked next, at a total of 30.0.
        plus(goods, 2);
        assertEquals("3", text(shop, R.id.totalNum_tex));
        assertEquals("共计:30.0", text(shop, R.id.totalPrice_tex));
        shop.findViewById(R.id.accounts_tex).performClick();

        final AccountActivity account = Robolectric.buildActivity(AccountActivity.class,
                shadowOf(shop).getNextStartedActivity()).setup().get();
        StandIn.idleUntil(() -> text(account, R.id.shouhou_add).length() > 0);
        assertEquals("湖北省十堰市茅箭区阳光花园1栋2单元301", text(account, R.id.shouhou_add));
        // Ticking delivery moves both totals from 30.0 to 33.0, so delivery adds 3.0.
        account.findViewById(R.id.ispeisong_cb).performClick();
        assertEquals("合计：33.0元", text(account, R.id.sure_orderTotal_tex));
        assertEquals("合计金额：33.0元", text(account, R.id.total_price_tex));
        account.findViewById(R.id.song_time_tex).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        LinearLayout buttons = (LinearLayout) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((LinearLayout) buttons.getChildAt(0)).getChildAt(1).performClick(); // 确定
        // The time is read back after the picker closes, so the order check compares against
        // whatever the picker set rather than a fixed value.
        String time = text(account, R.id.song_time_tex);
        account.findViewById(R.id.commit_order_tex).performClick();
        // The activity starts finishing only after the commit, so waiting on it makes sure the
        // order has reached the server before the store is read.
        StandIn.idleUntil(account::isFinishing);

        JsonObject order = server.store().find("shop_orders", "shop_id", "1");
        assertEquals(time, Store.str(order, "order_time"));
        assertEquals("1", Store.str(order, "order_song"));
        assertEquals("33.0", Store.str(order, "total"));
        // Two entries for three units shows that the order lists one entry per goods row, not one
        // per unit.
        assertEquals(2, order.getAsJsonArray("goods").size());
        assertEquals(text(account, R.id.shouhou_add), Store.str(order, "address"));
    }

    @Test
    public void theFruitButtonListsTheShopsFruitOnly() {
        // Opens the shop straight from an id, without logging in and without the shop list.
        ShopDetailActivity shop = Robolectric.buildActivity(ShopDetailActivity.class, new Intent().putExtra("id", "1")).setup().get();
        final RecyclerView goods = (RecyclerView) shop.findViewById(R.id.goods_xrv);
        StandIn.idleUntil(() -> goods.getAdapter().getItemCount() == 3);
        shop.findViewById(R.id.guoshu_rad).performClick();
        // Checked right after the click without waiting, so the fruit filter must narrow the list
        // from 3 rows to 1 synchronously.
        assertEquals(1, goods.getAdapter().getItemCount());
        assertEquals("红富士苹果", text(cell(goods, 0), R.id.goods_name));
    }
}
