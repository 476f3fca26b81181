/*
 * Walks the mall's shopping path end to end under Robolectric: product pages, cart, order
 * creation, payment with points and coupons, search and lists, city and address picks, and the
 * older detail and shop screens. Unlike the other mall tests, it starts its own server for every
 * test in @Before, removes the buyer's seeded orders, points and e-coupons, and logs in through
 * the login screen; @After stops the server and resets Glide. Tests add records to the store
 * before opening a screen, wait for the screen with waitFor, then check the store's changes to
 * carts, orders and payments. The helpers build fixtures (cartRow, review, orderWithPoints), read
 * the product grid (name) and the user's cart (cart), and settle lets late replies reach the
 * screen.
 */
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
import com.prisadex.elife.apk.activity.home.CouponsListActivity;
import com.prisadex.elife.apk.activity.home.PayOrderActivity;
import com.prisadex.elife.apk.activity.home.PaymentActivity;
import com.prisadex.elife.apk.activity.home.ProductDetailActivity;
import com.prisadex.elife.apk.activity.home.ProductDetailActivity2;
import com.prisadex.elife.apk.fragment.home.ShopListFragment;
import com.prisadex.elife.apk.fragment.mall.MallFragment;
import com.prisadex.elife.apk.widget.NoScrollViewPager;
import com.prisadex.elife.apk.activity.home.SelecetAddrActivity;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.xutils.http.cookie.DbCookieStore;

import java.util.Collections;
import java.util.List;

