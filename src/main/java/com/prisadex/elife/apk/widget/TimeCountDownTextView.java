package com.prisadex.elife.apk.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * TextView counting a remaining time down to zero once a second, shown as "mm:ss" (or
 * "HH:mm:ss" from one hour). At zero it calls the finish listener; a time already at or below zero
 * finishes as soon as start() is called. The timer pauses while the view is detached, and while
 * a list holds it aside as a spare row.
 */
public class TimeCountDownTextView extends TextView {

    private long countDownTime;
    private boolean running;
    private CountDownTimer timer;
    private onCountDownFinishListener mOnCountDownFinishListener;

    public TimeCountDownTextView(Context context) {
        super(context);
    }

    public TimeCountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeCountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Remaining time in milliseconds; 0 until set, and again once the countdown has finished.
     */
    public long getCuntDownTime() {
        return countDownTime;
    }

    public void setCountDownTimes(long millis) {
        countDownTime = Math.max(0, millis);
        showTime();
    }

    public void setOnCountDownFinishListener(onCountDownFinishListener listener) {
        this.mOnCountDownFinishListener = listener;
    }

    public void start() {
        stopTimer();
        running = true;
        if (countDownTime <= 0) {
            finish();
            return;
        }
        timer = new CountDownTimer(countDownTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countDownTime = millisUntilFinished;
                showTime();
            }

            @Override
            public void onFinish() {
                finish();
            }
        };
        timer.start();
    }

    private void finish() {
        running = false;
        timer = null;
        countDownTime = 0;
        showTime();
        if (mOnCountDownFinishListener != null) {
            mOnCountDownFinishListener.onFinish();
        }
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void showTime() {
        long seconds = (countDownTime + 999) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            setText(String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, secs));
        } else {
            setText(String.format(Locale.CHINA, "%02d:%02d", minutes, secs));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running && timer == null) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTimer();
        super.onDetachedFromWindow();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        stopTimer();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        if (running && timer == null) {
            start();
        }
    }

    public interface onCountDownFinishListener {
        void onFinish();
    }
}
