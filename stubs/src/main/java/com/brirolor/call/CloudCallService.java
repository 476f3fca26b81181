/*
 * Stand-in for the smart-entry vendor's cloud call SDK (not served by any registry): the service
 * that keeps the intercom SDK alive, and the registry of CloudCallListeners.
 */
package com.brirolor.call;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CloudCallService extends Service {

    /** Intent extra: restart the service when the system kills it. */
    public static final String EXTRA_STICKY = "sticky";

    private static final List<CloudCallListener> LISTENERS = new CopyOnWriteArrayList<>();

    /** Adds the listener once; adding it again does nothing. */
    public static void addCloudCallListener(CloudCallListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    static List<CloudCallListener> getCloudCallListeners() {
        return LISTENERS;
    }

    /** Starts this service; when sticky, the system restarts it after killing it. */
    public static void startSDK(Context context, boolean sticky) {
        context.startService(new Intent(context, CloudCallService.class).putExtra(EXTRA_STICKY, sticky));
    }

    /** Stops this service and drops the connection; a context that listened stops listening. */
    public static void stopSDK(Context context) {
        LISTENERS.remove(context);
        CloudCall.uninit();
        context.stopService(new Intent(context, CloudCallService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean sticky = intent != null && intent.getBooleanExtra(EXTRA_STICKY, false);
        return sticky ? START_STICKY : START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
