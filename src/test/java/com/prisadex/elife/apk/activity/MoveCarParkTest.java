/*
 * Robolectric tests that drive the move-car and parking screens through their views against the
 * inherited server, then check what the screens show and what the server's store recorded. Fixed
 * coordinates are put into system properties once before any test, and a class teardown clears
 * them together with the capture image path. Static helpers are shared by the tests: grant gives
 * runtime permissions, takePhoto and submit push one request through MoveCarActivity, tap binds
 * and clicks one RecyclerView row, and parkDetail opens ParkActivity and waits for its data.
 * Robolectric records started intents without launching them, so each test builds the next
 * activity by hand from the intent the previous screen recorded.
 */
package com.prisadex.elife.apk.activity;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.ServerTest;
import com.prisadex.elife.apk.StandIn;
import com.prisadex.elife.apk.activity.home.GeneralWebViewActivity;
import com.prisadex.elife.apk.activity.home.MapActivity;
import com.prisadex.elife.apk.activity.home.MoveCarActivity;
import com.prisadex.elife.apk.activity.home.MoveCarDetaliActivity;
import com.prisadex.elife.apk.activity.home.NavActivity;
import com.prisadex.elife.apk.activity.home.NewMoveCarActivity;
import com.prisadex.elife.apk.activity.home.ParkActivity;
import com.prisadex.elife.apk.activity.home.ParkListActivity;
import com.prisadex.elife.apk.activity.home.RouteCalculateActivity;
import com.prisadex.elife.apk.utils.Utils;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Move car (QR sticker, request with photos, history, detail) and parking (map, list, detail). */
@RunWith(RobolectricTestRunner.class)
public class MoveCarParkTest extends ServerTest {

    /**
     * Runs once before the first test, so both properties stay set for every test in the class
     * until clearLocation removes them.
     */
    @BeforeClass
    public static void placeTheDevice() {
        System.setProperty("amap.latitude", "32.6300");
        System.setProperty("amap.longitude", "110.7700");
    }

    @AfterClass
    public static void clearLocation() {
        // Clears the properties so they do not carry into other test classes run in the same JVM;
        // capture.image is set inside a test and is removed only here.
        System.clearProperty("amap.latitude");
        System.clearProperty("amap.longitude");
        System.clearProperty("capture.image");
    }

    private static void grant() {
        // Grants camera and storage permissions on the application shadow, so permission checks
        // made by the screens report them as granted without a dialog.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanningAStickerOpensItsMoveCarPage() throws Exception {
        // The user must be logged in, because the page URL asserted below carries the logged-in
        // phone appended by the app.
        CommunityTest.logIn();
        grant();
        File picture = File.createTempFile("sticker", ".png");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encodes the scan URL with code=A1 into a 300x300 QR image and compresses it at full
        // quality into the in-memory buffer, which is then written to a temp file.
        CodeUtils.createImage(server.baseUrl() + "/web/movecar/scan.html?code=A1", 300, 300, null)
                .compress(Bitmap.CompressFormat.PNG, 100, png);
        Files.write(picture.toPath(), png.toByteArray());
        // Only the file path is handed over, through a system property that stays set until
        // clearLocation.
        System.setProperty("capture.image", picture.getPath());
        NewMoveCarActivity scan = Robolectric.buildActivity(NewMoveCarActivity.class).setup().get();
        scan.findViewById(R.id.car_Scan_btn).performClick();
        // The scan button starts the capture screen for a result; that same intent is used to
        // build CaptureActivity, whose result code and data are then fed back to the scan screen
        // as if the system returned them.
        ShadowActivity.IntentForResult asked = shadowOf(scan).getNextStartedActivityForResult();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, asked.intent).setup().get();
        shadowOf(scan).receiveResult(asked.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());

