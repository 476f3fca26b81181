/*
 * Stand-in for the smart-entry vendor's cloud call SDK (not served by any registry). The VoIP
 * intercom cloud is not rebuilt here: connect never succeeds and tells the listeners so.
 */
package com.brirolor.call;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class CloudCall {

    /** connectionFialure reason reported by connect: the intercom cloud cannot be reached. */
    public static final int REASON_NO_SERVICE = 300001;

    private static volatile boolean connected;

    /** Video preview is part of the intercom engine, which is not rebuilt: nothing to open. */
    public static void openVideoPreview(Context context, boolean open) {
    }

    /**
     * Tries to connect to the intercom cloud. There is none, so the state stays disconnected and
     * every CloudCallService listener gets connectionFialure on the main thread.
     */
    public static void connect() {
        connected = false;
        final UcsReason reason = new UcsReason(REASON_NO_SERVICE, "cloud call service is not available");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (CloudCallListener listener : CloudCallService.getCloudCallListeners()) {
                    listener.connectionFialure(reason);
                }
            }
        });
    }

    public static boolean isConnected() {
        return connected;
    }

    /** Drops the connection. */
    public static void uninit() {
        connected = false;
    }
}
