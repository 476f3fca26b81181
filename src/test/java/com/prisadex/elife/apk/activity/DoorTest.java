/*
 * Tests opening doors and what surrounds it: by shaking, from the door tab and from the older door
 * screen. It also covers visitor passwords for a Bluetooth key and a vendor door, an incoming
 * intercom call, and the debug and message-centre screens. Locks in range are placed with
 * LibDevModel, Bluetooth and location are switched through Robolectric shadows, and the results
 * are read back from the inherited server's store. start brings the app up as a user would,
 * waiting until the door keys and vendor doors are loaded. waitFor advances the looper clock, so
 * timed steps such as a scan finish.
 */
package com.prisadex.elife.apk.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.provider.Settings;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brirolor.call.CloudCall;
import com.brirolor.global.TcService;
import com.brirolor.mobileapi.utils.SessionCache;
import com.brirolor.smartentry.activity.MsgCenterActivity;
import com.brirolor.smartentry.entity.AfficheReleaseView;
import com.intelligoo.sdk.LibDevModel;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.ServerTest;
import com.prisadex.elife.apk.StandIn;
import com.prisadex.elife.apk.activity.home.FangKeActivity;
import com.prisadex.elife.apk.activity.home.OpenDoorActivity;
import com.prisadex.elife.apk.activity.me.DeBugActivity;
import com.prisadex.elife.apk.widget.PickerView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;
import org.xutils.http.cookie.DbCookieStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Door opening, visitor passwords, intercom calls and the door vendor's code. */
@RunWith(RobolectricTestRunner.class)
public class DoorTest extends ServerTest {

