/*
 * Bundles one device's devSn, devMac, eKey and devType, all set once in the constructor and never
 * changed after. Unlike the bean classes it is not Serializable, so it cannot go into an Intent
 * extra as a Serializable.
 */
package com.prisadex.elife.apk.bluetooth;

/**
 * A Bluetooth door device with the key that opens it.
 */
public class DeviceBean {

    private String devSn;
    private String devMac;
    private String eKey;
    private int devType;

    public DeviceBean(String devSn, String devMac, String eKey, int devType) {
        this.devSn = devSn;
        this.devMac = devMac;
        this.eKey = eKey;
        this.devType = devType;
    }

    public String getDevSn() {
        return devSn;
    }

    public String getDevMac() {
        return devMac;
    }

    public String geteKey() {
        return eKey;
    }

    public int getDevType() {
        return devType;
    }
}
