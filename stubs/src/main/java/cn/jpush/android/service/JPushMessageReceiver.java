package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the JPush SDK's JPushMessageReceiver (not served by any registry). No push
 * server sends anything here, and the app's subclass overrides nothing, so a broadcast that
 * does reach it is ignored.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
