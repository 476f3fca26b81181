/*
 * Hosts the app's three-tab main screen, the shake-to-open door flow, and the version check with
 * APK self-update. After login, a chain of async calls (loginPri, initSmartEntry,
 * getUserCommunities, getDoorListForCache) fills SessionCache with networked doors, while
 * requestBuleTooth stores Bluetooth door keys in shared preferences. A shake or the discover
 * button posts SENSOR_SHAKE to MyHandler. MyHandler may scan for Bluetooth doors, then merges them
 * with the cached doors in the static accessControlList, and either opens the single candidate or
 * shows a picker. The static ispress flag blocks overlapping attempts, and every outcome path
 * clears it.
 */
package com.prisadex.elife.apk.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.intelligoo.sdk.LibDevModel;
import com.intelligoo.sdk.LibInterface;
import com.intelligoo.sdk.ScanCallback;
import com.luck.picture.lib.permissions.RxPermissions;
import com.brirolor.call.CloudCall;
import com.brirolor.http.RequestCall;
import com.brirolor.http.Response;
import com.brirolor.http.ResultList;
import com.brirolor.http.ResultObj;
import com.brirolor.mobileapi.base.PrivateApi;
import com.brirolor.mobileapi.pri.HouseAndRoom;
import com.brirolor.mobileapi.pri.MyCommunity;
import com.brirolor.mobileapi.pri.SubSystemModel;
import com.brirolor.mobileapi.process.TcDoorProcess;
import com.brirolor.mobileapi.process.TcProcessCallback;
import com.brirolor.mobileapi.utils.SessionCache;
import com.brirolor.smartentry.api.SmartEntryApi;
import com.brirolor.smartentry.entity.Equipment_2k3k;
import com.brirolor.smartentry.entity.Equipment_Mobile;
import com.umeng.analytics.MobclickAgent;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.home.GeneralWebViewActivity;
import com.prisadex.elife.apk.bean.AccessControl;
import com.prisadex.elife.apk.bean.DoorKey;
import com.prisadex.elife.apk.bean.OpenDoorAd;
import com.prisadex.elife.apk.bean.RoleBean;
import com.prisadex.elife.apk.bean.Version;
import com.prisadex.elife.apk.bluetooth.BlueToothUtils;
import com.prisadex.elife.apk.bluetooth.DeviceBean;
import com.prisadex.elife.apk.config.Constant;
import com.prisadex.elife.apk.fragment.home.HomeFragment;
import com.prisadex.elife.apk.fragment.me.MeFragment;
import com.prisadex.elife.apk.fragment.serve.ServeFragment;
import com.prisadex.elife.apk.utils.BaseUrl;
import com.prisadex.elife.apk.utils.CacheUtils;
import com.prisadex.elife.apk.utils.CommonProgressDialog;
import com.prisadex.elife.apk.utils.DensityUtil;
import com.prisadex.elife.apk.utils.DisplayUtil;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.PermissionsUtils;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Utils;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.apk.widget.PermissionDialog;

import crossoverone.statuslib.StatusUtil;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Most state below is static so that the static dialog, adapter, sensor and callback classes can
 * reach it; those classes hold only weak references to a context. instance and handler are
 * replaced on every onCreate.
 */
