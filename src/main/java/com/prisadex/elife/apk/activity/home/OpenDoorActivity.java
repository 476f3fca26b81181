/*
 * Lets a user open a Bluetooth door by tapping a button or by shaking the phone, and both paths
 * post the same SENSOR_SHAKE message to a static handler. The handler checks loginState and the
 * static openState flag, then starts a device scan. MyScanCallback picks the strongest signal,
 * finds its serial in the "user_door_key" list of the stored login JSON and calls
 * LibDevModel.openDoor, whose result arrives in MyManagerCallback. openState is shared by these
 * static classes: it is set true before the scan, and every scan or open outcome that the
 * callbacks handle sets it back to false. The accelerometer listener is registered in onResume and
 * removed in onPause.
 */
package com.prisadex.elife.apk.activity.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.intelligoo.sdk.LibDevModel;
import com.intelligoo.sdk.LibInterface;
import com.intelligoo.sdk.ScanCallback;
import com.umeng.analytics.MobclickAgent;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.bean.DoorKey;
import com.prisadex.elife.apk.bluetooth.BlueToothUtils;
import com.prisadex.elife.apk.bluetooth.DeviceBean;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class OpenDoorActivity extends BaseActivty implements View.OnClickListener{

    private SensorManager sensorManager;
    /**
     * Message code that both the button and the shake listener send, so they share one handling
     * path.
     */
    private static final int SENSOR_SHAKE = 0x10;
    /**
     * Static copy of the handler, needed by the static shake listener, which holds no activity
     * reference; it is assigned together with myHandler in onCreate.
     */
    private static MyHandler hanlder;
    private MyHandler myHandler;
    private Button opendoor_img;
    private MySensorEventListener sensorEventListener;
    /**
     * The handler treats null as "not logged in or not activated"; only the value "1" lets a scan
     * start.
     */
    public static String loginState ;//判断登陆状态
    private LinearLayout back_ll;
    private RelativeLayout title_rl ;
    private TextView title_tex ;
    /**
     * Key matched by the last scan, kept static so MyManagerCallback can show its title once the
     * door opens.
     */
    private static DoorKey doorKey ;
    /**
     * True while a scan or open request is pending; the handler ignores new triggers until a
     * callback sets it back to false.
     */
    private static boolean openState ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_door);
        StatusBarCompat.setStatusBarColor(this , Color.parseColor("#7FEAD6")) ;


        // Both fields point at the same handler: the static one serves the shake listener, and the
        // instance one is cleared in onDestroy.
        hanlder = myHandler = new MyHandler(this);
        sensorEventListener = new MySensorEventListener();
        initView();

    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorEventListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Registering here and unregistering in onPause means shakes are only detected while this
        // screen is in front.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sensorManager != null) {
            sensorManager.registerListener(sensorEventListener, sensorManager
                            .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.opendoor_img:
                // A tap sends the same message a shake does, so every check in MyHandler applies
                // to both.
                Message message = new Message();
                message.what = SENSOR_SHAKE;
                hanlder.sendMessage(message);
                break;
        }
    }

    @Override
    public void initView() {
        opendoor_img = (Button) findViewById(R.id.opendoor_img);
        // loginState is set to "1" only when this stored flag is true; otherwise it keeps whatever
        // value it already had.
        if (MyApplication.getInstance().sp.getBoolean("isNotRole", false)) {
            loginState = "1" ;
        }
        back_ll = (LinearLayout) findViewById(R.id.back_ll);
        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_rl = (RelativeLayout) findViewById(R.id.title_rl);
        // Colour 0 is fully transparent in ARGB, so the title bar shows the background behind it.
        title_rl.setBackgroundColor(0);
        title_tex = (TextView) findViewById(R.id.title_tex) ;
        title_tex.setVisibility(View.GONE);
        opendoor_img.setOnClickListener(this);
    }

    private static void playMedia(Context context) {
        SoundPool pool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        pool.load(context, R.raw.door, 1);
        pool.play(1, 1.0f, 1.0f, 0, 0, 1.0f);
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().removeActivity(this);
        // Drops queued SENSOR_SHAKE messages so none is handled after the activity is gone.
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Holds the activity weakly so pending messages do not keep a destroyed activity alive;
     * messages that arrive after it has been collected are ignored.
     */
    static class MyHandler extends Handler {
        private final WeakReference<Context> weakReference;

        public MyHandler(Activity activity) {

            weakReference = new WeakReference<Context>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final Activity activity = (Activity) weakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case SENSOR_SHAKE:
                        // The permission request runs on every trigger, before the login check.
                        Utils.requestPermission(activity);
                        if (loginState == null) {
                            Toast.makeText(activity, "你还未登录或未激活，暂时不能使用此功能！", Toast.LENGTH_SHORT).show();
                        } else {
                            if (loginState.equals("1")) {

                                // Stops overlapping scans: repeated shakes during a pending scan
                                // or open are dropped.
                                if(!openState){
                                    openState = true ;
                                    Toast.makeText(activity, "正在开门中，请稍后！", Toast.LENGTH_SHORT).show();
                                    // Scan results are delivered to MyScanCallback.onScanResult.
                                    LibDevModel.scanDevice(weakReference.get(), false, 600, new MyScanCallback(activity));
                                }
                            }
                        }
                        break;

                }
            }

        }
    }

    /**
     * 蓝牙的扫描回调
     */
    static class MyScanCallback extends ScanCallback {
        private WeakReference<Context> weakReference;

        public MyScanCallback(Activity activity) {
            weakReference = new WeakReference<Context>(activity);
        }

        @Override
        public void onScanResultAtOnce(String s, int i) {

        }

        @Override
        public void onScanResult(ArrayList<String> arrayList, ArrayList<Integer> arrayList1) {
            // Even when the activity is gone, the flag is cleared so the next trigger can start a
            // new scan.
            Activity activity = (Activity) weakReference.get();
            if (activity == null) {
                openState = false ;
            } else {
                // The map is keyed by RSSI, so two devices with the same signal strength collapse
                // into one entry and the later one wins. For example, serials [A,B] with RSSI
                // [-70,-55] give {-70:A, -55:B}.
                Map<Integer, String> macRssiMap = new HashMap<Integer, String>();
                if (arrayList != null && arrayList.size() > 0) {
                    for (int i = 0; i < arrayList.size(); i++) {
                        macRssiMap.put(arrayList1.get(i), arrayList.get(i));
                    }
                    // Starts from the first RSSI and keeps the largest key; in the example above
                    // maxRssi ends at -55, so B is taken as the nearest device.
                    int maxRssi = arrayList1.get(0);
                    Iterator<Map.Entry<Integer, String>> iterator = macRssiMap
                            .entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<Integer, String> entry = iterator
                                .next();
                        if (entry.getKey() > maxRssi) {
                            maxRssi = entry.getKey();
                        }
                    }
                    String sn = macRssiMap.get(maxRssi);//离中心最近的sn
                    String callbackLogin = MyApplication.getInstance().sp.getString("callbackLogin" , "") ;
                    // The key list is parsed afresh from the login JSON in shared preferences on
                    // every scan.
                    List<DoorKey> doorKeyList = JsonUtil.fromJson(JsonUtil.getTargetString(callbackLogin, "user_door_key"),new TypeToken<List<DoorKey>>(){}.getType());
                    if (doorKeyList != null) {
                        // Reset so that a key from an earlier scan is not reused when this serial
                        // has no match.
                        doorKey = null;
                        for (DoorKey doorKey_temp : doorKeyList) {
                            if (doorKey_temp.getSn().equals(sn)) {
                                doorKey = doorKey_temp;
                                break;
                            }
                        }
                        if (doorKey != null) {
                            // The device key gets a fixed suffix before it is passed to
                            // BlueToothUtils.getLibDev, and devType must parse as an int. The open
                            // result comes back to MyManagerCallback.
                            LibDevModel.openDoor(activity, BlueToothUtils.getLibDev(new DeviceBean(doorKey.getSn(),doorKey.getMac(),
                                    doorKey.getDevKey() + "000000000000000000000000001234561000", Integer.parseInt(doorKey.getDevType()))), new MyManagerCallback(activity));
                        } else {
                            openState = false ;
                            Toast.makeText(activity, "设备没有在有效范围内！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // When no key list is stored, the flag is cleared without any toast.
                        openState = false ;
                    }
                } else {
                    openState = false ;
                    Toast.makeText(activity, "没有扫描到设备", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    static class MyManagerCallback implements LibInterface.ManagerCallback {
        WeakReference<Context> weakReference;

        public MyManagerCallback(Activity activity) {
            weakReference = new WeakReference<Context>(activity);
        }

        @Override
        public void setResult(int i, Bundle bundle) {
            // Cleared first, so the next trigger works whatever the result and whether or not the
            // activity still exists.
            openState = false ;
            Activity activity = (Activity) weakReference.get();
            if(activity != null) {
                // Result code 0 counts as success: the door sound plays and the matched key's
                // title is shown.
                if (i == 0) {
                    Utils.playSound(activity, R.raw.door);
                    openState = false ;
                    Toast.makeText(activity, doorKey.getTitle() + "已开门", Toast.LENGTH_SHORT).show();
                } else {
                    openState = false ;
                    Toast.makeText(activity, "开门失败！", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * 摇一摇传感监听器
     */
    static class MySensorEventListener implements SensorEventListener {
        public void onSensorChanged(SensorEvent event) {
            // For TYPE_ACCELEROMETER, values[0..2] are the acceleration in m/s² along x, y and z,
            // gravity included.
            float[] values = event.values;
            float x = values[0];
            float y = values[1];
            float z = values[2];
            // The threshold of 17 applies to each axis separately. At rest, gravity gives about
            // 9.8 on one axis, so (3, 9.8, 1) does not trigger, while a sharp move with x = 18.2
            // does.
            int medumValue = 17;
            if ((Math.abs(x) > medumValue || Math.abs(y) > medumValue
                    || Math.abs(z) > medumValue)) {
                Message message = new Message();
                message.what = SENSOR_SHAKE;
                // Every reading above the threshold posts a message; when the user is logged in,
                // the extra readings from one shake are dropped by the openState check.
                hanlder.sendMessage(message);
            }
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