    /**
     * Before each test: no cookies, no lock in range, and Bluetooth and GPS on, so each test
     * changes only the conditions it checks.
     */
    @Before
    public void radiosOnNoLockInRange() {
        DbCookieStore.INSTANCE.removeAll();
        LibDevModel.clear();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Logs in, starts as a user does (splash with the config, then the main screen) until the doors are known. */
    static MainActivity start(final String phone, String password) {
        StartPathTest.logIn(phone, password);
        // Sets is_first so the splash screen goes straight on instead of stopping on a first-run
        // screen.
        MyApplication.sp.edit().putBoolean("is_first", true).commit();
        // nextStarted takes the activity the splash screen launches; its result is not used
        // further.
        StartPathTest.nextStarted(Robolectric.buildActivity(StartActivity.class).setup().get());
        StandIn.grantMainScreenPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                SessionCache session = SessionCache.get();
                // Waits for all of these: a stored door key, the session on this account, a
                // current community, vendor doors (not needed for 13800000002), and the upgrade
                // dialog showing. Without the vendor-door check, tests on the other account could
                // see an empty door list.
                return MyApplication.sp.getString("user_door_key", null) != null && phone.equals(session.getAccount())
                        && session.getCurCommunity() != null && ("13800000002".equals(phone) || session.getU9Doors() != null)
                        && ShadowDialog.getLatestDialog() instanceof MainActivity.UpgradeDialog;
            }
        });
        // Dismisses the upgrade dialog, so later dialog checks find the door dialogs rather than
        // this one.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancle_btn).performClick();
        return main;
    }

    /** Runs the main looper, its clock going on (a scan takes 600 ms), until the condition holds (20 s at most). */
    static void waitFor(StandIn.Condition condition) {
        // 400 rounds of 50 ms each advance the looper clock by up to 20 s; the 20 ms real sleep
        // lets work off the main thread answer between rounds.
        for (int i = 0; i < 400 && !condition.met(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and stops waiting.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    static void toast(final String text) {
        waitFor(new StandIn.Condition() {
            @Override
            public boolean met() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Asserts after the wait, so a timeout fails with the expected and the actual toast.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private static void shake(MainActivity main) {
        // A reading of 25 on the z axis is enough for the main screen to take it as a shake.
        SensorEvent event = SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {0, 0, 25}).build();
        shadowOf((SensorManager) main.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(event);
        // Runs the shake handling that the sensor listener posted.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void shakeOpensTheOneDoorInRangeAndSaysWhenNoneIs() {
        MainActivity main = start("13800000002", "654321");
        // One lock in range at -50; this account needs no vendor doors, so only this lock can be
        // opened.
        LibDevModel.placeDevice("B20000000001", "BB:CC:DD:00:00:01", -50);
        final List<ShadowMediaPlayer> sounds = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                // Gives every media source an 800 ms length, so the shadow player can start the
                // door sound.
                return new ShadowMediaPlayer.MediaInfo(800, 0);
            }
        });
        // Records each media player as it is created, so the test can check which sound played
        // first.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                sounds.add(shadow);
            }
        });
        shake(main);
        waitFor(new StandIn.Condition() {
            @Override
            public boolean met() {
                return ShadowDialog.getLatestDialog() instanceof MainActivity.OpenDoorAdDialog;
            }
        });
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(R.raw.door, sounds.get(0).getSourceResId());
        assertTrue(sounds.get(0).isReallyPlaying());
        waitFor(new StandIn.Condition() {
            @Override
            public boolean met() {
                // An open by shaking is logged in stats with action "5" under the user's phone.
                return server.store().findAll("stats", "user", "13800000002").toString().contains("\"action\":\"5\"");
            }
        });
        assertTrue(server.store().findAll("stats", "user", "13800000002").toString().contains("\"action\":\"5\""));
        // Closes the open-door dialog so the next shake can show its own result.
        ShadowDialog.getLatestDialog().findViewById(R.id.closed_img).performClick();

        LibDevModel.clear();
        shake(main);
        // With the lock gone, the same shake only reports that no door device was found.
        toast("没扫描到你的门禁机设备");

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        shake(main);
        // With Bluetooth off, the shake asks to turn it on; showedToast is used because another
        // toast may come later.
        assertTrue(ShadowToast.showedToast("请打开您的蓝牙设备！"));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With both location providers off, the shake sends the user to the location settings
        // screen instead of scanning.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shake(main);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, StartPathTest.nextStarted(main).getAction());
    }

    @Test
    public void doorTabListsKeysInRangeAndVendorDoorsAndOpensTheChosenOne() {
        MainActivity main = start("13800000001", "123456");
        LibDevModel.placeDevice("A10000000001", "AA:BB:CC:00:00:01", -60);
        LibDevModel.placeDevice("A10000000002", "AA:BB:CC:00:00:02", -70);
        // The discover radio button opens the door dialog on this screen.
        main.findViewById(R.id.radio_discover).performClick();
        waitFor(new StandIn.Condition() {
            @Override
            public boolean met() {
                return ShadowDialog.getLatestDialog() instanceof MainActivity.OpenDoorDialog;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView doors = (GridView) dialog.findViewById(R.id.door_grd);
        // Two Bluetooth keys in range plus one vendor door make 3 grid cells; the vendor door
        // comes third.
        assertEquals(3, doors.getAdapter().getCount());
        TextView third = (TextView) doors.getAdapter().getView(2, null, doors).findViewById(R.id.item_txt);
        assertEquals("阳光花园北门", third.getText().toString());
        doors.performItemClick(third, 2, 2);
        waitFor(new StandIn.Condition() {
            @Override
            public boolean met() {
                return ShadowDialog.getLatestDialog() instanceof MainActivity.OpenDoorAdDialog;
            }
        });
        // Opening the vendor door records an unlock for door U901 under the logged-in account, and
        // logs stats action "4", unlike the "5" of a shake.
        assertEquals("13800000001", server.store().find("vendor_unlocks", "door", "U901").get("account").getAsString());
        assertNotNull(server.store().find("stats", "action", "4"));
    }

    private static void chooseDoor(FangKeActivity fangKe, int index) {
        fangKe.findViewById(R.id.select_equipment_btn).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((PickerView) picker.findViewById(R.id.pickView)).setValue(index);
        picker.findViewById(R.id.comfim_tex).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife takes the next click once the looper ran
    }

    private static String passwordShown(final FangKeActivity fangKe, final String old) {
        waitFor(new StandIn.Condition() {
            @Override
            public boolean met() {
                String shown = ((TextView) fangKe.findViewById(R.id.pass_pwd)).getText().toString();
                // Waits for a password that differs from the old one, so the second request is not
                // confused with the first one still on screen.
                return !shown.isEmpty() && !shown.equals(old);
            }
        });
        return ((TextView) fangKe.findViewById(R.id.pass_pwd)).getText().toString();
    }

    @Test
    public void visitorPasswordsForABluetoothKeyAndAVendorDoorAreShownAndShared() {
        start("13800000001", "123456");
        FangKeActivity fangKe = Robolectric.buildActivity(FangKeActivity.class).setup().get();
        chooseDoor(fangKe, 0);
        fangKe.findViewById(R.id.creat_pwd_btn).performClick();
        String pwd = passwordShown(fangKe, "");
        assertEquals(server.store().find("visitor_passes", "sn", "A10000000001").get("pwd").getAsString(), pwd);
        // A Bluetooth key's visitor password matches the one stored for that key's serial and
        // lasts 2 hours.
        assertEquals("2小时", ((TextView) fangKe.findViewById(R.id.effective_tv)).getText().toString());

        chooseDoor(fangKe, 2);
        assertEquals("阳光花园北门", ((TextView) fangKe.findViewById(R.id.select_equipment_btn)).getText().toString());
        fangKe.findViewById(R.id.creat_pwd_btn).performClick();
        String vendorPwd = passwordShown(fangKe, pwd);
        assertEquals(server.store().find("vendor_pwds", "account", "13800000001").get("pwd").getAsString(), vendorPwd);
        // The vendor door's password comes from vendor_pwds for this account and lasts 1 day.
        assertEquals("1天", ((TextView) fangKe.findViewById(R.id.effective_tv)).getText().toString());

        fangKe.findViewById(R.id.share_btn).performClick();
        ShadowAlertDialog platforms = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(5, platforms.getAdapter().getCount()); // QZone and WechatMoments are hidden
        platforms.clickOnItem(0);
        // Picking a platform starts a chooser-style intent; the shared text is in the intent
        // wrapped in its EXTRA_INTENT.
        Intent share = shadowOf(fangKe).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("阳光花园北门  访客密码：" + vendorPwd));
    }

    @Test
    public void theBluetoothHelpListsItsQuestionsAndOpensOne() {
        WithBlueToothActivity help = Robolectric.buildActivity(WithBlueToothActivity.class).setup().get();
        final android.support.v7.widget.RecyclerView questions = (android.support.v7.widget.RecyclerView) help.findViewById(R.id.question_xrv);
        // The list only fills once the server answers, so the test runs the looper until it holds
        // its one question.
        StandIn.idleUntil(() -> questions.getAdapter().getItemCount() == 1);
        // Creates and binds the row by hand, because the list has no size here and lays out no
        // rows of its own.
        android.support.v7.widget.RecyclerView.ViewHolder row = questions.getAdapter().createViewHolder(questions, questions.getAdapter().getItemViewType(0));
        questions.getAdapter().bindViewHolder(row, 0);
        row.itemView.performClick();
        Intent open = shadowOf(help).getNextStartedActivity();
        assertEquals("23", open.getStringExtra("id"));
        assertEquals("21", open.getStringExtra("type"));
    }

    @Test
    public void theOlderDoorScreenOpensTheNearestKeyedLock() {
        StartPathTest.logIn("13800000001", "123456");
        OpenDoorActivity screen = Robolectric.buildActivity(OpenDoorActivity.class).setup().get();
        // Of the two locks, the one at -40 has the stronger signal and is the one opened, whose
        // name the toast shows.
        LibDevModel.placeDevice("A10000000002", "AA:BB:CC:00:00:02", -40);
        LibDevModel.placeDevice("A10000000001", "AA:BB:CC:00:00:01", -80);
        screen.findViewById(R.id.opendoor_img).performClick();
        toast("1栋2单元已开门");
        LibDevModel.clear();
        screen.findViewById(R.id.opendoor_img).performClick();
        // With nothing in range, this screen shows its own no-device toast.
        toast("没有扫描到设备");
    }

    @Test
    public void anIncomingDoorCallOpensTheCallScreenAndALoginElsewhereExits() {
        // Creates the call service, which listens for calls once the cloud connection is up.
        ServiceController<TcService> controller = Robolectric.buildService(TcService.class).create();
        CloudCall.setCloudReachable(true);
        CloudCall.connect();
        ShadowLooper.idleMainLooper();
        assertTrue(CloudCall.isConnected());
        // ring returns true when the call reaches the app; the service then starts the video call
        // screen with the caller's client id.
        assertTrue(CloudCall.ring("c1", "1", "door-0001", "13800000001", ""));
        ShadowLooper.idleMainLooper();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.brirolor.smartentry.activity.CallVideoActivity", call.getAction());
        assertEquals("door-0001", call.getStringExtra(TcService.KEY_CALL_CLIENT));

        // Dropping the connection with this code and the logged-in-elsewhere reason starts an
        // activity flagged is_logout and broadcasts the app's exit action.
        CloudCall.drop(300207, "logged in elsewhere");
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getBooleanExtra("is_logout", false));
        assertEquals("com.prisadex.elife.apk.exit",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        controller.destroy();
        CloudCall.setCloudReachable(false);
        // With the service destroyed and the cloud unreachable, a new ring is not taken.
        assertFalse(CloudCall.ring("c2", "0", "door-0001", "13800000001", ""));
    }

    @Test
    public void theDebugScreenShowsKeysVendorDoorsAndAddressesAndTheMessageCentreTheBulletins() {
        start("13800000001", "123456");
        DeBugActivity debug = Robolectric.buildActivity(DeBugActivity.class).setup().get();
        TextView content = (TextView) debug.findViewById(R.id.conent_text);
        // Each row fills the same text view: Bluetooth keys, vendor doors, then request addresses,
        // the last including the picture address under the server's base URL.
        debug.findViewById(R.id.zhiGou_rl).performClick();
        assertTrue(content.getText().toString().contains("A10000000001"));
        debug.findViewById(R.id.brirolor_rl).performClick();
        assertTrue(content.getText().toString().contains("阳光花园北门"));
        debug.findViewById(R.id.request_ll).performClick();
        assertTrue(content.getText().toString().contains("图片请求地址:" + server.baseUrl() + "/pics"));

        MsgCenterActivity messages = Robolectric.buildActivity(MsgCenterActivity.class).setup().get();
        final ListView list = (ListView) messages.findViewById(com.brirolor.smartentry.R.id.list_msg_center);
        // The message centre loads its bulletins asynchronously, so the test waits before reading
        // the first title.
        waitFor(new StandIn.Condition() {
            @Override
            public boolean met() {
                return list.getAdapter().getCount() > 0;
            }
        });
        assertEquals("停水通知", ((AfficheReleaseView) list.getAdapter().getItem(0)).getAR_Title());
    }
}
