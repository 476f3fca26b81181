/*
 * Stand-in for the smart-entry vendor's cloud call SDK (not served by any registry). The VoIP
 * intercom cloud is not rebuilt here: connect fails unless a run makes the cloud reachable
 * (setCloudReachable); a run raises an incoming call (ring) or a drop of the connection (drop).
 */
package com.brirolor.call;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class CloudCall {

    /** connectionFialure reason reported by connect: the intercom cloud cannot be reached. */
    public static final int REASON_NO_SERVICE = 300001;

    private static volatile boolean connected;
    private static volatile boolean reachable;

    /** What a run sets up: whether the intercom cloud answers connect (false by default). */
    public static void setCloudReachable(boolean cloudReachable) {
        reachable = cloudReachable;
    }

    /** Video preview is part of the intercom engine, which is not rebuilt: nothing to open. */
    public static void openVideoPreview(Context context, boolean open) {
    }

    /**
     * Connects to the intercom cloud: when it is reachable the listeners get connectionSuccess,
     * else the state stays disconnected and they get connectionFialure (on the main thread).
     */
    public static void connect() {
        connected = reachable;
        if (connected) {
            post(new Event() {
                @Override
                public void to(CloudCallListener listener) {
                    listener.connectionSuccess();
                }
            });
        } else {
            drop(REASON_NO_SERVICE, "cloud call service is not available");
        }
    }

    /** The cloud drops the connection (e.g. 300207: the account logged in elsewhere). */
    public static void drop(int reasonCode, String msg) {
        connected = false;
        final UcsReason reason = new UcsReason(reasonCode, msg);
        post(new Event() {
            @Override
            public void to(CloudCallListener listener) {
                listener.connectionFialure(reason);
            }
        });
    }

    /**
     * A door station calls this phone (callType "0" voice, "1" video): the listeners get
     * onIncomingCall when connected. Returns whether the call was delivered.
     */
    public static boolean ring(final String callId, final String callType, final String from, final String to,
                               final String userData) {
        if (!connected) {
            return false;
        }
        post(new Event() {
            @Override
            public void to(CloudCallListener listener) {
                listener.onIncomingCall(callId, callType, from, to, userData);
            }
        });
        return true;
    }

    private interface Event {
        void to(CloudCallListener listener);
    }

    private static void post(final Event event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (CloudCallListener listener : CloudCallService.getCloudCallListeners()) {
                    event.to(listener);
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
