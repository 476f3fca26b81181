package com.prisadex.elife.apk.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.StandIn;
import com.prisadex.elife.apk.activity.home.NewProductDetailActivity;
import com.prisadex.elife.apk.activity.home.OrderActivity;
import com.prisadex.elife.apk.activity.home.ShopingCarActivity;
import com.prisadex.elife.server.StandInServer;
import com.prisadex.elife.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.http.cookie.DbCookieStore;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mall's shopping path (issue 12) as a user walks it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MallShoppingTest {

    private StandInServer server;

    @Before
    public void logIn() {
        server = StandIn.start();
        DbCookieStore.INSTANCE.removeAll();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_phone_edt, "13800000001");
        type(login, R.id.login_pwd_edt, "123456");
        login.findViewById(R.id.login_btn).performClick();
        StartPathTest.nextStarted(login);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void addTwoProductsOrderWithSavedAddressStaysUnpaid() {
        MyApplication.sp.edit().putString("City", "十堰市").commit();
        NewProductDetailActivity rice = detail("1");
        rice.findViewById(R.id.add_shopCar).performClick();
        idleUntil(() -> cart().size() == 1);
        NewProductDetailActivity shirt = detail("2");
        shirt.findViewById(R.id.rightnow_shopCar).performClick();
        Intent toCart = StartPathTest.nextStarted(shirt);
        assertEquals(ShopingCarActivity.class.getName(), toCart.getComponent().getClassName());
        assertEquals("11", Store.str(cart().get(1), "feature_value_id"));

        ShopingCarActivity car = Robolectric.buildActivity(ShopingCarActivity.class, toCart).setup().get();
        ListView merchants = car.findViewById(R.id.shop_list);
        idleUntil(() -> merchants.getAdapter().getCount() == 1);
        car.findViewById(R.id.allSelect_cb).performClick();
        assertEquals("￥88.90", text(car, R.id.total_tex));
        ListView goods = row(merchants, 0).findViewById(R.id.item_child);
        View riceRow = row(goods, 1); // newest first
        assertEquals("有机大米5kg", ((TextView) riceRow.findViewById(R.id.priduct_info)).getText().toString());
        ((ViewGroup) riceRow.findViewById(R.id.buy_num_nb)).getChildAt(2).performClick();
        idleUntil(() -> "2".equals(Store.str(cart().get(0), "goods_num")));
        idleUntil(() -> "￥138.80".equals(text(car, R.id.total_tex)));
        assertEquals("结算(3)", text(car, R.id.buy_num));

        car.findViewById(R.id.creat_order_ll).performClick();
        Intent toOrder = shadowOf(car).getNextStartedActivity();
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, toOrder).setup().get();
        idleUntil(() -> "￥138.80".equals(text(order, R.id.oder_total)) && "张三".equals(text(order, R.id.consignee_tex)));
        order.findViewById(R.id.commit_order_tex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.determine_tex).performClick();
        idleUntil(() -> server.store().all("mall_orders").size() == 1 && ShadowDialog.getLatestDialog().findViewById(R.id.ali_Pay_cb) != null);
        JsonObject created = server.store().all("mall_orders").get(0);
        assertEquals("1", Store.str(created, "ord_status"));
        assertEquals("138.80", Store.str(created, "pay_amt"));
        assertEquals("0.00", Store.str(created, "freight_amt"));
        assertEquals(0, cart().size());
        ShadowDialog.getLatestDialog().findViewById(R.id.ali_Pay_cb).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_money).performClick();
        StartPathTest.waitForToast("支付失败");
        JsonObject after = server.store().find("mall_orders", "id", Store.str(created, "id"));
        assertEquals("1", Store.str(after, "ord_status"));
        assertEquals("1", Store.str(after, "pay_channel"));
        assertEquals("138.80", Store.str(server.store().all("mall_payments").get(0), "amt"));
    }

    // ---- helpers ------------------------------------------------------------------------------

    private NewProductDetailActivity detail(String id) {
        NewProductDetailActivity a = Robolectric.buildActivity(NewProductDetailActivity.class,
                new Intent().putExtra("goods_id", id)).setup().get();
        idleUntil(() -> ((TextView) a.findViewById(R.id.goods_name_tex)) != null
                && ((TextView) a.findViewById(R.id.goods_name_tex)).getText().length() > 0);
        return a;
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private List<JsonObject> cart() {
        return server.store().findAll("mall_cart", "uid", "1");
    }

    private static void idleUntil(StandIn.Condition c) {
        StandIn.idleUntil(c);
        assertTrue("condition not met", c.met());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