import static com.prisadex.elife.apk.StandIn.waitFor;
import static com.prisadex.elife.apk.activity.StartPathTest.type;
import static com.prisadex.elife.apk.StandIn.text;
import static com.prisadex.elife.apk.StandIn.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mall's shopping path as a user walks it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MallShoppingTest {

    private StandInServer server;

    @Before
    public void logIn() {
        // A new server per test means additions made by one test never reach another.
        server = StandIn.start();
        // The buyer starts without the orders, points and e-coupons seeded for the order screens.
        for (String collection : new String[]{"mall_orders", "mall_points", "mall_user_coupons"}) {
            server.store().remove(collection, "uid", "1");
        }
        // The coupon with id 1 is removed as well, so the coupon test can add its own with that
        // id.
        server.store().remove("mall_coupons", "coupon_id", "1");
        DbCookieStore.INSTANCE.removeAll();
        // Logs in through the real login screen, so the session cookie comes from the server's
        // reply.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_phone_edt, "13800000001");
        type(login, R.id.login_pwd_edt, "123456");
        login.findViewById(R.id.login_btn).performClick();
        // Consumes the screen that the login starts.
        StartPathTest.nextStarted(login);
    }

    @After
    public void stopServer() {
        server.stop();
        // Pictures are fetched anew by the next test (orderWithPoints waits for the rice picture).
        com.bumptech.glide.Glide.tearDown();
    }

    @Test
    public void addTwoProductsOrderWithSavedAddressStaysUnpaid() {
        // The saved city is set before the order screen reads it.
        MyApplication.sp.edit().putString("City", "十堰市").commit();
        NewProductDetailActivity rice = detail("1");
        rice.findViewById(R.id.add_shopCar).performClick();
        // The add-to-cart request is answered asynchronously, so the test waits for the stored row
        // before opening the next product.
        waitFor(() -> cart().size() == 1);
        NewProductDetailActivity shirt = detail("2");
        shirt.findViewById(R.id.rightnow_shopCar).performClick();
        Intent toCart = StartPathTest.nextStarted(shirt);
        assertEquals(ShopingCarActivity.class.getName(), toCart.getComponent().getClassName());
        // Buying the shirt at once stores its default spec, value 11.
        assertEquals("11", Store.str(cart().get(1), "feature_value_id"));

        ShopingCarActivity car = Robolectric.buildActivity(ShopingCarActivity.class, toCart).setup().get();
        ListView merchants = car.findViewById(R.id.shop_list);
        waitFor(() -> merchants.getAdapter().getCount() == 1);
        car.findViewById(R.id.allSelect_cb).performClick();
        // Selecting all gives the sum of one rice (49.90) and one shirt (39.00): 88.90.
        assertEquals("￥88.90", text(car, R.id.total_tex));
        ListView goods = row(merchants, 0).findViewById(R.id.item_child);
        View riceRow = row(goods, 0);
        assertEquals("有机大米5kg", ((TextView) riceRow.findViewById(R.id.priduct_info)).getText().toString());
        car.findViewById(R.id.editAll_cb).performClick();
        ((ViewGroup) row(goods, 0).findViewById(R.id.buy_num_nb)).getChildAt(2).performClick();
        waitFor(() -> "2".equals(Store.str(cart().get(0), "goods_num")));
        // The total then grows by a second bag of rice: 88.90 + 49.90 = 138.80.
        waitFor(() -> "￥138.80".equals(text(car, R.id.total_tex)));
        car.findViewById(R.id.editAll_cb).performClick();
        // The checkout button counts items, not rows: two bags of rice and one shirt make 3.
        assertEquals("结算(3)", text(car, R.id.buy_num));

        // StandIn.tap is used on the checkout layout where the other steps use performClick.
        StandIn.tap(car.findViewById(R.id.creat_order_ll));
        Intent toOrder = shadowOf(car).getNextStartedActivity();
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, toOrder).setup().get();
        // The order screen has two replies to wait for, the total and the saved address, before it
        // can be committed.
        waitFor(() -> "￥138.80".equals(text(order, R.id.oder_total)) && "张三".equals(text(order, R.id.consignee_tex)));
        order.findViewById(R.id.commit_order_tex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.determine_tex).performClick();
        // Waits both for the stored order and for the payment dialog that follows it, as the
        // clicks below need its checkbox.
        waitFor(() -> server.store().findAll("mall_orders", "uid", "1").size() == 1 && ShadowDialog.getLatestDialog().findViewById(R.id.ali_Pay_cb) != null);
        JsonObject created = server.store().findAll("mall_orders", "uid", "1").get(0);
        assertEquals("1", Store.str(created, "ord_status"));
        assertEquals("138.80", Store.str(created, "pay_amt"));
        assertEquals("0.00", Store.str(created, "freight_amt"));
        // Creating the order empties the user's cart in the store.
        assertEquals(0, cart().size());
        ShadowDialog.getLatestDialog().findViewById(R.id.ali_Pay_cb).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_money).performClick();
        // The failed payment leaves the order unpaid (status 1) but records the chosen channel and
        // the payment amount.
        StartPathTest.waitForToast("支付失败");
        JsonObject after = server.store().find("mall_orders", "id", Store.str(created, "id"));
        assertEquals("1", Store.str(after, "ord_status"));
        assertEquals("1", Store.str(after, "pay_channel"));
        assertEquals("138.80", Store.str(server.store().all("mall_payments").get(0), "amt"));
    }


    @Test
    public void theCartChargesThePriceTheProductPageShows() {
        NewProductDetailActivity apples = detail("5");
        // Product 5 shows a discount price of 25.00 next to its list price of 29.90.
        assertEquals("￥25.00元", text(apples, R.id.discount_price_tex));
        assertEquals("价格￥29.90", text(apples, R.id.price_tex));
        apples.findViewById(R.id.add_shopCar).performClick();
        waitFor(() -> cart().size() == 1);
        ShopingCarActivity car = Robolectric.buildActivity(ShopingCarActivity.class).setup().get();
        ListView merchants = car.findViewById(R.id.shop_list);
        waitFor(() -> merchants.getAdapter().getCount() == 1);
        car.findViewById(R.id.allSelect_cb).performClick();
        // The cart must charge the discount price the product page showed, not the list price.
        assertEquals("￥25.00", text(car, R.id.total_tex));
    }

    @Test
    public void mallHomeShowsBannerCategoriesListCouponCityAndCartBadge() {
        // A cart row of three bags of rice is added first, so the home screen's cart badge must
        // read 3.
        server.store().add("mall_cart", cartRow("1", "3"));
        NewProductListActivity home = Robolectric.buildActivity(NewProductListActivity.class).setup().get();
        AdapterView<?> sorts = home.findViewById(R.id.product_sort_mgv);
        AdapterView<?> list = home.findViewById(R.id.handpick_mgv);
        waitFor(() -> sorts.getAdapter().getCount() == 5 && list.getAdapter().getCount() == 1);
        // buyNum is a private field of the cart view, read by reflection since the badge's value
        // is checked directly.
        waitFor(() -> Integer.valueOf(3).equals(ReflectionHelpers.getField(home.findViewById(R.id.shopingCar), "buyNum")));
        assertEquals("十堰", text(home, R.id.current_city_tex));
        // Tapping the one handpicked product opens its detail with goods_id 5.
        list.performItemClick(null, 0, 0);
        assertEquals("5", shadowOf(home).getNextStartedActivity().getStringExtra("goods_id"));
        sorts.performItemClick(null, 4, 0);
        // The fifth category entry opens the goods list with id "0".
        assertEquals("0", shadowOf(home).getNextStartedActivity().getStringExtra("id"));
        home.findViewById(R.id.city_ll).performClick();
        // The city row starts the city picker for a result, so the choice can come back to this
        // screen.
        assertEquals(CityActivity.class.getName(), shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void mallFragmentTwinGetsTheSameHome() {
        // MallFragment is placed in a plain FragmentActivity to check that it shows the same home
        // data as NewProductListActivity.
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MallFragment()).commitNow();
        AdapterView<?> sorts = host.findViewById(R.id.product_sort_mgv);
        AdapterView<?> list = host.findViewById(R.id.handpick_mgv);
        // Here the handpicked grid holds two entries, and the second opens the special list with
        // goods_id 1.
        waitFor(() -> sorts.getAdapter().getCount() == 5 && list.getAdapter().getCount() == 2);
        list.performItemClick(null, 1, 0);
        Intent special = shadowOf(host).getNextStartedActivity();
        assertEquals(ProjectListActivity.class.getName(), special.getComponent().getClassName());
        assertEquals("1", special.getStringExtra("goods_id"));
    }

    @Test
    public void cityPickIsSavedAndReturned() {
        // The location extra is passed in; picking the second city must store both its name and
        // its code and return result code 11111.
        CityActivity city = Robolectric.buildActivity(CityActivity.class, new Intent().putExtra("location", "420300")).setup().get();
        AdapterView<?> grid = city.findViewById(R.id.city_mgv);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        grid.performItemClick(null, 1, 0);
        assertEquals("武汉市", MyApplication.sp.getString("City", ""));
        assertEquals("420100", MyApplication.sp.getString("location", ""));
        assertEquals(11111, shadowOf(city).getResultCode());
    }

    @Test
    public void chooseBrowsesCategorySortsSearchesAndPages() {
        // Category id "0" shows four products at first, with five categories alongside.
        ChooseActivity choose = Robolectric.buildActivity(ChooseActivity.class, new Intent().putExtra("id", "0")).setup().get();
        AdapterView<?> grid = choose.findViewById(R.id.select_list_grv);
        AdapterView<?> cats = choose.findViewById(R.id.product_sort_grv);
        waitFor(() -> grid.getAdapter().getCount() == 4 && cats.getAdapter().getCount() == 5);
        choose.findViewById(R.id.price_rl).performClick();
        // Sorting by price must put these three products first in this order; name builds each row
        // to read its text.
        waitFor(() -> "土鸡蛋30枚".equals(name(grid, 0)) && "红富士苹果5斤".equals(name(grid, 1)) && "纯棉T恤".equals(name(grid, 2)));
        // LoadMore adds the fifth product on the next page.
        choose.LoadMore();
        waitFor(() -> grid.getAdapter().getCount() == 5);
        assertEquals("进口纯牛奶12盒", name(grid, 4));
        // The first category narrows the grid to three; the search then leaves one, which opens
        // product 3.
        cats.performItemClick(null, 0, 0);
        waitFor(() -> grid.getAdapter().getCount() == 3);
        ((EditText) choose.findViewById(R.id.search_key)).setText("鸡蛋");
        ((EditText) choose.findViewById(R.id.search_key)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        assertEquals("3", shadowOf(choose).getNextStartedActivity().getStringExtra("goods_id"));
    }

    @Test
    public void searchShowsHotWordsKeepsHistoryAndClearsIt() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Clearing an empty history first must not fail on a first run.
        search.findViewById(R.id.clean_list).performClick(); // first run: no history yet
        ViewGroup hot = search.findViewById(R.id.hot_search_fl);
        // The hot words arrive as three child views of the flow layout once the reply is in.
        waitFor(() -> hot.getChildCount() == 3);
        EditText content = search.findViewById(R.id.content_edt);
        content.setText("苹果");
        content.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals("苹果", results.getStringExtra("searchKey"));
        // The search just made is stored as one history entry.
        assertEquals(1, ((ListView) search.findViewById(R.id.history_search_ilv)).getAdapter().getCount());
        search.findViewById(R.id.clean_list).performClick();
        // After clearing, the saved history is an empty JSON array, not a missing key.
        assertEquals("[]", MyApplication.sp.getString("search_history", ""));

        // The started intent carries the search key to the results screen, which must show the
        // single matching product.
        GoodsListActivity goods = Robolectric.buildActivity(GoodsListActivity.class, results).setup().get();
        AdapterView<?> grid = goods.findViewById(R.id.select_list_grv);
        waitFor(() -> grid.getAdapter().getCount() == 1 && "红富士苹果5斤".equals(name(grid, 0)));
        grid.performItemClick(null, 0, 0);
        assertEquals("5", shadowOf(goods).getNextStartedActivity().getStringExtra("goods_id"));
    }

    @Test
    public void specialAndMoreGoodsListTheirProducts() {
        // The special list with goods_id 1 holds three products, and its own search narrows them
        // to one.
        ProjectListActivity special = Robolectric.buildActivity(ProjectListActivity.class, new Intent().putExtra("goods_id", "1")).setup().get();
        AdapterView<?> grid = special.findViewById(R.id.select_list_grv);
        waitFor(() -> grid.getAdapter().getCount() == 3);
        ((EditText) special.findViewById(R.id.search_key)).setText("大米");
        ((EditText) special.findViewById(R.id.search_key)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> grid.getAdapter().getCount() == 1);
        // The type "2" list shows three products, with the shirt first.
        MoreGoodsActivity hot = Robolectric.buildActivity(MoreGoodsActivity.class, new Intent().putExtra("type", "2")).setup().get();
        AdapterView<?> hotGrid = hot.findViewById(R.id.goods_list_grv);
        waitFor(() -> hotGrid.getAdapter().getCount() == 3);
        assertEquals("纯棉T恤", name(hotGrid, 0));
    }


    @Test
    public void detailTogglesFavouriteAndFiltersReviewsByStars() {
        // Two reviews of the shirt, one with 5 stars and one with 2, are added before its page
        // opens.
        server.store().add("mall_reviews", review("1", "5", "很好"));
        server.store().add("mall_reviews", review("2", "2", "太小了"));
        NewProductDetailActivity shirt = detail("2");
        // The shirt's spec area shows three chips.
        assertEquals(3, ((ViewGroup) shirt.findViewById(R.id.product_sort_fl)).getChildCount());
        ListView detailImages = shirt.findViewById(R.id.detail_img_lv);
        waitFor(() -> detailImages.getAdapter().getCount() == 2); // introduction + one picture
        shirt.findViewById(R.id.share_ll).performClick();
        // Sharing opens a dialog that must be showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the share platform page
        shirt.findViewById(R.id.shoucang_ll).performClick();
        // The first tap stores a collection and sets the page's private collect_state to "0"; the
        // second tap removes it.
        waitFor(() -> server.store().findAll("mall_collections", "uid", "1").size() == 1
                && "0".equals(ReflectionHelpers.getField(shirt, "collect_state")));
        shirt.findViewById(R.id.shoucang_ll).performClick();
        waitFor(() -> server.store().findAll("mall_collections", "uid", "1").isEmpty());
        // Page 2 of the detail pager holds the reviews, with one good and one bad review counted.
        shirt.detail_vp.setCurrentItem(2);
        ListView comments = shirt.findViewById(R.id.comment_itv);
        waitFor(() -> "好评(1)".equals(text(shirt, R.id.high_star)) && comments.getAdapter().getCount() == 2);
        assertEquals("差评(1)", text(shirt, R.id.bad_star));
        // The page asks for its reviews twice when it opens; both answers are in before the filter.
        waitFor(() -> Collections.frequency(server.served(), "POST /mallserver/v1/product/evaluate/list") == 2);
        // settle lets the second reviews answer reach the list before the filter is applied.
        settle();
        shirt.findViewById(R.id.bad_star).performClick();
        // The bad-review filter keeps only the 2-star review.
        waitFor(() -> comments.getAdapter().getCount() == 1);
    }

    @Test
    public void outOfStockSpecOrPastLimitIsRefusedWithTheServersMessage() {
        NewProductDetailActivity shirt = detail("2");
        ViewGroup specs = shirt.findViewById(R.id.product_sort_fl);
        // Picks the grey chip in the spec area, the spec whose stock is too low.
        for (int i = 0; i < specs.getChildCount(); i++) {
            if ("灰色".equals(((TextView) specs.getChildAt(i)).getText().toString())) {
                specs.getChildAt(i).performClick();
            }
        }
        shirt.findViewById(R.id.add_shopCar).performClick();
        // The server refuses the add and the screen shows the server's message.
        StartPathTest.waitForToast("库存不足");
        // An existing order, status 2, of two units of product 3 counts against that product's
        // limit, so one more is refused.
        JsonObject bought = new JsonObject();
        bought.addProperty("id", "60");
        bought.addProperty("uid", "1");
        bought.addProperty("ord_status", "2");
        bought.add("detail", com.google.gson.JsonParser.parseString("[{\"pro_aid\":\"3\",\"item_count\":\"2\"}]"));
        server.store().add("mall_orders", bought);
        detail("3").findViewById(R.id.add_shopCar).performClick();
        StartPathTest.waitForToast("超过限购数量");
        // Neither refusal may leave a row in the cart.
        assertEquals(0, cart().size());
    }

    @Test
    public void zeroAmountOrderIsPaidByPointsAtOnce() {
        // 8000 points are more than the order's 54.90 needs.
        OrderActivity order = orderWithPoints("8000");
        ListView merchants = order.findViewById(R.id.order_list_ilv);
        // The checkbox in the first merchant row turns on paying with points, which must bring the
        // total to 0.00.
        merchants.getChildAt(0).findViewById(R.id.allSelect_cb).performClick();
        waitFor(() -> "￥0.00".equals(text(order, R.id.oder_total)));
        order.findViewById(R.id.commit_order_tex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.determine_tex).performClick();
        // With nothing left to pay, confirming opens the paid list at once (status "2") with no
        // payment dialog.
        assertEquals("2", StartPathTest.nextStarted(order).getStringExtra("ord_status"));
        JsonObject paid = server.store().findAll("mall_orders", "uid", "1").get(0);
        assertEquals("2", Store.str(paid, "ord_status"));
        // The order and the spending record both hold 5490 points for 54.90, that is 100 points
        // per yuan.
        assertEquals("5490", Store.str(paid, "integral"));
        assertEquals("5490", Store.str(server.store().find("mall_points", "type", "1"), "count"));
    }

    @Test
    public void pointsAtAnUnevenRateReduceTheTotal() {
        // Changing the mall_home section to 3 points per yuan makes the rate uneven.
        JsonObject home = server.store().section("mall_home");
        home.addProperty("accumulate_points", "3");
        server.store().putSection("mall_home", home);
        OrderActivity order = orderWithPoints("100");
        ListView merchants = order.findViewById(R.id.order_list_ilv);
        merchants.getChildAt(0).findViewById(R.id.allSelect_cb).performClick();
        // 100 points at 3 per yuan cover 33.33…, leaving 54.90 − 33.33… = 21.566…, shown as 21.57.
        waitFor(() -> "￥21.57".equals(text(order, R.id.oder_total)));
    }

    @Test
    public void pickingAnAddressMakesItTheDefault() {
        SelecetAddrActivity pick = Robolectric.buildActivity(SelecetAddrActivity.class).setup().get();
        ListView list = pick.findViewById(R.id.addresslist_lv);
        // Both stored addresses are listed; choosing the second must finish the screen.
        waitFor(() -> list.getAdapter().getCount() == 2);
        row(list, 1).findViewById(R.id.isdefalut_1).performClick();
        waitFor(pick::isFinishing);
        // The chosen address becomes the default and the former default is cleared.
        assertEquals("1", Store.str(server.store().find("addresses", "receive_id", "2"), "is_default"));
        assertEquals("0", Store.str(server.store().find("addresses", "receive_id", "1"), "is_default"));
    }

    @Test
    public void paymentWithAChosenCouponPassesItToTheCashPayment() {
        // An unpaid order of one item, 19.90 with no freight, is added as the order to pay.
        server.store().add("mall_orders", com.google.gson.JsonParser.parseString("{\"id\":\"50\",\"uid\":\"1\",\"merchant_id\":\"2\","
                + "\"ord_status\":\"1\",\"pay_amt\":\"19.90\",\"freight_amt\":\"0.00\",\"gift_points\":\"1\",\"detail\":[{\"id\":\"5001\","
                + "\"pro_aid\":\"3\",\"prod_name\":\"土鸡蛋30枚\",\"item_count\":\"1\",\"total_price\":\"19.90\",\"is_integral_pay\":0,"
                + "\"is_coupon_pay\":0,\"manufactor_id\":\"2\",\"tmc_ids\":\"\"}]}").getAsJsonObject());
        // A coupon worth 5 for merchant 2, held by the user as an unused, unexpired entry with id
        // 7.
        server.store().add("mall_coupons", com.google.gson.JsonParser.parseString(
                "{\"coupon_id\":\"1\",\"coupon_name\":\"鸡蛋券\",\"dist_amt\":5,\"merchant_id\":\"2\"}").getAsJsonObject());
        server.store().add("mall_user_coupons", com.google.gson.JsonParser.parseString(
                "{\"id\":\"7\",\"uid\":\"1\",\"coupon_id\":\"1\",\"status\":\"0\",\"overtime\":\"2099-12-31\"}").getAsJsonObject());
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, new Intent().putExtra("orderId", "50")).setup().get();
        ListView goods = payment.findViewById(R.id.paymentDetail_list);
        waitFor(() -> goods.getAdapter().getCount() == 1);
        row(goods, 0).findViewById(R.id.change_conpon).performClick();
        // The coupon picker is started for a result; its answer is fed back to the payment screen
        // below.
        Intent toCoupons = shadowOf(payment).getNextStartedActivityForResult().intent;
        CouponsListActivity coupons = Robolectric.buildActivity(CouponsListActivity.class, toCoupons).setup().get();
        ListView couponList = coupons.findViewById(R.id.coupons_lv);
        waitFor(() -> couponList.getAdapter().getCount() == 1);
        row(couponList, 0).findViewById(R.id.isSelect).performClick();
        coupons.findViewById(R.id.confir_btn).performClick();
        // The intent the picker set as its result is handed back to the payment screen, as on
        // return from it.
        shadowOf(payment).receiveResult(toCoupons, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        payment.findViewById(R.id.confirm_btn).performClick();
        Intent toPay = shadowOf(payment).getNextStartedActivity();
        // The cash amount is the goods' price less the coupon: 19.90 − 5 = 14.9.
        assertEquals("14.9", toPay.getStringExtra("amt"));
        PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class, toPay).setup().get();
        pay.findViewById(R.id.pay_money).performClick();
        StartPathTest.waitForToast("未安装微信,请选择其他支付方式!");
        JsonObject record = server.store().all("mall_payments").get(0);
        // The payment record keeps the channel ("2") and maps the goods row's detail id 5001 to
        // user coupon 7.
        assertEquals("2", Store.str(record, "pay_channel"));
        assertEquals("{\"5001\":\"7\"}", Store.str(record, "coups"));
        // The payment did not go through, so the order is still unpaid.
        assertEquals("1", Store.str(server.store().find("mall_orders", "id", "50"), "ord_status"));
    }


    @Test
    public void cartSplitsInvalidRowsChangesSpecAndDeletes() {
        // Product 6's row is listed under invalid items, apart from the shirt's valid row.
        server.store().add("mall_cart", cartRow("6", "1"));
        // The shirt's row gets spec value 11 directly, so the screen shows it with its spec name.
        JsonObject shirtRow = cartRow("2", "1");
        shirtRow.addProperty("feature_measure_id", "1");
        shirtRow.addProperty("feature_value_id", "11");
        server.store().add("mall_cart", shirtRow);
        ShopingCarActivity car = Robolectric.buildActivity(ShopingCarActivity.class).setup().get();
        ListView merchants = car.findViewById(R.id.shop_list);
        ListView invalid = car.findViewById(R.id.invalid_list);
        waitFor(() -> merchants.getAdapter().getCount() == 1 && invalid.getAdapter().getCount() == 1);
        ListView goods = row(merchants, 0).findViewById(R.id.item_child);
        assertEquals("白色", ((TextView) row(goods, 0).findViewById(R.id.featureValue_tex)).getText().toString());
        car.findViewById(R.id.editAll_cb).performClick();
        // In edit mode, the spec area opens a dialog to choose a new value.
        row(goods, 0).findViewById(R.id.feature_edit_rl).performClick();
        ViewGroup chips = ShadowDialog.getLatestDialog().findViewById(R.id.goods_sort_fl);
        for (int i = 0; i < chips.getChildCount(); i++) {
            if ("黑色".equals(((TextView) chips.getChildAt(i)).getText().toString())) {
                chips.getChildAt(i).performClick();
            }
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.commit_btn).performClick();
        // The new spec is stored as value 12 on the shirt's row, cartid "92".
        waitFor(() -> "12".equals(Store.str(server.store().find("mall_cart", "cartid", "92"), "feature_value_id")));
        // The cart is shown again with the new spec before the user edits it.
        waitFor(() -> "黑色".equals(text(row((ListView) row(merchants, 0).findViewById(R.id.item_child), 0), R.id.featureValue_tex)));
        // The reloaded rows are out of edit mode: 完成, then 编辑全部 again.
        car.findViewById(R.id.editAll_cb).performClick();
        // The second tap turns edit mode on again, which makes the delete button reachable.
        car.findViewById(R.id.editAll_cb).performClick();
        // The list is fetched again because the cart was reloaded after the spec change.
        ListView edited = row(merchants, 0).findViewById(R.id.item_child);
        row(edited, 0).findViewById(R.id.del_tex).performClick();
        waitFor(() -> server.store().find("mall_cart", "cartid", "92") == null);
        // Deleting the only valid row removes its merchant group.
        waitFor(() -> merchants.getAdapter().getCount() == 0);
        row(invalid, 0).findViewById(R.id.del_tex).performClick();
        // Deleting the invalid row as well leaves the user's cart empty.
        waitFor(() -> cart().isEmpty() && invalid.getAdapter().getCount() == 0);
    }

    @Test
    public void aLimitedItemCanBeRaisedWithinItsLimit() {
        JsonObject limit = new JsonObject();
        limit.addProperty("limit_num", "10");
        // A limit of 10 on product 5 leaves room to raise a row of 6.
        server.store().update("mall_products", "id", "5", limit);
        server.store().add("mall_cart", cartRow("5", "6"));
        ShopingCarActivity car = Robolectric.buildActivity(ShopingCarActivity.class).setup().get();
        ListView merchants = car.findViewById(R.id.shop_list);
        waitFor(() -> merchants.getAdapter().getCount() == 1);
        car.findViewById(R.id.editAll_cb).performClick();
        ListView goods = row(merchants, 0).findViewById(R.id.item_child);
        ((ViewGroup) row(goods, 0).findViewById(R.id.buy_num_nb)).getChildAt(2).performClick();
        // One step up stores 7, still within the limit.
        waitFor(() -> "7".equals(Store.str(cart().get(0), "goods_num")));
    }

    @Test
    public void oldShopListFiltersGoodsByKind() {
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        // ShopListFragment is created with "1" and an empty string and hosted in a plain
        // FragmentActivity.
        ShopListFragment shop = ShopListFragment.newInstance("1", "");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shop).commitNow();
        // goodsAdapter is a private field, read by reflection; it holds three goods at first.
        waitFor(() -> ((android.support.v7.widget.RecyclerView.Adapter<?>) ReflectionHelpers.getField(shop, "goodsAdapter")).getItemCount() == 3);
        // The waimai_rad button narrows the goods to one.
        host.findViewById(R.id.waimai_rad).performClick();
        assertEquals(1, ((android.support.v7.widget.RecyclerView.Adapter<?>) ReflectionHelpers.getField(shop, "goodsAdapter")).getItemCount());
    }

    @Test
    public void webDetailLoadsTheProductPageAndItsBridgeOpensLinks() {
        MyApplication.sp.edit().putString("user", "13800000001").commit();
        ProductDetailActivity web = Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("id", "1")).setup().get();
        android.webkit.WebView view = web.findViewById(R.id.product_wv);
        // The page URL carries the product id and the saved user's phone as query parameters.
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("h5_mall_pro_show.php?id=1&tel=13800000001"));
        // The web page talks to the screen through the JavaScript interface registered as "elife".
        ProductDetailActivity.JavaScriptInterface bridge = (ProductDetailActivity.JavaScriptInterface) shadowOf(view).getJavascriptInterface("elife");
        // and_open starts a screen carrying the given title; and_close finishes the detail screen.
        bridge.and_open("http://shop.example/html/a.html", "活动");
        assertEquals("活动", shadowOf(web).getNextStartedActivity().getStringExtra("title"));
        bridge.and_close();
        assertTrue(web.isFinishing());
    }

    @Test
    public void oldDetailShowsProductAndShopAndAddsToTheLocalCart() {
        // The old detail screen reads the login flag from preferences.
        MyApplication.sp.edit().putBoolean("islogin", true).commit();
        ProductDetailActivity2 old = Robolectric.buildActivity(ProductDetailActivity2.class, new Intent().putExtra("id", "2")).setup().get();
        NoScrollViewPager pages = old.findViewById(R.id.nsvp);
        pages.setCurrentItem(1);
        // The shop page on page 1 is built only after the switch, so the test waits until its view
        // exists and has the shop name.
        waitFor(() -> old.findViewById(R.id.dianpu_name_tex) != null && "阳光超市".equals(text(old, R.id.dianpu_name_tex)));
        pages.setCurrentItem(0);
        old.findViewById(R.id.add_shopCar_tex).performClick();
        // Adding to the cart here updates a local count and the saved shopCar preference, not the
        // server's cart.
        assertEquals("1", text(old, R.id.totalNum_tex));
        assertTrue(MyApplication.sp.getString("shopCar", "").contains("红星二锅头"));
        // An unknown product id shows a not-found toast.
        Robolectric.buildActivity(ProductDetailActivity2.class, new Intent().putExtra("id", "99")).setup();
        StartPathTest.waitForToast("没有找到商品！");
    }

    // ---- helpers ------------------------------------------------------------------------------

    private NewProductDetailActivity detail(String id) {
        // Opens the new product detail with the given goods_id and waits until its name is filled
        // in.
        NewProductDetailActivity a = Robolectric.buildActivity(NewProductDetailActivity.class,
                new Intent().putExtra("goods_id", id)).setup().get();
        // The view is looked up again on each poll, and the null check keeps the wait from failing
        // before the view exists.
        waitFor(() -> ((TextView) a.findViewById(R.id.goods_name_tex)) != null
                && ((TextView) a.findViewById(R.id.goods_name_tex)).getText().length() > 0);
        return a;
    }

    private static String name(AdapterView<?> grid, int position) {
        // Builds a new view for the position from the grid's adapter and returns its product name.
        View row = grid.getAdapter().getView(position, null, (ViewGroup) grid);
        // The bounds check returns null when the position is beyond the adapter's count.
        return position < grid.getAdapter().getCount() ? ((TextView) row.findViewById(R.id.product_tip)).getText().toString() : null;
    }

    private static JsonObject cartRow(String gid, String num) {
        JsonObject c = new JsonObject();
        // The cartid is "9" plus the goods id, so goods 1 gets "91" and goods 2 gets "92", the ids
        // the other tests look for.
        c.addProperty("cartid", "9" + gid);
        c.addProperty("uid", "1");
        c.addProperty("gid", gid);
        c.addProperty("goods_num", num);
        // An empty feature_value_id means no spec is chosen.
        c.addProperty("feature_value_id", "");
        return c;
    }

    /**
     * A review of the shirt (gid 2) by user 2, with the given id, star count and text, marked as
     * having pictures.
     */
    private static JsonObject review(String id, String star, String details) {
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("uid", "2");
        r.addProperty("gid", "2");
        r.addProperty("star", star);
        r.addProperty("details", details);
        r.addProperty("is_image", "1");
        // The date is built from the id.
        r.addProperty("date", "2026-12-0" + id + " 10:00:00");
        return r;
    }

    /** The order screen for one bag of rice (54.90 with freight) and a user holding the given points. */
    private OrderActivity orderWithPoints(String points) {
        JsonObject income = new JsonObject();
        income.addProperty("uid", "1");
        // Type "2" marks an income record, so these points add to the user's balance.
        income.addProperty("type", "2");
        income.addProperty("count", points);
        server.store().add("mall_points", income);
        server.store().add("mall_cart", cartRow("1", "1"));
        MyApplication.sp.edit().putString("City", "十堰").commit();
        // The cart extra names only row "91", the bag of rice just added, under merchant 1.
        String cartJson = "[{\"merchant_id\":1,\"itemCartList\":[{\"cartid\":\"91\",\"merchant_id\":1}]}]";
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, new Intent().putExtra("cart", cartJson)).setup().get();
        // Rice with freight comes to 54.90 before any points are used.
        waitFor(() -> "￥54.90".equals(text(order, R.id.oder_total)) && "张三".equals(text(order, R.id.consignee_tex)));
        // The user taps once the goods' picture is shown: its arrival lays the rows out anew.
        waitFor(() -> server.served().contains("GET /pics/mall/p1.png"));
        settle();
        return order;
    }

    /** Lets replies and pictures already on their way reach the screen (about 0.3 s). */
    private static void settle() {
        // Each round runs the main looper for 50 ms of its clock, then sleeps 30 ms of real time
        // so background threads can post their results.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            // 30,000,000 nanoseconds is 30 ms, so ten rounds wait about 0.3 s of real time.
            java.util.concurrent.locks.LockSupport.parkNanos(30000000L);
        }
    }

    private List<JsonObject> cart() {
        // Returns the user's cart rows in store order; tests read them by index, the first one
        // added at index 0.
        return server.store().findAll("mall_cart", "uid", "1");
    }
}
