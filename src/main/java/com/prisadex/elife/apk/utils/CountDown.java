/*
 * Runs a one-second countdown on a verification-code button. While it runs, the button shows the
 * whole seconds left and stays disabled. When it finishes, the button is re-enabled and its
 * original label is restored. Construct it, then call startCountDown; stopCountDown cancels the
 * timer without running onFinish, so it leaves the button as it is.
 */
package com.prisadex.elife.apk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

public class CountDown {

    CountDownTimer timer;
    public CountDown(Context mContext,final int second,final Button button) {
        timer = new CountDownTimer(second*1000, 1000) {
            @SuppressLint("NewApi")
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 59,400 ms remaining shows "59s".
                button.setText(millisUntilFinished/1000+"s");
                button.setEnabled(false);
            }
            @SuppressLint("NewApi")
            @Override
            public void onFinish() {
                button.setText("获取验证码");
                button.setEnabled(true);
            }
        };
       
    }
    public void startCountDown(){
    	timer.start();
    }
    public void stopCountDown(){
    	timer.cancel();
    }

}
