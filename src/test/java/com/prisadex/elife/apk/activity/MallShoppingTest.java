package com.prisadex.elife.apk.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.StandIn;
import com.prisadex.elife.apk.activity.home.ChooseActivity;
import com.prisadex.elife.apk.activity.home.CityActivity;
import com.prisadex.elife.apk.activity.home.GoodsListActivity;
import com.prisadex.elife.apk.activity.home.MoreGoodsActivity;
import com.prisadex.elife.apk.activity.home.NewProductDetailActivity;
import com.prisadex.elife.apk.activity.home.NewProductListActivity;
import com.prisadex.elife.apk.activity.home.ProjectListActivity;
import com.prisadex.elife.apk.activity.home.SearchActivity;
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
import org.robolectric.util.ReflectionHelpers;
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


    @Test
    public void mallHomeShowsBannerCategoriesListCouponCityAndCartBadge() {
        server.store().add("mall_cart", cartRow("1", "3"));
        NewProductListActivity home = Robolectric.buildActivity(NewProductListActivity.class).setup().get();
        AdapterView<?> sorts = home.findViewById(R.id.product_sort_mgv);
        AdapterView<?> list = home.findViewById(R.id.handpick_mgv);
        idleUntil(() -> sorts.getAdapter().getCount() == 5 && list.getAdapter().getCount() == 2);
        idleUntil(() -> Integer.valueOf(3).equals(ReflectionHelpers.getField(home.findViewById(R.id.shopingCar), "buyNum")));
        assertEquals("十堰", text(home, R.id.current_city_tex));
        list.performItemClick(null, 0, 0);
        assertEquals("5", shadowOf(home).getNextStartedActivity().getStringExtra("goods_id"));
        sorts.performItemClick(null, 4, 0);
        assertEquals("0", shadowOf(home).getNextStartedActivity().getStringExtra("id"));
        home.findViewById(R.id.city_ll).performClick();
        assertEquals(CityActivity.class.getName(), shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void cityPickIsSavedAndReturned() {
        CityActivity city = Robolectric.buildActivity(CityActivity.class, new Intent().putExtra("location", "420300")).setup().get();
        AdapterView<?> grid = city.findViewById(R.id.city_mgv);
        idleUntil(() -> grid.getAdapter().getCount() == 2);
        grid.performItemClick(null, 1, 0);
        assertEquals("武汉市", MyApplication.sp.getString("City", ""));
        assertEquals("420100", MyApplication.sp.getString("location", ""));
        assertEquals(11111, shadowOf(city).getResultCode());
    }

    @Test
    public void chooseBrowsesCategorySortsSearchesAndPages() {
        ChooseActivity choose = Robolectric.buildActivity(ChooseActivity.class, new Intent().putExtra("id", "0")).setup().get();
        AdapterView<?> grid = choose.findViewById(R.id.select_list_grv);
        AdapterView<?> cats = choose.findViewById(R.id.product_sort_grv);
        idleUntil(() -> grid.getAdapter().getCount() == 4 && cats.getAdapter().getCount() == 5);
        choose.findViewById(R.id.price_rl).performClick();
        idleUntil(() -> "土鸡蛋30枚".equals(name(grid, 0)) && "红富士苹果5斤".equals(name(grid, 1)));
        choose.LoadMore();
        idleUntil(() -> grid.getAdapter().getCount() == 5);
        assertEquals("进口纯牛奶12盒", name(grid, 4));
        cats.performItemClick(null, 0, 0);
        idleUntil(() -> grid.getAdapter().getCount() == 3);
        ((EditText) choose.findViewById(R.id.search_key)).setText("鸡蛋");
        ((EditText) choose.findViewById(R.id.search_key)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        assertEquals("3", shadowOf(choose).getNextStartedActivity().getStringExtra("goods_id"));
    }

    @Test
    public void searchShowsHotWordsKeepsHistoryAndClearsIt() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.findViewById(R.id.clean_list).performClick(); // first run: no history yet
        ViewGroup hot = search.findViewById(R.id.hot_search_fl);
        idleUntil(() -> hot.getChildCount() == 3);
        EditText content = search.findViewById(R.id.content_edt);
        content.setText("苹果");
        content.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals("苹果", results.getStringExtra("searchKey"));
        assertEquals(1, ((ListView) search.findViewById(R.id.history_search_ilv)).getAdapter().getCount());
        search.findViewById(R.id.clean_list).performClick();
        assertEquals("[]", MyApplication.sp.getString("search_history", ""));

        GoodsListActivity goods = Robolectric.buildActivity(GoodsListActivity.class, results).setup().get();
        AdapterView<?> grid = goods.findViewById(R.id.select_list_grv);
        idleUntil(() -> grid.getAdapter().getCount() == 1 && "红富士苹果5斤".equals(name(grid, 0)));
        grid.performItemClick(null, 0, 0);
        assertEquals("5", shadowOf(goods).getNextStartedActivity().getStringExtra("goods_id"));
    }

    @Test
    public void specialAndMoreGoodsListTheirProducts() {
        ProjectListActivity special = Robolectric.buildActivity(ProjectListActivity.class, new Intent().putExtra("goods_id", "1")).setup().get();
        AdapterView<?> grid = special.findViewById(R.id.select_list_grv);
        idleUntil(() -> grid.getAdapter().getCount() == 3);
        ((EditText) special.findViewById(R.id.search_key)).setText("大米");
        ((EditText) special.findViewById(R.id.search_key)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> grid.getAdapter().getCount() == 1);
        MoreGoodsActivity hot = Robolectric.buildActivity(MoreGoodsActivity.class, new Intent().putExtra("type", "2")).setup().get();
        AdapterView<?> hotGrid = hot.findViewById(R.id.goods_list_grv);
        idleUntil(() -> hotGrid.getAdapter().getCount() == 3);
        assertEquals("纯棉T恤", name(hotGrid, 0));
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

    private static String name(AdapterView<?> grid, int position) {
        View row = grid.getAdapter().getView(position, null, (ViewGroup) grid);
        return position < grid.getAdapter().getCount() ? ((TextView) row.findViewById(R.id.product_tip)).getText().toString() : null;
    }

    private static JsonObject cartRow(String gid, String num) {
        JsonObject c = new JsonObject();
        c.addProperty("cartid", "9" + gid);
        c.addProperty("uid", "1");
        c.addProperty("gid", gid);
        c.addProperty("goods_num", num);
        c.addProperty("feature_value_id", "");
        return c;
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
