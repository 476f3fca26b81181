/*
 * Robolectric tests that build screens which show web pages and check the page each one loaded.
 * The page is fetched again from the server by the path and query the web view last loaded. They
 * also call the JavaScript interface each screen registers under "elife", using reflection, so
 * only the method names and parameter types are needed. The static `server` comes from ServerTest,
 * CommunityTest.logIn supplies the user shown on personal pages, and location system properties
 * set by one test are cleared once the class ends.
 */
package com.prisadex.elife.apk.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.ServerTest;
import com.prisadex.elife.apk.StandIn;
import com.prisadex.elife.apk.activity.home.BusActivity;
import com.prisadex.elife.apk.activity.home.BusDetailActivity;
import com.prisadex.elife.apk.activity.home.LuckActivity;
import com.prisadex.elife.apk.activity.home.PayPropertyActivit;
import com.prisadex.elife.apk.activity.home.SecondTraceActivity;
import com.prisadex.elife.apk.activity.home.SignInActivity;
import com.prisadex.elife.apk.activity.home.WhearActivity;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web pages the screens load, served by the stand-in, and the screens' JS bridges. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends ServerTest {

    /**
     * System properties live for the whole JVM, so the location values set in the second-hand test
     * would otherwise still be set for test classes run after this one.
     */
    @AfterClass
    public static void clearLocation() {
        System.clearProperty("amap.latitude");
        System.clearProperty("amap.district");
    }

    /**
     * A missing id gives null, which the cast passes through, while a view of another type throws
     * ClassCastException.
     */
    private static WebView webView(Activity activity, int id) {
        return (WebView) activity.findViewById(id);
    }

    /** The page at the address the web view loaded, as the stand-in serves its path. */
    private static String served(WebView view) throws Exception {
        Uri url = Uri.parse(shadowOf(view).getLastLoadedUrl());
        return CommunityTest.page(server.baseUrl() + url.getEncodedPath() + (url.getEncodedQuery() == null ? "" : "?" + url.getEncodedQuery()));
    }

    private static Object bridge(WebView view) {
        // This is the object the view registered under "elife", or null if there is none. It is
        // typed as Object because its methods are reached only by reflection.
        return shadowOf(view).getJavascriptInterface("elife");
    }

    @Test
    public void aBusLineOpensItsRoute() throws Exception {
        // setup() takes the activity through create, start and resume, so its web view has loaded
        // a URL before served reads it.
        BusActivity bus = Robolectric.buildActivity(BusActivity.class).setup().get();
        assertTrue(served(webView(bus, R.id.bus_webView)).contains("6路"));
        Object elife = bridge(webView(bus, R.id.bus_webView));
        // Calling gjShow with "6", as the page's script would, makes the screen start another
        // activity. That intent is used to build BusDetailActivity, so the route page only shows
        // "线路 6" if the line number travelled through the intent.
        elife.getClass().getMethod("gjShow", String.class).invoke(elife, "6");
        BusDetailActivity route = Robolectric.buildActivity(BusDetailActivity.class,
                shadowOf(bus).getNextStartedActivity()).setup().get();
        assertTrue(served(webView(route, R.id.busDetail_webView)).contains("线路 6"));
    }

    @Test
    public void weatherSignInAndLuckPagesLoadForTheUser() throws Exception {
        // The login comes first because the sign-in and luck pages greet the logged-in user by
        // name, "张三".
        CommunityTest.logIn();
        assertTrue(served(webView(Robolectric.buildActivity(WhearActivity.class).setup().get(), R.id.whear_webView)).contains("晴"));
        assertTrue(served(webView(Robolectric.buildActivity(SignInActivity.class).setup().get(), R.id.singin_wv))
                .contains("张三，今天还没有签到"));
        assertTrue(served(webView(Robolectric.buildActivity(LuckActivity.class).setup().get(), R.id.luck_webView))
                .contains("张三，点击抽奖"));
    }

    @Test
    public void lifePaymentThroughAlipayReportsNotPaid() throws Exception {
        CommunityTest.logIn();
        PayPropertyActivit pay = Robolectric.buildActivity(PayPropertyActivit.class).setup().get();
        final WebView page = webView(pay, R.id.payCost_webView);
        assertTrue(served(page).contains("缴费账户 13800000001"));
        Object elife = bridge(page);
        // alipay answers asynchronously by loading a "javascript:" URL into the same view. The
        // wait polls for that prefix, and the exact call expected is alipay_callback(6001).
        elife.getClass().getMethod("alipay", String.class).invoke(elife, "biz_content=water");
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                return shadowOf(page).getLastLoadedUrl().startsWith("javascript:");
            }
        });
        assertEquals("javascript:alipay_callback(6001)", shadowOf(page).getLastLoadedUrl());

        // and_open with a URL and a title starts PayPropertyActivit again, carrying the title as
        // the "title" extra, so that screen shows other pages too.
        elife.getClass().getMethod("and_open", String.class, String.class).invoke(elife, server.baseUrl() + "/html/weather.html", "天气");
        Intent open = shadowOf(pay).getNextStartedActivity();
        assertEquals("天气", open.getStringExtra("title"));
        assertEquals(PayPropertyActivit.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void secondHandHousingLoadsTheHostFromConfigAndAnswersLocation() throws Exception {
        // The start path runs and is followed by StartPathTest.nextStarted before anything else.
        // Per the test name, the host this screen loads comes from configuration that path sets
        // up.
        StartPathTest.nextStarted(Robolectric.buildActivity(StartActivity.class).setup().get());
        CommunityTest.logIn();
        // Only the district is asserted. The reply ',,茅箭区,' has four comma-separated fields, and
        // the district is the third one while the others are empty.
        System.setProperty("amap.latitude", "32.63");
        System.setProperty("amap.district", "茅箭区");
        // The runtime permissions are granted up front so the screen's permission checks pass
        // without a prompt.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CALL_PHONE, android.Manifest.permission.BLUETOOTH,
                android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        SecondTraceActivity second = Robolectric.buildActivity(SecondTraceActivity.class).setup().get();
        // The layout holds a com.tencent.smtt.sdk WebView. Its getView() is cast to the Android
        // WebView so Robolectric's shadow can report loads and scripts.
        com.tencent.smtt.sdk.WebView x5 = (com.tencent.smtt.sdk.WebView) second.findViewById(R.id.secondHand_wv);
        final WebView view = (WebView) x5.getView();
        assertTrue(served(view).contains("在售房源"));

        Object elife = bridge(view);
        elife.getClass().getMethod("requestLoction").invoke(elife);
        // requestLoction replies through evaluateJavascript, not loadUrl, so the wait is on the
        // last evaluated script being non-null.
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                return shadowOf(view).getLastEvaluatedJavascript() != null;
            }
        });
        assertEquals("javascript:resultLoction(',,茅箭区,')", shadowOf(view).getLastEvaluatedJavascript());
        // The district is also saved under "region" in MyApplication.sp.
        assertEquals("茅箭区", MyApplication.sp.getString("region", ""));
        // openPhotoAlbum starts a picker. Its result is faked below with a 40×30 JPEG in a temp
        // file, returned as a file Uri with RESULT_OK.
        elife.getClass().getMethod("openPhotoAlbum").invoke(elife);
        java.io.File photo = java.io.File.createTempFile("room", ".jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(second).receiveResult(shadowOf(second).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                return shadowOf(view).getLastEvaluatedJavascript().contains("cameraResult");
            }
        });
        // The expected text is utils.Base64 of the file's exact bytes, so the assertion holds only
        // if the script carries the picked file unchanged.
        String base64 = com.prisadex.elife.apk.utils.Base64.encode(java.nio.file.Files.readAllBytes(photo.toPath()));
        assertTrue(shadowOf(view).getLastEvaluatedJavascript().contains(base64));
        // and_call_tel opens the dialer with ACTION_DIAL and a "tel:" URI, which needs no call to
        // be placed.
        elife.getClass().getMethod("and_call_tel", String.class).invoke(elife, "13800000002");
        Intent call = shadowOf(second).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());
    }
}
