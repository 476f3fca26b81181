package com.intelligoo.sdk;

import java.util.ArrayList;

/**
 * Stand-in for the intelligoo Bluetooth door-lock SDK (not served by any registry): results of
 * {@link LibDevModel#scanDevice}. onScanResultAtOnce gets each device as soon as it is seen (when
 * asked for), onScanResult all devices, serial numbers and signal strengths index by index, when
 * the scan ends.
 */
public abstract class ScanCallback {

    public abstract void onScanResult(ArrayList<String> snList, ArrayList<Integer> rssiList);

    public abstract void onScanResultAtOnce(String sn, int rssi);
}
