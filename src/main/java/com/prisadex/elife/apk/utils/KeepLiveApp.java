package com.prisadex.elife.apk.utils;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import cn.jpush.android.service.PushService;

import com.brirolor.call.CloudCallService;
import com.brirolor.global.TcService;

/**
 * 保持服务存活
 */
public class KeepLiveApp {

    private Context mContext;
    /**
     * millisInFuture is the current epoch time in milliseconds, so the timer runs for decades. It
     * ticks every 60000 * 6 = 360000 ms, which is six minutes.
     */
    private CountDownTimer countDownTimer;

    public KeepLiveApp(Context context) {
        mContext = context;
        //保证push服务在线
        countDownTimer = new CountDownTimer(System.currentTimeMillis(), 60000 * 6) {
            // The first tick comes at start(). Each tick calls startService for every service that
            // Utils.isServiceRunning does not report as running by name.
            public void onTick(long millisUntilFinished) {

                if (!Utils.isServiceRunning(mContext, "PushService")) {
                    Intent intent = new Intent(mContext, PushService.class);
                    try {
                        mContext.startService(intent);
                    } catch (IllegalStateException e) {
                        // Android 8.0+ refuses a start while the app is in the background; the next tick retries.
                    }
                }

                if (!Utils.isServiceRunning(mContext, "TcService")) {
                    Intent intent = new Intent(mContext, TcService.class);
                    try {
                        mContext.startService(intent);
                    } catch (IllegalStateException e) {
                        // Android 8.0+ refuses a start while the app is in the background; the next tick retries.
                    }
                }

                if (!Utils.isServiceRunning(mContext, "CloudCallService")) {
                    Intent intent = new Intent(mContext, CloudCallService.class);
                    try {
                        mContext.startService(intent);
                    } catch (IllegalStateException e) {
                        // Android 8.0+ refuses a start while the app is in the background; the next tick retries.
                    }
                }

            }

            public void onFinish() {

            }
        };
    }

    public void start(){
        countDownTimer.start();
    }


}