@SuppressLint("ShowToast")
public class MainActivity extends FragmentActivity {
    /**
     * Both the accelerometer listener and the discover button send this what value, and MyHandler
     * acts on no other.
     */
    private static final int SENSOR_SHAKE = 0x11;// 摇一摇开门的消息标识
    /**
     * Reparsed from the user_door_key preference on every shake, so it reflects the latest stored
     * requestBuleTooth result.
     */
    private static List<DoorKey> keyLists;//用户的门禁钥匙列表
    /**
     * Kept so that OpenDoorAd can close the picker once a door has opened.
     */
    private static OpenDoorDialog openDoorDialog;
    public static MainActivity instance;
    /**
     * Snapshots of the SessionCache door lists, taken in getBriroLorDoor; the cache itself is
     * filled by get2k3kDoors and getU9Doors.
     */
    private static List<Equipment_2k3k> m2k3kDoors;
    private static List<Equipment_Mobile> mU9Doors;
    /**
     * Created by UpgradeDialog before DownloadTask starts, because onPreExecute shows it; shakes
     * are ignored while it is showing.
     */
    private static CommonProgressDialog pBar;
    /**
     * MySensorEventListener drops shakes while this dialog is showing.
     */
    private static UpgradeDialog upgradeDialog;
    /**
     * Closed by the countdown, by its close button or advert click, or before a new picker is
     * shown.
     */
    private static OpenDoorAdDialog openDoorAdDialog;
    /**
     * True from the moment MyHandler starts an open attempt until a callback reports its outcome
     * or the picker closes; a shake while it is true only shows a busy toast.
     */
    public static boolean ispress;
    private static MyHandler handler;
    /**
     * Candidate doors for one open attempt. It is cleared at the start of each shake, filled first
     * with Bluetooth entries by MyScanCallback, then extended with cached networked doors by
     * getBriroLorDoor. OpenDoorAdapter and OpenDoorDialog read it by position.
     */
    private static List<AccessControl> accessControlList = new ArrayList<>();
    public HomeFragment homeFragment;
    public MeFragment meFragment;
    /**
     * Set from outside; onResume consumes it once by running the radio_bar action.
     */
    public boolean isChangeMall;
    /**
     * -1 means no menu button is held down; otherwise it holds the id of the button whose touch
     * disabled the others.
     */
    int curPress = -1;
    private RadioGroup radioGroup;
    private ServeFragment serveFragment;
    /**
     * A quarter of the screen width, used only to derive the bottom bar height.
     */
    private int menuWidth;
    private SensorManager sensorManager;
    private List<Fragment> fragmentLists;
    /**
     * Records the page the tabs last chose; onResume uses it to decide whether MeFragment needs a
     * refresh.
     */
    private Fragment currentFragment;
    /**
     * The fragment actually visible, and the from-side of every switchContent call.
     */
    private Fragment lastFragment;
    private long lastPressTime;
    /**
     * One listener per activity, registered in onResume and removed in onPause.
     */
    private MySensorEventListener sensorEventListener;
    /**
     * Set by checkVersion and read by upgradeDialog.
     */
    private Version version;
    //定位客户端
    public AMapLocationClient mLocationClient = null;
    public RoleBean roleBean;
    /**
     * Same base and port as the login call in loginPri; passed to SessionCache when that login
     * succeeds.
     */
    private String mPriUrl = BaseUrl.getBrirolorBase() + ":8000/";
    /**
     * Requested before the door login, and checked again by DownloadTask before it creates the APK
     * file.
     */
    String[] instalFilePerms = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};// 多权限申请
    String[] addContactPerms = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_PHONE_STATE};// 多权限申请
    /**
     * Location and Bluetooth set, requested at startup for positioning and again before each
     * Bluetooth scan.
     */
    static String[] perms = {
            Manifest.permission.BLUETOOTH,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Absolute APK path, set in checkVersion from the update URL's file name. DownloadTask writes
     * it and installer opens it, so a successful checkVersion reply must arrive before either
     * runs.
     */
    String tempFile = "";
    /**
     * -1 means no back press has been recorded yet.
     */
    private long firstPressTime = -1;
    /**
     * Largest gap, in milliseconds, between two back presses that still exits the app.
     */
    private final long INTERVAL = 2000;

    /**
     * Fetches the user's Bluetooth door keys. The raw bluetoothlist JSON is committed under
     * user_door_key before it is parsed, so the shake handler can reparse it later from
     * preferences.
     */
    private void requestBuleTooth() {
        String headParams = RequestUtils.getRequestHeader(new HashMap<String, Object>());
        Xutils.getInstance().post(this, Constant.BluetoothList, RequestUtils.getParams(headParams), true, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String decrypt = JsonUtil.decrypt(result);
                // On a failed call the server's errorMsg is toasted and the previously stored keys
                // are kept.
                if (JsonUtil.isCallBack(decrypt)) {
                    String data = JsonUtil.getTargetString(decrypt, "data");
                    MyApplication.getInstance().sp.edit().putString("user_door_key", JsonUtil.getTargetString(data, "bluetoothlist")).commit();
                    keyLists = JsonUtil.fromJson(MyApplication.sp.getString("user_door_key", null), new TypeToken<List<DoorKey>>() {
                    }.getType());
                } else {
                    String errorMsg = JsonUtil.getTargetString(decrypt, "errorMsg");
                    Toast.makeText(MainActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 合并泰川门禁设备并开门或弹出选择框
     */
    public static void getBriroLorDoor(WeakReference<Context> reference) {
        // Appends to accessControlList instead of replacing it, so Bluetooth entries already added
        // by MyScanCallback stay at the front; every caller clears the list first.
        m2k3kDoors = SessionCache.get().get2k3kDoors();
        mU9Doors = SessionCache.get().getU9Doors();
        if (m2k3kDoors != null && !m2k3kDoors.isEmpty()) {
            for (Equipment_2k3k door : m2k3kDoors) {
                AccessControl control = new AccessControl();
                // Type 2 marks a networked door. The u9 or 2k3k tag selects the unlock call in
                // openDoor, and only the fields that call needs are copied.
                control.setEquipment_Type("2");
                control.setEQ_U9_OR_2k3k("2k3k");
                control.setID(door.getID());
                control.setName(door.getName());
                accessControlList.add(control);
            }
        }
        if (mU9Doors != null && !mU9Doors.isEmpty()) {
            for (Equipment_Mobile mobile : mU9Doors) {
                AccessControl control = new AccessControl();
                control.setEquipment_Type("2");
                control.setEQ_U9_OR_2k3k("u9");
                control.setEQ_AutoID(mobile.getEQ_AutoID());
                control.setEQ_CommunityID(mobile.getEQ_CommunityID());
                control.setEQ_CommunityName(mobile.getEQ_CommunityName());
                control.setEQ_TalkName(mobile.getEQ_TalkName());
                control.setEQ_CSName(mobile.getEQ_CSName());
                control.setEQ_Num(mobile.getEQ_Num());
                control.setEQ_Type(mobile.getEQ_Type());
                control.setEQ_Name(mobile.getEQ_Name());
                accessControlList.add(control);
            }
        }
        // A single candidate opens at once with no picker; for example, one scanned Bluetooth lock
        // and no cached doors goes straight to openDoor.
        if (!accessControlList.isEmpty()) {
            if (accessControlList.size() == 1) {
                openDoor(reference, accessControlList.get(0));
            } else {
                // An advert left from a previous success is closed so that the picker is not
                // stacked on it.
                if (openDoorAdDialog != null && openDoorAdDialog.isShowing()) {
                    openDoorAdDialog.dismiss();
                }
                // The picker is anchored at the bottom, full screen width, with its decor padding
                // removed. Its dismiss listener clears ispress, which covers both a user cancel
                // and the dismissal done by OpenDoorAd after a success.
                openDoorDialog = new OpenDoorDialog(reference.get(), R.style.MyDialogStyleBottom);
                Window window = openDoorDialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                window.getDecorView().setPadding(0, 0, 0, 0);
                lp.gravity = Gravity.BOTTOM;
                lp.width = DensityUtil.getScreenWidth(reference.get());
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                openDoorDialog.onWindowAttributesChanged(lp);
                openDoorDialog.show();
                openDoorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        ispress = false;
                    }
                });
            }
        } else {
            // With no candidates at all the attempt ends here, so the flag is cleared before the
            // toast.
            ispress = false;
            Toast.makeText(reference.get(), "没扫描到你的门禁机设备", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlocks a U9 door through TcDoorProcess, using the session token and the current house ID.
     * Every outcome clears ispress; success leads to OpenDoorAd, and failures toast the message
     * passed back. onSuccessful is empty, so only onUnlockSuccessful counts as an open.
     */
    public static void unlockU9(final WeakReference<Context> weakReference, Equipment_Mobile mobile) {
        new TcDoorProcess(new TcProcessCallback() {
            @Override
            public void onUnlockSuccessful() {
                ispress = false;
                OpenDoorAd(weakReference.get());
            }

            @Override
            public void onUnlockFail(int code, String msg) {
                ispress = false;
                Toast.makeText(weakReference.get(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int code, String msg) {
                ispress = false;
                Toast.makeText(weakReference.get(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccessful() {
            }
        }).unlock(SessionCache.get().getToken(), mobile, SessionCache.get().getHouse().getID());
    }

    /**
     * Requests a 2k3k unlock for the current community. State true with data true is an open,
     * state true with data false is a refused unlock, and a null body or false state is a general
     * failure. A transport failure toasts the same text as a refusal.
     */
    public static void unlock2k3k(final WeakReference<Context> weakReference, Equipment_2k3k door) {
        try {
            SmartEntryApi.toUnlock2k3k(SessionCache.get().getToken(), SessionCache.get().getCurCommunity().getID(), door.getID())
                    .enqueue(new com.brirolor.http.Callback<ResultObj<Boolean>>() {
                        @Override
                        public void onResponse(RequestCall<ResultObj<Boolean>> call, Response<ResultObj<Boolean>> response) {
                            ResultObj<Boolean> result = response.body();
                            if (result != null && result.isState()) {
                                if (result.getData()) {
                                    ispress = false;
                                    OpenDoorAd(weakReference.get());
                                } else {
                                    ispress = false;
                                    Toast.makeText(weakReference.get(), "开锁失败!", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                ispress = false;
                                Toast.makeText(weakReference.get(), "操作失败,请稍后重试!", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(RequestCall<ResultObj<Boolean>> call, Throwable t) {
                            t.printStackTrace();
                            ispress = false;
                            Toast.makeText(weakReference.get(), "开锁失败!", Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Configures a single high-accuracy fix with address lookup that takes the latest result, then
     * starts it. The listener stores the district under region, hands the city to savaCityInfo and
     * stops the client. Runs only after onCreate's location permission request succeeds.
     */
    public void initLocation() {
        mLocationClient = new AMapLocationClient(this);
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocationLatest(true);
        //设置只定位一次
        mLocationOption.setOnceLocation(true);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 设置定位监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // The district is committed first; if the city comes back empty, savaCityInfo then
                // overwrites region with its default.
                MyApplication.getInstance().sp.edit().putString("region", aMapLocation.getDistrict()).commit();
                savaCityInfo(aMapLocation.getCity());
                mLocationClient.stopLocation();
            }
        });
        mLocationClient.startLocation();
    }

    /**
     * Writes the city under area. An empty or null city writes a fixed default city and district
     * instead, so area is always set after a fix.
     */
    private void savaCityInfo(String city) {
        if (!TextUtils.isEmpty(city)) {
            MyApplication.getInstance().sp.edit().putString("area", city).apply();
        } else {
            MyApplication.getInstance().sp.edit().putString("area", "十堰市").apply();
            MyApplication.getInstance().sp.edit().putString("region", "张湾区").apply();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        MyApplication.getInstance().addActivity(this);
        StatusUtil.setUseStatusBarColor(this, Color.WHITE);
        StatusUtil.setSystemStatus(this, false, true);
        setContentView(R.layout.activity_main);
        // The static helpers and the Bluetooth SDK calls use instance, so it has to point at the
        // live activity before initView starts any of them.
        instance = this;
        handler = new MyHandler(this);
        sensorEventListener = new MySensorEventListener();
        // initView also starts the version check and, for a logged-in user, the door login chain.
        initView();
        // Location permission only gates positioning here; a refusal just toasts, and the same set
        // is requested again before each Bluetooth scan.
        new RxPermissions(this).request(perms).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean)
                    initLocation();
                else
                    Toast.makeText(MainActivity.this, "请打开定位权限！", Toast.LENGTH_SHORT).show();
            }
        });
        // Runtime permissions exist only from Android 6, so below that nothing is requested. The
        // contact check and insert run on a plain background thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new RxPermissions(this).request(addContactPerms).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (aBoolean)
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (!Utils.isContactExist(MainActivity.this))
                                    Utils.addContact(MainActivity.this);
                            }
                        }).start();
                    else
                        Toast.makeText(MainActivity.this, "请打开读写联系人权限！", Toast.LENGTH_SHORT).show();
                }
            });
        }
        // The open-door adverts are fetched on every creation of the activity.
        requestOpenDoorAd();
    }

    /**
     * Parses the advert list from the decrypted data and commits it back as JSON under
     * OpenDoorAds; a failed call toasts errorMsg.
     */
    private void requestOpenDoorAd() {
        String headParams = RequestUtils.getRequestHeader(new HashMap<String, Object>());
        final String url = Constant.OpenDoorAd;
        Xutils.getInstance().post(this, url, RequestUtils.getParams(headParams), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String decrypt = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(decrypt)) {
                    String data = JsonUtil.getTargetString(decrypt, "data");
                    List<OpenDoorAd> openDoorAds = JsonUtil.fromJson(data, new TypeToken<List<OpenDoorAd>>() {
                    }.getType());
                    MyApplication.getInstance().sp.edit().putString("OpenDoorAds", JsonUtil.toJson(openDoorAds)).commit();
                } else {
                    String errorMsg = JsonUtil.getTargetString(decrypt, "errorMsg");
                    Toast.makeText(MainActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The body is empty and does not call super, so neither the views nor the fragment manager
     * save state; a recreated activity builds fresh fragments in onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Request code 2134 comes from DownloadTask when the install permission had to be granted in
     * settings; only a RESULT_OK return continues to installer. Request 10, used for the location
     * settings screen, has no branch here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2134) {
                installer();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MobclickAgent resume and pause calls bracket analytics for this screen.
        MobclickAgent.onResume(this);
        // The accelerometer listener is registered here and removed in onPause, so shakes are
        // detected only while this activity is in the foreground.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sensorManager != null) {
            sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        }
        // MeFragment reloads user info whenever the activity resumes with it selected.
        if (currentFragment instanceof MeFragment) {
            meFragment.showUserInfo();
        }
        // The flag is reset after use so that the radio_bar action runs once per request.
        if (isChangeMall) {
            changeMall();
            isChangeMall = false;
        }
    }

    /**
     * Resetting the configuration to defaults on every call keeps the font scale at 1 whatever the
     * system setting, so sp-sized text does not grow.
     */
    @Override
    public Resources getResources() {//禁止系统更改字体大小
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * 外部调用 工具类调用
     *
     * @param context
     * @param code
     */
    private static void requestStat(Context context, String pageID, String code) {
        // Static variant for the dialogs and callbacks that hold only a Context. It builds the
        // stat parameters for the page and code, wraps them in the request header and posts them
        // to Constant.Statc. The reply is decrypted and checked but the result is not used, so a
        // failed stat is silent.
        Map<String, Object> statPar = Utils.getStatParams(context, pageID, code);
        JSONObject statParams = RequestUtils.getParams(statPar);
        String headParams = RequestUtils.getRequestHeader(statParams);
        Xutils.getInstance().post(context, Constant.Statc, RequestUtils.getParams(headParams), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String decrypt = JsonUtil.decrypt(result);
                JsonUtil.isCallBack(decrypt);
            }
        });
    }

    /**
     * Same request as the static overload, with this activity as the context.
     */
    public void requestStat(String pageID, String code) {
        Map<String, Object> statPar = Utils.getStatParams(this, pageID, code);
        JSONObject statParams = RequestUtils.getParams(statPar);
        String headParams = RequestUtils.getRequestHeader(statParams);
        Xutils.getInstance().post(this, Constant.Statc, RequestUtils.getParams(headParams), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String decrypt = JsonUtil.decrypt(result);
                JsonUtil.isCallBack(decrypt);
            }
        });
    }


    public void initView() {
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);

        // Worked example: on a 1080-pixel-wide screen menuWidth is 270, and the bar height is 270
        // * 96 / 182 = 142 pixels after integer division, keeping a 96:182 ratio to a quarter of
        // the width.
        menuWidth = DisplayUtil.getWidth(this) / 4;
        android.widget.RelativeLayout.LayoutParams rgLp = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, menuWidth * 96 / 182);
        rgLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        radioGroup.setLayoutParams(rgLp);
        // The update check runs before the fragments are built; its reply sets tempFile for any
        // later download.
        checkVersion();
        homeFragment = new HomeFragment();
        // roleBean reaches HomeFragment only if it was set before initView runs.
        if (roleBean != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("DATA", roleBean);
            homeFragment.setArguments(bundle);
        }
        serveFragment = new ServeFragment();
        meFragment = new MeFragment();
        fragmentLists = new ArrayList<Fragment>();
        fragmentLists.add(homeFragment);
        fragmentLists.add(serveFragment);
        fragmentLists.add(meFragment);
        currentFragment = homeFragment;
        // Three buttons are real tabs. radio_bar and radio_discover act as one-shot actions that
        // immediately re-check the tab matching lastFragment. That re-check re-enters this
        // listener and ends in a no-op switchContent, because from and to are the same fragment.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_home: {
                        switchContent(lastFragment, homeFragment);
                        currentFragment = homeFragment;
                    }
                    break;
                    case R.id.radio_serve: {
                        switchContent(lastFragment, serveFragment);
                        currentFragment = serveFragment;
                    }
                    break;
                    case R.id.radio_me: {
                        switchContent(lastFragment, meFragment);
                        currentFragment = meFragment;
                    }
                    break;
                    case R.id.radio_bar:
                        if (lastFragment instanceof HomeFragment)
                            group.check(R.id.radio_home);
                        if (lastFragment instanceof ServeFragment)
                            group.check(R.id.radio_serve);
                        if (lastFragment instanceof MeFragment)
                            group.check(R.id.radio_me);
                        Utils.jumpWeiXin(MainActivity.this);
                        requestStat("8", "");
                        break;
                    case R.id.radio_discover:
                        if (lastFragment instanceof HomeFragment)
                            group.check(R.id.radio_home);
                        if (lastFragment instanceof ServeFragment)
                            group.check(R.id.radio_serve);
                        if (lastFragment instanceof MeFragment)
                            group.check(R.id.radio_me);
                        // currentFragment is set back to the visible page, because the discover
                        // button does not change pages.
                        currentFragment=lastFragment;
                        // Sends the same message as a physical shake, but skips the upgrade-dialog
                        // and progress-dialog checks that the sensor listener makes.
                        Message message = new Message();
                        message.what = SENSOR_SHAKE;
                        handler.sendMessage(message);
                        requestStat("4", "");
                        break;
                    default:
                        break;
                }

            }
        });

        // The home fragment is added directly. Checking radio_home afterwards fires the listener,
        // whose switchContent(home, home) does nothing, so the home tab starts selected without a
        // second add.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fl_content, homeFragment);
        ft.commit();
        lastFragment = homeFragment;
        radioGroup.check(R.id.radio_home);
        setRadioTouchListener();
        // Door data is loaded only for a logged-in user: Bluetooth keys from the app server, and
        // networked doors through loginBriroLor.
        if (MyApplication.getInstance().sp.getBoolean("islogin", false)) {
            requestBuleTooth();
            loginBriroLor();
        }

    }

    /**
     * Checking radio_bar runs that action in the tab listener, which then returns the selection to
     * the current tab.
     */
    public void changeMall() {
        radioGroup.check(R.id.radio_bar);
    }

    /**
     * Selects the serve tab through the group, so the listener performs the fragment switch.
     */
    public void changeFeal() {
        radioGroup.check(R.id.radio_serve);
    }

    /**
     * 检查版本
     */
    public void checkVersion() {
        // Sends the installed version name as v_no; the reply describes the latest build.
        Map<String, Object> map = new HashMap<>();
        map.put("v_no", Utils.getVersionName(this));
        JSONObject params = RequestUtils.getParams(map);
        String headerParams = RequestUtils.getRequestHeader(params);
        Xutils.getInstance().post(this, Constant.Update, RequestUtils.getParams(headerParams), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String decrypt = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(decrypt)) {
                    String data = JsonUtil.getTargetString(decrypt, "data");
                    version = JsonUtil.fromJson(data, new TypeToken<Version>() {
                    }.getType());
                    // An empty share_url from the server falls back to a fixed store page, so
                    // share_url is present after every successful check.
                    if (TextUtils.isEmpty(version.getShare_url())) {
                        MyApplication.sp.edit().putString("share_url", "http://a.app.qq.com/o/simple.jsp?pkgname=com.prisadex.elife.apk").apply();
                    } else {
                        MyApplication.sp.edit().putString("share_url", version.getShare_url()).apply();
                    }
                    // tempFile is set on every successful reply, even when no upgrade is offered.
                    String fileName = Utils.getFileName(version.getUrl());
                    tempFile = new File(Environment.getExternalStorageDirectory(), fileName).getAbsolutePath();
                    // An upgrade is offered only when is_new equals 1, and only after
                    // checkInstallPermission gets storage and phone-state permissions.
                    if (version.getIs_new().equals("1")) {
                        checkInstallPermission(version);
                    }
                } else {
                    String errorMsg = JsonUtil.getTargetString(decrypt, "errorMsg");
                    Toast.makeText(MainActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 更新Dialog
     *
     * @param version
     */
    private void upgradeDialog(Version version) {
        // When is_force equals 1 the dialog is built without a cancel button. Both branches block
        // outside taps, and UpgradeDialog ignores keys, so a forced upgrade can only be left
        // through its download button.
        if (this.version.getIs_force().equals("1")) {
            upgradeDialog = new UpgradeDialog(instance, R.style.MyDialogStyleBottom, this.version, true);
            upgradeDialog.setCanceledOnTouchOutside(false);
            upgradeDialog.show();
        } else {
            upgradeDialog = new UpgradeDialog(instance, R.style.MyDialogStyleBottom, this.version, false);
            upgradeDialog.setCanceledOnTouchOutside(false);
            upgradeDialog.show();
        }
    }

    /**
     * Hides from and shows or adds to in one transaction, so each fragment is added at most once
     * and keeps its view while hidden. lastFragment is updated first so the next switch hides the
     * right fragment. When from and to are the same, nothing happens.
     */
    private void switchContent(Fragment from, Fragment to) {
        if (from != to) {
            lastFragment = to;
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) { // 先判断是否被add过
                ft.hide(from).add(R.id.fl_content, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                ft.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        }
    }

    /**
     * Worked example: a first press at 10000 ms is recorded and toasts. A second press at 11500 ms
     * comes 1500 ms later, within INTERVAL, so the process exits. A second press at 13000 ms comes
     * 3000 ms later, so it becomes the new first press and the toast repeats.
     */
    private void showQuitTips() {

        if (firstPressTime == -1) {
            firstPressTime = System.currentTimeMillis();
            Toast.makeText(this, "再按一次返回键,将退出宜起来!", Toast.LENGTH_SHORT).show();
        } else {
            lastPressTime = System.currentTimeMillis();
            if (lastPressTime - firstPressTime <= INTERVAL)
                System.exit(0);
            else {
                firstPressTime = lastPressTime;
                Toast.makeText(this, "再按一次返回键,将退出宜起来!", Toast.LENGTH_SHORT).show();
            }
        }

    }


    /**
     * While one menu button is held down, every other button is disabled, so a second finger
     * cannot change tabs mid-press. Releasing re-enables them and resets curPress to -1. Returning
     * false leaves normal click and check handling to the buttons.
     */
    private void setRadioTouchListener() {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            final RadioButton menu = (RadioButton) radioGroup.getChildAt(i);
            menu.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            curPress = menu.getId();
                            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                                if (curPress != radioGroup.getChildAt(i).getId()) {
                                    radioGroup.getChildAt(i).setEnabled(false);
                                }
                            }
                        }
                        break;
                        case MotionEvent.ACTION_UP: {
                            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                                if (curPress != radioGroup.getChildAt(i).getId()) {
                                    radioGroup.getChildAt(i).setEnabled(true);
                                }
                            }
                            curPress = -1;
                        }
                        break;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Back never closes the activity directly; every press goes through the two-press exit check.
     */
    @Override
    public void onBackPressed() {
        showQuitTips();
    }

    /**
     * Destroys the location client if initLocation created one, and removes this activity from the
     * application's list it joined in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }
        MyApplication.getInstance().removeActivity(this);
    }

    /**
     * Stops shake detection when the activity leaves the foreground, pairing with the registration
     * in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorEventListener);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The door login needs storage and phone-state permissions. On refusal a PermissionDialog
     * explains why, and no networked doors are loaded.
     */
    public void loginBriroLor() {
        new RxPermissions(this).request(instalFilePerms).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    loginPri();
                } else {
                    PermissionDialog permissionDialog = new PermissionDialog(MainActivity.this, R.style.MyDialogStyleBottom,
                            "门禁设备需要存储权限，请点击权限设置按钮，设置手机的存储权限");
                    permissionDialog.setCanceledOnTouchOutside(false);
                    permissionDialog.show();
                }
            }
        });
    }

    /**
     * Logs in to the door platform with the stored user account, on port 8000 of the door base
     * URL. On success SessionCache records the house data, URL, account and stored str value, and
     * initSmartEntry with a null url continues the chain. A false state or a network failure stops
     * the chain without a message.
     */
    public void loginPri() {
        try {
            PrivateApi.toLogin(MyApplication.getInstance().sp.getString("user", ""), "YOUR_PASSWORD", 3, BaseUrl.getBrirolorBase() + ":8000/")
                    .enqueue(new com.brirolor.http.Callback<ResultObj<HouseAndRoom>>() {
                        @Override
                        public void onResponse(RequestCall<ResultObj<HouseAndRoom>> call, Response<ResultObj<HouseAndRoom>> response) {
                            ResultObj<HouseAndRoom> result = response.body();
                            if (result != null && result.isState()) {
                                String account = MyApplication.getInstance().sp.getString("user", "");
                                String str = MyApplication.getInstance().sp.getString("str", "");
                                SessionCache.get().loginPriSuccessful(result.getData(), mPriUrl, account, str);
                                initSmartEntry(MainActivity.this, null);
                            } else if (result != null) {
                                result.isState();
                            }
                        }

                        @Override
                        public void onFailure(RequestCall<ResultObj<HouseAndRoom>> call, Throwable t) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works in two phases. With no url, it recurses with the account's cached entry URL, or asks
     * getSubSystemList to find one, which calls back here. With a url, it initialises
     * SmartEntryApi, starts the cloud-call setup in the background and loads the user's
     * communities.
     */
    public void initSmartEntry(final Context context, @Nullable String url) {
        if (TextUtils.isEmpty(url)) {
            String smartEntryUrl = SessionCache.get().getSmartEntryUrl(SessionCache.get().getAccount());
            if (TextUtils.isEmpty(smartEntryUrl)) {
                getSubSystemList(context);
            } else {
                initSmartEntry(context, smartEntryUrl);
            }
        } else {
            SmartEntryApi.init(url);
            // The subsystem config check is a blocking call, so it runs off the main thread; only
            // when it returns true are video preview and the CloudCall connection started.
            // getUserCommunities is asynchronous and does not wait for this thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (PrivateApi.getSubSystemConfig(SessionCache.get().getToken(), 0)) {
                            CloudCall.openVideoPreview(context.getApplicationContext(), true);
                            CloudCall.connect();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            getUserCommunities();
        }
    }

    /**
     * Takes subsystems of type 1 that have a non-empty host, caches each host as the account's
     * entry URL and calls initSmartEntry with it, so every matching entry starts its own
     * initialisation. An empty list or a failed call leaves smart entry uninitialised.
     */
    public void getSubSystemList(final Context context) {
        try {
            PrivateApi.getSubSystemList().enqueue(new com.brirolor.http.Callback<ResultList<SubSystemModel>>() {
                @Override
                public void onResponse(RequestCall<ResultList<SubSystemModel>> call, Response<ResultList<SubSystemModel>> response) {
                    ResultList<SubSystemModel> result = response.body();
                    if (result != null && result.isState()) {
                        List<SubSystemModel> data = result.getData();
                        if (data != null && data.size() > 0) {
                            for (SubSystemModel model : data) {
                                if (model.getSubSystem() != 1) {
                                    continue;
                                }
                                String subSystemHost = model.getSubSystemHost();
                                if (TextUtils.isEmpty(subSystemHost)) {
                                    continue;
                                }
                                SessionCache.get().setSmartEntryUrl(SessionCache.get().getAccount(), subSystemHost);
                                initSmartEntry(context, subSystemHost);
                            }
                        }
                    } else if (result != null) {
                        result.isState();
                    }
                }

                @Override
                public void onFailure(RequestCall<ResultList<SubSystemModel>> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores a non-empty community list in SessionCache and then loads doors for the current
     * community. An empty list stops the chain, so no doors are cached.
     */
    public void getUserCommunities() {
        try {
            PrivateApi.getUserCommunities(SessionCache.get().getToken())
                    .enqueue(new com.brirolor.http.Callback<ResultList<MyCommunity>>() {
                        @Override
                        public void onResponse(RequestCall<ResultList<MyCommunity>> call, Response<ResultList<MyCommunity>> response) {
                            ResultList<MyCommunity> result = response.body();
                            if (result != null && result.isState()) {
                                List<MyCommunity> data = result.getData();
                                if (data != null && data.size() > 0) {
                                    SessionCache.get().setCommunities(data);
                                    getDoorListForCache();
                                }
                            } else if (result != null) {
                                result.isState();
                            }
                        }

                        @Override
                        public void onFailure(RequestCall<ResultList<MyCommunity>> call, Throwable t) {
                            t.printStackTrace();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Community types 0 and 3 use the U9 equipment list, and types 1 and 2 use the 2k3k list; any
     * other type loads no doors.
     */
    public void getDoorListForCache() {
        int curCommunityType = SessionCache.get().getCurCommunityType();
        switch (curCommunityType) {
            case 0:
            case 3:
                getU9Doors();
                break;
            case 1:
            case 2:
                get2k3kDoors();
                break;
            default:
                break;
        }
    }

    /**
     * Points the 2k3k API at the private URL before requesting the current community's doors. Only
     * a non-empty result replaces the cache, so an empty or failed reply keeps the doors cached
     * before.
     */
    public void get2k3kDoors() {
        SmartEntryApi.init2k3k(SessionCache.get().getPriUrl());
        try {
            SmartEntryApi.get2k3kEquipments(SessionCache.get().getToken(), SessionCache.get().getCurCommunity().getID())
                    .enqueue(new com.brirolor.http.Callback<ResultList<Equipment_2k3k>>() {
                        @Override
                        public void onResponse(RequestCall<ResultList<Equipment_2k3k>> call, Response<ResultList<Equipment_2k3k>> response) {
                            ResultList<Equipment_2k3k> result = response.body();
                            if (result != null && result.isState()) {
                                List<Equipment_2k3k> data = result.getData();
                                if (data != null && data.size() > 0) {
                                    SessionCache.get().set2k3kDoors(data);
                                }
                            } else if (result != null) {
                                result.isState();
                            }
                        }

                        @Override
                        public void onFailure(RequestCall<ResultList<Equipment_2k3k>> call, Throwable t) {
                            t.printStackTrace();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the token's U9 equipment into SessionCache with the same keep-on-empty rule as
     * get2k3kDoors; unlike the other calls here, building the request is not wrapped in a try.
     */
    public void getU9Doors() {
        SmartEntryApi.getEquipmentList(SessionCache.get().getToken())
                .enqueue(new com.brirolor.http.Callback<ResultList<Equipment_Mobile>>() {
                    @Override
                    public void onResponse(RequestCall<ResultList<Equipment_Mobile>> call, Response<ResultList<Equipment_Mobile>> response) {
                        ResultList<Equipment_Mobile> result = response.body();
                        if (result != null && result.isState()) {
                            List<Equipment_Mobile> data = result.getData();
                            if (data != null && data.size() > 0) {
                                SessionCache.get().setU9Doors(data);
                            }
                        } else if (result != null) {
                            result.isState();
                        }
                    }

                    @Override
                    public void onFailure(RequestCall<ResultList<Equipment_Mobile>> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    /**
     * 按设备类型开门：1为蓝牙门禁，其余为泰川 u9 或 2k3k 门禁
     */
    public static void openDoor(WeakReference<Context> reference, AccessControl control) {
        // Bluetooth entries are opened through LibDevModel with instance as the activity. The
        // device model is built from the serial, the MAC, the stored key extended with a fixed
        // suffix, and the device type parsed as an integer. MyManagerCallback reports the result.
        if (control.getEquipment_Type().equals("1")) {
            LibDevModel.openDoor(instance, BlueToothUtils.getLibDev(new DeviceBean(control.getSn(), control.getMac(),
                            control.getDevkey() + "000000000000000000000000001234561000", Integer.parseInt(control.getDevtype()))),
                    new MyManagerCallback((Activity) reference.get()));
        } else if (control.getEQ_U9_OR_2k3k().equals("u9")) {
            // Networked doors are rebuilt as entity objects from the copied AccessControl fields
            // before the unlock call.
            Equipment_Mobile mobile = new Equipment_Mobile();
            mobile.setEQ_Name(control.getEQ_Name());
            mobile.setEQ_Num(control.getEQ_Num());
            mobile.setEQ_AutoID(control.getEQ_AutoID());
            mobile.setEQ_CommunityID(control.getEQ_CommunityID());
            mobile.setEQ_CommunityName(control.getEQ_CommunityName());
            mobile.setEQ_CSName(control.getEQ_CSName());
            mobile.setEQ_Type(control.getEQ_Type());
            mobile.setEQ_TalkName(control.getEQ_TalkName());
            unlockU9(reference, mobile);
        } else {
            Equipment_2k3k door = new Equipment_2k3k();
            door.setID(control.getID());
            door.setName(control.getName());
            unlock2k3k(reference, door);
        }
    }

    public static void OpenDoorAd(Context context) {
        // Shared success step for all three door kinds. It posts a stat and closes the picker,
        // then shows the advert dialog with a three-second auto close when cached adverts exist,
        // or else a plain success toast. Callers clear ispress themselves.
        requestStat(context, "5", "");
        if (openDoorDialog != null && openDoorDialog.isShowing()) {
            openDoorDialog.dismiss();
        }
        if (CacheUtils.getOpenDoorAd() != null && CacheUtils.getOpenDoorAd().size() > 0) {
            openDoorAdDialog = new OpenDoorAdDialog(context, R.style.MyDialogStyleBottom);
            openDoorAdDialog.show();
            countDown(context);
        } else {
            Toast.makeText(context, "开锁成功", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 开门广告3秒后自动关闭
     */
    private static void countDown(final Context mContext) {
        // The timer closes the advert after 3000 ms, posting stat 13, but only if it is still
        // showing. The dismiss listener cancels the timer, so closing the advert early stops the
        // pending auto close.
        final CountDownTimer timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (openDoorAdDialog != null && openDoorAdDialog.isShowing()) {
                    requestStat(mContext, "13", "");
                    openDoorAdDialog.dismiss();
                }
            }
        };
        timer.start();
        openDoorAdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                timer.cancel();
            }
        });
    }

    /**
     * Advert dialog shown after a successful open. It picks one cached advert, loads its image,
     * handles the close and image taps, and advances the rotation counter.
     */
    static class OpenDoorAdDialog extends Dialog {
        private Context context;

        public OpenDoorAdDialog(Context context, int themeResId) {
            super(context, themeResId);
            this.context = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.opendooradlayout);
            ImageView closedImg = (ImageView) findViewById(R.id.closed_img);
            ImageView adImg = (ImageView) findViewById(R.id.ad_img);
            // Rotation example: with adCount 5 and three cached adverts, index 5 % 3 = 2 is shown,
            // and 6 is stored for the next open.
            int adCount = MyApplication.getInstance().sp.getInt("adCount", 0);
            // 轮流展示缓存的开门广告
            final OpenDoorAd openDoorAd = (OpenDoorAd) CacheUtils.getOpenDoorAd().get(adCount % CacheUtils.getOpenDoorAd().size());
            // The image path is joined to the picture server; the logo is shown while loading and
            // on error.
            Glide.with(context).load(BaseUrl.getPictureServer() + "/" + openDoorAd.getImage())
                    .apply(new RequestOptions().placeholder(R.mipmap.logo).error(R.mipmap.logo)).into(adImg);
            closedImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestStat(context, "7", "");
                    dismiss();
                }
            });
            adImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestStat(context, "6", "");
                    // Type 2 opens the target in GeneralWebViewActivity and type 3 calls
                    // Utils.jumpWeiXin; other types only record the click. In every case the
                    // dialog then closes, which also cancels the countdown.
                    switch (openDoorAd.getType()) {
                        case 2:
                            context.startActivity(new Intent(context, GeneralWebViewActivity.class).putExtra("url", openDoorAd.getTarget()));
                            break;
                        case 3:
                            Utils.jumpWeiXin(context);
                            break;
                        default:
                            break;
                    }
                    dismiss();
                }
            });
            // The counter advances whenever the dialog is created, whether or not the advert is
            // tapped.
            MyApplication.getInstance().sp.edit().putInt("adCount", adCount + 1).commit();
        }
    }

    /**
     * Caches the label view so that recycled grid cells skip findViewById.
     */
    static class ViewHolder {
        public TextView item_txt;
    }

    /**
     * Reads the static accessControlList directly, so the grid shows whatever that list holds when
     * it is drawn.
     */
    static class OpenDoorAdapter extends BaseAdapter {
        private Context mContext;

        public OpenDoorAdapter(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return accessControlList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself; the click handler indexes accessControlList rather than
            // using the item.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.open_door_item, parent, false);
                holder = new ViewHolder();
                holder.item_txt = (TextView) convertView.findViewById(R.id.item_txt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            AccessControl control = accessControlList.get(position);
            // The label choice mirrors openDoor: Bluetooth entries show the key title, U9 doors
            // show EQ_Name and 2k3k doors show Name.
            if (control.getEquipment_Type().equals("1")) {
                holder.item_txt.setText(control.getTitle());
            } else if (control.getEQ_U9_OR_2k3k().equals("u9")) {
                holder.item_txt.setText(control.getEQ_Name());
            } else {
                holder.item_txt.setText(control.getName());
            }
            return convertView;
        }
    }

    /**
     * Picker grid over accessControlList. Tapping a cell calls openDoor for that entry, and the
     * dialog stays open until OpenDoorAd closes it on success, so a failed attempt can be retried
     * from the same list. The exit button dismisses it, which clears ispress through the listener
     * set in getBriroLorDoor.
     */
    static class OpenDoorDialog extends Dialog {
        WeakReference<Context> weakReference;

        public OpenDoorDialog(@NonNull Context context, @StyleRes int themeResId) {
            super(context, themeResId);
            weakReference = new WeakReference<>(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.open_door_dialog);
            OpenDoorAdapter adapter = new OpenDoorAdapter(weakReference.get());
            GridView doorGrd = (GridView) findViewById(R.id.door_grd);
            doorGrd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AccessControl control = accessControlList.get(position);
                    openDoor(weakReference, control);
                }
            });
            ((Button) findViewById(R.id.eixt_btn)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            doorGrd.setAdapter(adapter);
        }
    }

    /**
     * Receives the Bluetooth SDK's open result. A result of 0 means the door opened, so a door
     * sound plays and the advert flow starts; any other value toasts a failure. Both paths clear
     * ispress.
     */
    static class MyManagerCallback implements LibInterface.ManagerCallback {
        WeakReference<Context> weakReference;

        public MyManagerCallback(Activity activity) {
            weakReference = new WeakReference<Context>(activity);
        }

        @Override
        public void setResult(int result, Bundle bundle) {
            if (result == 0) {
                Utils.playSound(weakReference.get(), R.raw.door);
                OpenDoorAd(weakReference.get());
                ispress = false;
            } else {
                Toast.makeText(weakReference.get(), "开门失败！", Toast.LENGTH_SHORT).show();
                ispress = false;
            }
        }
    }

    /**
     * Receives the batch result of a Bluetooth scan. It rebuilds accessControlList from the keys
     * whose serial appears among the scanned devices, then hands over to getBriroLorDoor. Example:
     * with keys for serials A and B and only B scanned, one Bluetooth entry is added.
     */
    static class MyScanCallback extends ScanCallback {
        private WeakReference<Context> weakReference;

        public MyScanCallback(Activity activity) {
            weakReference = new WeakReference<Context>(activity);
        }

        @Override
        public void onScanResult(ArrayList<String> deviceList, ArrayList<Integer> rssiList) {
            // Cleared even when nothing was found, so an empty scan still goes on with networked
            // doors only.
            accessControlList.clear();
            if (!deviceList.isEmpty()) {
                // 只保留扫描到的且用户有钥匙的蓝牙门禁
                for (DoorKey key : keyLists) {
                    // Each key is compared with each scanned serial; the signal strengths in
                    // rssiList are not used.
                    for (String sn : deviceList) {
                        if (key.getSn().equals(sn)) {
                            AccessControl control = new AccessControl();
                            control.setEquipment_Type("1");
                            control.setDevkey(key.getDevKey());
                            control.setDevtype(key.getDevType());
                            control.setMac(key.getMac());
                            control.setSn(key.getSn());
                            control.setTitle(key.getTitle());
                            accessControlList.add(control);
                        }
                    }
                }
            }
            getBriroLorDoor(weakReference);
        }

        /**
         * Per-device results are ignored; only the final list drives the flow.
         */
        @Override
        public void onScanResultAtOnce(String device, int rssi) {
        }
    }

    /**
     * Runs the shake-to-open decision on the main thread. It holds the activity weakly and does
     * nothing once that activity is gone.
     */
    static class MyHandler extends Handler {
        private final WeakReference<Context> weakReference;

        public MyHandler(Activity activity) {
            weakReference = new WeakReference<Context>(activity);
        }

        @SuppressLint("MissingPermission")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainActivity activity = (MainActivity) weakReference.get();
            if (null != activity) {
                switch (msg.what) {
                    case SENSOR_SHAKE:
                        // Only loginState 2 may open doors; other states get a prompt to get
                        // activated through the property office.
                        if (MyApplication.getInstance().sp.getInt("loginState", 0) == 2) {
                            // ispress is set before any async work, so repeated shakes during a
                            // scan or unlock only show the busy toast.
                            if (!ispress) {
                                ispress = true;
                                accessControlList.clear();
                                // The keys are reparsed from preferences each time; if the
                                // preference is absent, keyLists keeps its previous value.
                                if (MyApplication.getInstance().sp.getString("user_door_key", null) != null) {
                                    keyLists = JsonUtil.fromJson(MyApplication.getInstance().sp.getString("user_door_key", null), new TypeToken<List<DoorKey>>() {
                                    }.getType());
                                }
                                //有蓝牙门禁钥匙时先扫描蓝牙设备
                                if (keyLists != null && !keyLists.isEmpty()) {
                                    //判断蓝牙是否开启
                                    boolean enabled = BluetoothAdapter.getDefaultAdapter().isEnabled();
                                    // With Bluetooth off, the Bluetooth doors are skipped and only
                                    // networked doors are tried.
                                    if (!enabled) {
                                        Toast.makeText(activity, "请打开您的蓝牙设备！", Toast.LENGTH_SHORT).show();
                                        accessControlList.clear();
                                        getBriroLorDoor(new WeakReference<Context>(activity));
                                    } else {
                                        //判断定位服务是否开启
                                        boolean openLocService = PermissionsUtils.isOpenLocService(instance);
                                        // With location services off, the attempt ends and the
                                        // location settings screen opens instead of a scan.
                                        if (openLocService) {
                                            //检查定位权限
                                            new RxPermissions(instance).request(perms).subscribe(new Consumer<Boolean>() {
                                                @Override
                                                public void accept(Boolean aBoolean) throws Exception {
                                                    if (aBoolean) {
                                                        // Scan results arrive in MyScanCallback, which
                                                        // continues the flow.
                                                        LibDevModel.scanDevice(instance, false, 600, new MyScanCallback(instance));
                                                    } else {
                                                        // A refused permission ends the attempt and opens
                                                        // the Bluetooth settings screen.
                                                        ispress = false;
                                                        Intent gpsIntent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                                                        instance.startActivity(gpsIntent);
                                                    }
                                                }
                                            });
                                        } else {
                                            ispress = false;
                                            Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            instance.startActivityForResult(gpsIntent, 10);
                                        }
                                    }
                                } else {
                                    // Without Bluetooth keys no scan is made, and the networked
                                    // doors alone are tried.
                                    accessControlList.clear();
                                    getBriroLorDoor(new WeakReference<Context>(activity));
                                }
                            } else {
                                Toast.makeText(activity, "正在开门中...", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(activity, "请到物业公司激活，获取更多权限！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }
            }

        }
    }

    /**
     * Downloads the upgrade APK to tempFile under a partial wake lock, reporting percent progress
     * to pBar, then moves on to installation. doInBackground returns tempFile on success and null
     * on any failure, which onPostExecute turns into a toast.
     */
    class DownloadTask extends AsyncTask<String, Integer, String> {
        private Context context;
        private PowerManager.WakeLock mWakeLock;

        public DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                String pathStr = Environment.getExternalStorageState();
                // Without mounted external storage there is nowhere to write tempFile, so the task
                // ends with null.
                if (!pathStr.equals(Environment.MEDIA_MOUNTED)) {
                    // Toast 只能在主线程显示
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MainActivity.this, "sd卡未挂载", Toast.LENGTH_LONG).show();
                        }
                    });
                    return null;
                }
                // Only the part of the argument before the first comma is used as the URL.
                URL url = new URL(sUrl[0].split(",")[0]);
                String path = url.getPath();
                String fileName = Utils.getFileName(path).replace("jpg", "apk");
                File file = new File(tempFile);
                connection = (HttpURLConnection) url.openConnection();
                // A missing file is created only when the storage permissions are held; otherwise
                // those permissions are requested.
                if (!file.exists()) {
                    if (EasyPermissions.hasPermissions(MainActivity.this, instalFilePerms)) {
                        file.createNewFile();
                    } else {
                        EasyPermissions.requestPermissions(MainActivity.this, "安装apk的必要权限", 1, instalFilePerms);
                    }

                } else {
                    // An existing file is deleted and recreated so that the write starts from an
                    // empty file.
                    file.delete();
                    file.createNewFile();
                }
                connection.connect();
                // Any response other than HTTP 200 ends the task with null.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                int fileLength = connection.getContentLength();//单位是byte
                input = connection.getInputStream();
                output = new FileOutputStream(file);
                byte data[] = new byte[4096];
                // total starts from the file's current length, which is 0 here because the file
                // was just recreated or does not exist yet.
                long total = (int) file.length();
                int count;
                while ((count = input.read(data)) != -1) {
                    // Cancellation is checked between chunks and returns null, leaving a partial
                    // file.
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    output.write(data, 0, count);
                    total += count;
                    // Progress is published only when the server sends a length. For example,
                    // 2,500,000 of 10,000,000 bytes gives 2,500,000 * 100 / 10,000,000 = 25.
                    // Because total is a long, the multiplication does not overflow for large
                    // files.
                    if (fileLength > 0) {
                        publishProgress((int) (total * 100 / fileLength));
                    }
                }
            } catch (Exception e) {
                System.out.println(e.toString());
                return null;
            } finally {//释放资源
                // A failure while closing the streams is ignored, so the connection is still
                // disconnected.
                try {
                    if (output != null) {
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException ignored) {
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // Reached only when the read loop completes, so a non-null result means the whole body
            // was written.
            return tempFile;
        }

        /**
         * Runs on the main thread. It acquires the wake lock so the CPU keeps running with the
         * screen off, and shows pBar, which UpgradeDialog must have created before execute.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            PowerManager pm = (PowerManager) context
                    .getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            mWakeLock.acquire();
            pBar.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // The first progress update switches pBar from indeterminate to a 0 to 100 bar.
            pBar.setIndeterminate(false);
            pBar.setMax(100);
            pBar.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // The wake lock is released first, so it is freed on both success and failure.
            this.mWakeLock.release();
            pBar.dismiss();
            if (result == null) {
                Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                return;
            }
            // From Android 8, installing needs this app's permission to install unknown apps. If
            // it is missing, that settings screen opens with request code 2134, and
            // onActivityResult resumes installation on RESULT_OK.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean b = context.getPackageManager().canRequestPackageInstalls();
                if (!b) {
                    Intent intent = new Intent();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        intent.setAction(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    } else {
                        intent.setAction(Settings.ACTION_SECURITY_SETTINGS);
                    }
                    ((Activity) context).startActivityForResult(intent, 2134);
                } else {
                    installer();
                }
            } else {
                installer();
            }
        }
    }


    /**
     * @param version
     */
    private void checkInstallPermission(final Version version) {
        // The upgrade dialog is shown only after storage and phone-state permissions are granted,
        // because the download writes to external storage. Otherwise a PermissionDialog is shown,
        // and the upgrade is not offered again until the next version check.
        new RxPermissions(this).request(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    upgradeDialog(version);
                } else {
                    PermissionDialog permissionDialog = new PermissionDialog(MainActivity.this, R.style.MyDialogStyleBottom);
                    permissionDialog.setCanceledOnTouchOutside(false);
                    permissionDialog.show();
                }
            }
        });
    }

    /**
     * Opens tempFile with the package installer. From Android 7 a file URI may not be passed to
     * another app, so a content URI from the app's FileProvider is used, with read and write
     * access granted to every activity that can handle the intent. Older versions pass the file
     * URI directly.
     */
    private void installer() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = new File(tempFile);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri apkUri = FileProvider.getUriForFile(MainActivity.this, "com.prisadex.elife.apk.provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            List<ResolveInfo> resInfoList = getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                MainActivity.this.grantUriPermission(packageName, apkUri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        } else {
            intent.setDataAndType(Uri.fromFile(new File(tempFile)), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    /**
     * 重力感应接口
     */
    static class MySensorEventListener implements SensorEventListener {
        /**
         * Runs for each accelerometer sample while registered; each axis is compared with the
         * threshold on its own, not the combined vector.
         */
        @Override
        public void onSensorChanged(SensorEvent event) {
            // 传感器信息改变时执行该方法
            float[] values = event.values;
            float x = values[0]; // x轴方向的重力加速度，向右为正
            float y = values[1]; // y轴方向的重力加速度，向前为正
            float z = values[2]; // z轴方向的重力加速度，向上为正
            // Gravity alone is about 9.8 m/s², so a phone lying still, with z near 9.8, never
            // triggers, while a shake pushing any axis past 17, for example x = 20, does.
            float medumValue = 17;// 摇晃检测阈值，决定了对摇晃的敏感程度
            if (Math.abs(x) > medumValue || Math.abs(y) > medumValue || Math.abs(z) > medumValue) {
                Message message = new Message();
                message.what = SENSOR_SHAKE;
                // Shakes are dropped while the upgrade dialog or the download progress is showing,
                // so a door attempt does not interrupt an upgrade. Each sample above the threshold
                // sends its own message, and ispress in MyHandler turns the extra ones into a busy
                // toast.
                if ((null == upgradeDialog || !upgradeDialog.isShowing()) && (null == pBar || !pBar.isShowing())) {
                    handler.sendMessage(message);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    /**
     * Shows the release notes as HTML and offers the download; a forced upgrade hides the cancel
     * button.
     */
    class UpgradeDialog extends Dialog {
        private Version version;
        private boolean isForce;

        public UpgradeDialog(Context context, int themeResId, Version version, boolean isForce) {
            super(context, themeResId);
            this.version = version;
            this.isForce = isForce;
        }

        @Override
        public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
            // Returning false without calling super skips the dialog's own key handling, so the
            // back key does not dismiss it.
            return false;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.upgrade_dialog);
            TextView cancleBtn = (TextView) findViewById(R.id.cancle_btn);
            TextView upGoBtn = (TextView) findViewById(R.id.up_go_btn);
            WebView tipsItem = (WebView) findViewById(R.id.tips_item);
            tipsItem.setVerticalScrollBarEnabled(false);
            tipsItem.setHorizontalScrollBarEnabled(false);
            if (isForce) {
                cancleBtn.setVisibility(View.GONE);
            }
            // upgrade_log is rendered as HTML with no base URL.
            tipsItem.loadDataWithBaseURL(null, version.getUpgrade_log(), "text/html", "utf-8", null);

            cancleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            upGoBtn.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("InflateParams")
                @Override
                public void onClick(View v) {
                    // pBar is created before the task starts because onPreExecute shows it; the
                    // upgrade dialog closes right after execute.
                    pBar = new CommonProgressDialog(MainActivity.this);
                    pBar.setCanceledOnTouchOutside(false);
                    pBar.setTitle("正在下载");
                    pBar.setCustomTitle(LayoutInflater.from(MainActivity.this).inflate(R.layout.title_dialog, null));
                    pBar.setMessage("正在下载");
                    pBar.setIndeterminate(true);
                    pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    pBar.setCancelable(true);
                    final DownloadTask downloadTask = new DownloadTask(MainActivity.this);
                    downloadTask.execute(version.getUrl());
                    dismiss();
                }
            });
        }
    }

}
