/*
 * Builds a new LibDevModel from a DeviceBean by copying its serial number, MAC address, device
 * type and eKey; nothing else is set.
 */
package com.prisadex.elife.apk.bluetooth;

import com.intelligoo.sdk.LibDevModel;

public class BlueToothUtils {
    public static LibDevModel getLibDev(DeviceBean deviceBean) {
        LibDevModel libDev = new LibDevModel();
        libDev.devSn = deviceBean.getDevSn();
        libDev.devMac = deviceBean.getDevMac();
        libDev.devType = deviceBean.getDevType();
        libDev.eKey = deviceBean.geteKey();
        return libDev;
    }
}