        // Handling the capture result makes the scan screen start the web page screen; that intent
        // is reused to open it.
        Intent open = StartPathTest.nextStarted(scan);
        assertEquals("挪车贴挪车", open.getStringExtra("header"));
        GeneralWebViewActivity web = Robolectric.buildActivity(GeneralWebViewActivity.class, open).setup().get();
        WebView view = (WebView) web.findViewById(R.id.general_webView);
        // The loaded URL is the scanned text with the user's phone appended as an extra query
        // parameter.
        assertEquals(server.baseUrl() + "/web/movecar/scan.html?code=A1&phone=13800000001", shadowOf(view).getLastLoadedUrl());
        assertTrue(CommunityTest.page(shadowOf(view).getLastLoadedUrl()).contains("挪车贴 A1，联系人 13800000001"));
        // Returns the object the page registered under the name elife; its type is not known to
        // the test, so each method is looked up by name and invoked by reflection.
        Object bridge = shadowOf(view).getJavascriptInterface("elife");
        bridge.getClass().getMethod("and_call_tel", String.class).invoke(bridge, "12345");
        // and_call_tel must start an intent whose data is a tel: URI for the given number.
        assertEquals("tel:12345", shadowOf(web).getNextStartedActivity().getDataString());
        bridge.getClass().getMethod("and_open", String.class, String.class).invoke(bridge, "x.html", "帮助");
        assertEquals("帮助", shadowOf(web).getNextStartedActivity().getStringExtra("header"));
        bridge.getClass().getMethod("and_close").invoke(bridge);
        // and_close must finish the web screen.
        assertTrue(web.isFinishing());
    }

    /** Takes picture 1 with the camera as a user would; the camera writes the file. */
    private static void takePhoto(MoveCarActivity host) throws Exception {
        // The picture slot opens a chooser dialog, and its take-photo entry starts the camera
        // intent.
        host.findViewById(R.id.picture1_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.takephoto_tv).performClick();
        Intent camera = shadowOf(host).getNextStartedActivity();
        // Acts as the camera app: it writes a 64x48 JPEG at the path the screen uses, then returns
        // RESULT_OK with null data, so the picture can only reach the screen through this file.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(Utils.getSdCachePath(host) + "/elife.jpg"));
        shadowOf(host).receiveResult(camera, android.app.Activity.RESULT_OK, null);
    }

    /**
     * The requests argument is the total row count the list must reach after this submission, not
     * an increment: the first call below waits for 2 and the second for 3.
     */
    private static void submit(MoveCarActivity host, String plate, final int requests) throws Exception {
        takePhoto(host);
        ((EditText) host.findViewById(R.id.content_edt)).setText("挡住了车库出口");
        ((EditText) host.findViewById(R.id.car_Num_edt)).setText(plate);
        host.findViewById(R.id.commit_btn).performClick();
        final RecyclerView list = (RecyclerView) host.findViewById(R.id.shen_xrv);
        // Commit is followed by network work, so the wait ends only when the list has reloaded to
        // the expected size.
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                return list.getAdapter().getItemCount() == requests;
            }
        });
    }

    @Test
    public void aMoveCarRequestWithPhotosLandsInTheServerAndTheList() throws Exception {
        CommunityTest.logIn();
        grant();
        // Registers a resolvable handler for ACTION_IMAGE_CAPTURE with the package manager shadow,
        // so a lookup for a camera app finds one.
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "camera";
        cameraApp.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        final MoveCarActivity host = Robolectric.buildActivity(MoveCarActivity.class).setup().get();
        // The view is checked for existence rather than read right away, because it only appears
        // once the screen has loaded its data.
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                return host.findViewById(R.id.xiaoqu_name_tex) != null;
            }
        });
        assertEquals("阳光花园", ((TextView) host.findViewById(R.id.xiaoqu_name_tex)).getText().toString());

        host.findViewById(R.id.picture1_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.takephoto_tv).performClick();
        // Cancelling the camera leaves the picture slot empty, so the commit that follows must be
        // refused with a toast and must upload nothing.
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivity(), android.app.Activity.RESULT_CANCELED, null);
        ((EditText) host.findViewById(R.id.content_edt)).setText("挡住了车库出口");
        ((EditText) host.findViewById(R.id.car_Num_edt)).setText("鄂C88888");
        host.findViewById(R.id.commit_btn).performClick();
        assertEquals("至少上传一张现场图片！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().all("uploads").isEmpty());

        submit(host, "鄂C88888", 2);
        submit(host, "鄂C66666", 3);
        // Two successful submissions give exactly two stored uploads, one photo each.
        assertEquals(2, server.store().all("uploads").size());
        // pic_1 holds a comma-terminated list of file names: one photo gives "mc2.jpg,".
        assertEquals("mc2.jpg,", server.store().find("movecars", "car", "鄂C66666").get("pic_1").getAsString());
        assertEquals("12", server.store().all("pushes").get(1).get("lx").getAsString());

        RecyclerView list = (RecyclerView) host.findViewById(R.id.shen_xrv);
        // Row 0 opens the detail for the second plate, so the list shows the newest request first.
        tap(list, 0);
        Intent open = shadowOf(host).getNextStartedActivity();
        MoveCarDetaliActivity detail = Robolectric.buildActivity(MoveCarDetaliActivity.class, open).setup().get();
        final TextView plate = (TextView) detail.findViewById(R.id.car_Num_tex);
        // The detail screen loads its data after setup, so the plate text is read only once it is
        // non-empty.
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                return plate.getText().length() > 0;
            }
        });
        assertEquals("鄂C66666", plate.getText().toString());
        assertEquals("301", ((TextView) detail.findViewById(R.id.fw_tex)).getText().toString());
    }

    /** Taps the row at position as the list shows it. */
    @SuppressWarnings("unchecked")
    private static void tap(RecyclerView list, int position) {
        // Builds a fresh holder of the row's view type and binds it, instead of using a laid-out
        // child, so no measure or layout pass is needed; clicking itemView runs whatever listener
        // the adapter attached during bind.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        row.itemView.performClick();
    }

    private static ParkActivity parkDetail(Intent open) {
        // Waits until the park name is filled, so callers can read every detail field right away.
        ParkActivity park = Robolectric.buildActivity(ParkActivity.class, open).setup().get();
        final TextView name = (TextView) park.findViewById(R.id.park_name_tex);
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                return name.getText().length() > 0;
            }
        });
        return park;
    }

    @Test
    public void aParkOpenedFromTheMapShowsItsDetailAndRoutes() {
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        final AMap aMap = ((MapView) map.findViewById(R.id.mapView)).getMap();
        // Markers are added after data arrives; the test needs all three on screen before it picks
        // the first.
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                return aMap.getMapScreenMarkers().size() == 3;
            }
        });
        Marker first = aMap.getMapScreenMarkers().get(0);
        // Clicking a marker shows a dialog with that park's name; clicking its park_ll row starts
        // the detail screen.
        aMap.clickMarker(first);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("人民广场停车场", ((TextView) dialog.findViewById(R.id.park_name)).getText().toString());
        dialog.findViewById(R.id.park_ll).performClick();

        ParkActivity park = parkDetail(shadowOf(map).getNextStartedActivity());
        assertEquals("人民广场停车场", ((TextView) park.findViewById(R.id.park_name_tex)).getText().toString());
        // The same distance appears twice in different formats: "936m" on the detail screen and
        // "直线距离：936米" on the navigation screen.
        assertEquals("936m", ((TextView) park.findViewById(R.id.park_dis_tex)).getText().toString());
        park.findViewById(R.id.luxian_ll).performClick();
        // Only the target class of the route intent is checked; the route screen itself is never
        // built.
        assertEquals(RouteCalculateActivity.class.getName(), shadowOf(park).getNextStartedActivity().getComponent().getClassName());
        park.findViewById(R.id.nav_ll).performClick();
        NavActivity nav = Robolectric.buildActivity(NavActivity.class, shadowOf(park).getNextStartedActivity()).setup().get();
        assertEquals("直线距离：936米", ((TextView) nav.findViewById(R.id.distance_tex)).getText().toString());
    }

    @Test
    public void theParkListShowsParksNearTheLocationAndOpensOne() {
        ParkListActivity list = Robolectric.buildActivity(ParkListActivity.class).setup().get();
        final RecyclerView parks = (RecyclerView) list.findViewById(R.id.park_list_xrv);
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                // The list fills in after loading, so the row count is polled until it reaches 2.
                return parks.getAdapter().getItemCount() == 2;
            }
        });
        assertEquals(2, parks.getAdapter().getItemCount());
        // Taps the second row; the detail opened must belong to that park, with its name and the
        // count shown in shengyu_tex.
        tap(parks, 1);
        ParkActivity park = parkDetail(shadowOf(list).getNextStartedActivity());
        assertEquals("万达地下停车场", ((TextView) park.findViewById(R.id.park_name_tex)).getText().toString());
        assertEquals("210", ((TextView) park.findViewById(R.id.shengyu_tex)).getText().toString());
    }
}
