package com.intelligoo.sdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the intelligoo Bluetooth door-lock SDK (not served by any registry). There is no
 * Bluetooth radio here: the doors "in range" are the ones a run places with placeDevice (none by
 * default). A scan reports them on the main looper; opening a door succeeds (0) only when a
 * placed device has the model's serial number and MAC, else it fails with
 * {@link #ERROR_DEVICE_NOT_FOUND}.
 */
public class LibDevModel {

    public static final int ERROR_DEVICE_NOT_FOUND = -105;

    public String devSn;
    public String devMac;
    public int devType;
    public String eKey;

    private static final List<Device> inRange = new ArrayList<>();

    /** Puts a door lock in range (a device with the same serial number is replaced). */
    public static synchronized void placeDevice(String sn, String mac, int rssi) {
        if (sn == null || mac == null) {
            throw new IllegalArgumentException("a device needs a serial number and a MAC");
        }
        removeDevice(sn);
        inRange.add(new Device(sn, mac, rssi));
    }

    /** Takes every door lock out of range. */
    public static synchronized void clear() {
        inRange.clear();
    }

    private static void removeDevice(String sn) {
        for (int i = inRange.size() - 1; i >= 0; i--) {
            if (inRange.get(i).sn.equals(sn)) {
                inRange.remove(i);
            }
        }
    }

    private static synchronized List<Device> devicesInRange() {
        return new ArrayList<>(inRange);
    }

    /**
     * Scans for timeoutMs: with reportAtOnce each device in range is first given to
     * onScanResultAtOnce, and when the time is up onScanResult gets every device then in range.
     */
    public static void scanDevice(Context context, boolean reportAtOnce, int timeoutMs, final ScanCallback callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (reportAtOnce) {
            for (final Device device : devicesInRange()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onScanResultAtOnce(device.sn, device.rssi);
                    }
                });
            }
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> snList = new ArrayList<>();
                ArrayList<Integer> rssiList = new ArrayList<>();
                for (Device device : devicesInRange()) {
                    snList.add(device.sn);
                    rssiList.add(device.rssi);
                }
                callback.onScanResult(snList, rssiList);
            }
        }, Math.max(0, timeoutMs));
    }

    /** Opens the door of the model, answering on the main looper. */
    public static void openDoor(Context context, LibDevModel model, final LibInterface.ManagerCallback callback) {
        int code = ERROR_DEVICE_NOT_FOUND;
        if (model != null && model.devSn != null && model.devMac != null) {
            for (Device device : devicesInRange()) {
                if (device.sn.equals(model.devSn) && device.mac.equalsIgnoreCase(model.devMac)) {
                    code = 0;
                    break;
                }
            }
        }
        final int result = code;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.setResult(result, new Bundle());
            }
        });
    }

    private static class Device {
        final String sn;
        final String mac;
        final int rssi;

        Device(String sn, String mac, int rssi) {
            this.sn = sn;
            this.mac = mac;
            this.rssi = rssi;
        }
    }
}
