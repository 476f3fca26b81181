/*
 * Runs the launch screen: it goes full screen, starts a config request, shows an ad cached from an
 * earlier launch, and after a 3000 ms timer sends itself a message that opens the guide, the main
 * screen or the login screen and then finishes. The config callback stores server settings in
 * MyApplication.sp, then fetches the ad list and caches it there for the next launch's showAd.
 * Timer tasks reach the UI only through mHandler, and onDestroy cancels both timers and drops
 * pending messages.
 */
package com.prisadex.elife.apk.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.home.WaiLianActivity;
import com.prisadex.elife.apk.activity.serve.FealDetalsActivity;
import com.prisadex.elife.apk.bean.Advertisement;
import com.prisadex.elife.apk.bean.ConfigUrl;
import com.prisadex.elife.apk.config.Constant;
import com.prisadex.elife.apk.utils.BaseUrl;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Utils;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class StartActivity extends BaseActivty {

    private RelativeLayout ad_rl;
    private ImageView main_ad;
    /**
     * Message codes the timer sends to mHandler: NOTFIRST leads to the guide, FIRST to the main or
     * login screen.
     */
    private final int NOTFIRST = 0;
    private final int FIRST = 1;
    /**
     * Fires once after 3000 ms to end the launch screen; it is cancelled by ad clicks that open
     * another screen, and in onDestroy.
     */
    private Timer mTimer;
    private Button countDowm_btn;
    /**
     * Holds the ad countdown so onDestroy can cancel it; the listeners in showAd use their own
     * local reference to the same timer.
     */
    private CountDownTimer adTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                .FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start);
        // initView binds the ad views that showAd needs and starts the config request before
        // initData schedules the 3000 ms timer.
        initView();
        initData();
    }

    /**
     * Created on the main thread, so its messages run there; the TimerTask runs on the Timer's
     * background thread and only posts FIRST or NOTFIRST here, so navigation happens on the UI
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NOTFIRST:
                    // Setting is_first to true here makes the next launch take the FIRST branch
                    // instead of showing the guide again.
                    MyApplication.sp.edit().putBoolean("is_first",true).commit();
                    Intent guideAc = new Intent(StartActivity.this, GuideActivity.class);
                    startActivity(guideAc);
                    finish();
                    break;
                case FIRST:
                    MyApplication.getInstance();
                    // A missing islogin reads as false: true opens MainActivity, false opens
                    // LoginActivity.
                    boolean isLogin = MyApplication.sp.getBoolean("islogin", false);
                    if (isLogin) {
                        Intent intent = new Intent(StartActivity.this, MainActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(StartActivity.this, LoginActivity
                                .class);
                        startActivity(intent);
                    }

                    // Finishing in both branches removes the launch screen from the back stack.
                    finish();
                    break;
            }
        }
    };


    @Override
    public void initView() {
        ad_rl = (RelativeLayout) findViewById(R.id.ad_rl);
        main_ad = (ImageView) findViewById(R.id.main_ad);
        countDowm_btn = (Button) findViewById(R.id.countDowm_btn);
        // Its callback goes on to fetch the ad list and, for a logged-in user, sends stat action
        // "1".
        requestBaseUrl();

        // Shows the ad cached by getAd on an earlier launch, not the one being fetched now, so a
        // first install shows no ad.
        showAd();
    }

    /**
     * Posts a stat event built by Utils.getStatParams; the decrypted reply is only passed to
     * JsonUtil.isCallBack and nothing is stored.
     */
    private void requestStat(String acitons, String business_id) {
        Map<String, Object> params = Utils.getStatParams(StartActivity.this, acitons, business_id);
        Xutils.getInstance().post(StartActivity.this, Constant.Statc
                , RequestUtils.getParams(RequestUtils.getRequestHeader(RequestUtils.getParams
                        (params))), false, new Xutils.XCallBack() {
                    @Override
                    public void onResponse(String result) {
                        result = JsonUtil.decrypt(result);
                        JsonUtil.isCallBack(result);
                    }
                });
    }

    /**
     * 获取基地图片服务地址
     */
    private void requestBaseUrl() {
        Map<String, Object> params = new HashMap<>();
        params.put("key", "yiju_config");
        Xutils.getInstance().post(StartActivity.this, "https://portal.example/portal/config/noauth/getConfigInfo"
                , RequestUtils.getBaseParams(RequestUtils.getRequestHeader(RequestUtils
                        .getParams(params))), false, new Xutils.XCallBack() {
                    @Override
                    public void onResponse(String result) {
                        result = JsonUtil.decrypt(result);
                        boolean isCallBack = JsonUtil.isCallBack(result);
                        // Only a successful reply updates the stored settings; on failure the
                        // values saved on an earlier launch stay in place.
                        if (isCallBack){
                            // The settings sit under data, then product, as a JSON string parsed
                            // into ConfigUrl.
                            String data = JsonUtil.getTargetString(result, "data");
                            String product = JsonUtil.getTargetString(data, "product");
                            ConfigUrl urlConfig = (ConfigUrl) JsonUtil.fromJson(product, new
                                    TypeToken<ConfigUrl>() {
                                    }.getType());
                            //图片服务地址
                            MyApplication.sp.edit().putString("pictureServer", urlConfig
                                    .getOwner().getPictureServer()).commit();
                            // Each value gets its own edit and commit, and commit writes
                            // synchronously before the next value is written.
                            MyApplication.sp.edit().putString("rootPath", urlConfig
                                    .getOwner().getRootPath()).commit();
                            MyApplication.sp.edit().putString("mallUserName",urlConfig
                                    .getOwner().getMallUserName()).commit();
                            MyApplication.sp.edit().putString("secondHouseHost",urlConfig
                                    .getOwner().getSecondHouseHost()).commit();

                            MyApplication.sp.edit().putString("visitorUrl",urlConfig
                                    .getOwner().getVisitorUrl()).commit();

                            //泰川
                            MyApplication.sp.edit().putString("brirolorBase",urlConfig
                                    .getOwner().getBriroLorHost()).commit();
                        }
                        // getAd and the login check run whether or not the config reply succeeded.
                        getAd();
                        MyApplication.getInstance();
                        boolean isLogin = MyApplication.sp.getBoolean("islogin", false);
                        if (isLogin) {
                            requestStat("1", "");
                        }
                    }
                });

    }

    private void initData() {
        //判断蓝牙是否打开
        BluetoothAdapter   mBAdapter = BluetoothAdapter.getDefaultAdapter();
        //判断该设备是否支持蓝牙
        if (null == mBAdapter) {
            // Bluetooth state only picks one of three toasts (no adapter, enabled, disabled);
            // nothing else here depends on it.
            Toast.makeText(this, "你的设备不支持蓝牙！", Toast.LENGTH_SHORT).show();
        } else if (mBAdapter.isEnabled()) {
            //若设备支持蓝牙,判断该蓝牙设备是否已开启
            Toast.makeText(this, "蓝牙设备已打开！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "蓝牙设备未打开！", Toast.LENGTH_SHORT).show();
        }

        mTimer = new Timer();

        // A missing is_first reads as false, so a first install goes to the guide.
        boolean isFirst = MyApplication.sp.getBoolean("is_first", false);
        if(isFirst){
            // Both branches wait the same 3000 ms and differ only in the message code they send.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(FIRST);
                }
            }, 3000);
        }else {
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(NOTFIRST);
                }
            }, 3000);
        }


    }

    /**
     * Fetches the ad list with no parameters and caches the whole decrypted reply for showAd on
     * the next launch.
     */
    private void getAd(){
        HashMap<String, Object> params = new HashMap<>();
        Xutils.getInstance().post(this, Constant.AD_list
                , RequestUtils.getParams(RequestUtils.getRequestHeader(RequestUtils
                        .getParams(params))), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                result = JsonUtil.decrypt(result);
                boolean isCallBack = JsonUtil.isCallBack(result);
                if (isCallBack){
                    MyApplication.sp.edit().putBoolean("isCacheAd",true).commit();
                    MyApplication.sp.edit().putString("cacheAd",result).commit();
                }else {
                    // A failed reply clears isCacheAd but leaves the old cacheAd string, which
                    // showAd then ignores.
                    MyApplication.sp.edit().putBoolean("isCacheAd",false).commit();
                }
            }
        });

    }

    /**
     * 密码登录
     */
    private void reLogin() {
        Map<String, Object> params = new HashMap<>();
        params.put("username", MyApplication.sp.getString("user", ""));
        params.put("password", Utils.MD5(MyApplication.sp.getString("str", "")));
        Xutils.getInstance().post(StartActivity.this, Constant.LOGIN, RequestUtils.getParams
                (RequestUtils.getRequestHeader(params)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                result = JsonUtil.decrypt(result);
                boolean isCallBack = JsonUtil.isCallBack(result);
                if (isCallBack) {
                    String data = JsonUtil.getTargetString(result, "data");
                    String token = JsonUtil.getTargetString(data, "token");
                    MyApplication.getInstance();
                    MyApplication.sp.edit().putString("token", token).commit();
                    MyApplication.getInstance();
                    MyApplication.sp.edit().putBoolean("islogin", true).commit();
                }
            }
        });
    }

    public void showAd(){
        // Without a cached reply the ad panel is hidden.
        boolean isCacheAd = MyApplication.sp.getBoolean("isCacheAd", false);
        if (isCacheAd){
            ad_rl.setVisibility(View.VISIBLE);
            String cacheAd = MyApplication.sp.getString("cacheAd", "");
            // The ads sit under data, then ad_list; if parsing gives null or an empty list the
            // panel is hidden.
            String data = JsonUtil.getTargetString(cacheAd, "data");
            String ad_list = JsonUtil.getTargetString(data, "ad_list");
            final List<Advertisement> list = (List<Advertisement>) JsonUtil.fromJson(ad_list, new
                    TypeToken<List<Advertisement>>() {
                    }.getType());
            if (list != null&&list.size()>0){
                ad_rl.setVisibility(View.VISIBLE);
                // Only the first ad in the list is shown.
                final Advertisement advertisement = list.get(0);
                // The image URL is the stored picture server prefix plus the ad's image path; a
                // failed load hides the panel.
                Glide.with(StartActivity.this).load(BaseUrl.getPictureServer() + advertisement
                        .getImage()).into(new DrawableImageViewTarget(main_ad){
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        ad_rl.setVisibility(View.GONE);
                    }
                });
                // Counts 4000 ms in 1000 ms steps; onTick divides the remaining milliseconds by
                // 1000 with integer division, so 3500 ms left shows "3s". Unless an ad click
                // cancels mTimer, the 3000 ms navigation usually finishes the activity first and
                // onDestroy then cancels this countdown.
                final CountDownTimer timer = new CountDownTimer(4000, 1000) {
                    @SuppressLint("NewApi")
                    public void onTick(long millisUntilFinished) {
                        countDowm_btn.setText(millisUntilFinished / 1000 + "s");
                    }
                    @SuppressLint("NewApi")
                    public void onFinish() {
                        // On a natural finish the panel hides and a logged-in user sends stat
                        // action "12".
                        ad_rl.setVisibility(View.GONE);
                        MyApplication.getInstance();
                        boolean isLogin = MyApplication.sp.getBoolean("islogin", false);
                        if (isLogin) {
                            requestStat("12", "");
                        }
                    }
                }.start();
                adTimer = timer;
                // The skip button hides the panel, sends stat "2" when logged in and cancels the
                // countdown, so onFinish and its stat "12" do not run; mTimer still navigates
                // after 3000 ms.
                countDowm_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ad_rl.setVisibility(View.GONE);
                        MyApplication.getInstance();
                        boolean isLogin = MyApplication.sp.getBoolean("islogin", false);
                        if (isLogin) {
                            requestStat("2", "");
                        }
                        timer.cancel();
                    }
                });

                main_ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // mTimer is cancelled only when a screen is opened below. That screen
                        // takes over, and this activity is not finished here.
                        timer.cancel();
                        // A click sends stat "3" when logged in, before the ad's type picks a
                        // destination.
                        MyApplication.getInstance();
                        boolean isLogin = MyApplication.sp.getBoolean("islogin", false);
                        if (isLogin) {
                            requestStat("3", "");
                        }
                        // Type 1 routes by target; any other type treats target as a web address
                        // opened in WaiLianActivity along with the ad title.
                        if (advertisement.getType()==1) {
                            switch (advertisement.getTarget()){
                                case "0":
                                    break;
                                case "1":
                                    break;
                                case "2":
                                    break;
                                case "3":
                                    break;
                                case "4":
                                    break;
                                // Target "5" opens FealDetalsActivity with business_id parsed to
                                // an int as feal_id; a non-numeric id makes Integer.parseInt throw
                                // NumberFormatException.
                                case "5":
                                    mTimer.cancel();
                                    startActivity(new Intent(StartActivity.this,FealDetalsActivity.class)
                                    .putExtra("feal_id",Integer.parseInt(advertisement
                                    .getBusiness_id())));
                                    break;
                            }
                        } else {
                            //html5
                            mTimer.cancel();
                            startActivity(new Intent(StartActivity.this,WaiLianActivity.class)
                            .putExtra("url",advertisement.getTarget()).putExtra("title",
                                            advertisement.getTitle()));
                        }
                        // The panel hides after every click, whichever branch ran.
                        ad_rl.setVisibility(View.GONE);
                    }
                });
            }else {
                ad_rl.setVisibility(View.GONE);
            }
        }else {
            ad_rl.setVisibility(View.GONE);
        }
    }

    /**
     * Cancelling both timers and removing all queued messages (a null token matches every one)
     * stops a pending FIRST or NOTFIRST from opening another screen after this one is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (adTimer != null) {
            adTimer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
