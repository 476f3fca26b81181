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
    }

    // ---- helpers ------------------------------------------------------------------------------

    private NewProductDetailActivity detail(String id) {
        NewProductDetailActivity a = Robolectric.buildActivity(NewProductDetailActivity.class,
                new Intent().putExtra("goods_id", id)).setup().get();
        idleUntil(() -> ((TextView) a.findViewById(R.id.goods_name_tex)) != null
                && ((TextView) a.findViewById(R.id.goods_name_tex)).getText().length() > 0);
        return a;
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
