/*
 * Stand-in for the smart-entry vendor's cloud call SDK (not served by any registry): the events of
 * the VoIP intercom connection and its calls. Listeners are added with
 * CloudCallService.addCloudCallListener.
 */
package com.brirolor.call;

import com.lanlevio.api.UCSCameraType;

public interface CloudCallListener {

    /** callType "0" is a voice call, "1" a video call. */
    void onIncomingCall(String callId, String callType, String from, String to, String userData);

    void connectionSuccess();

    void connectionFialure(UcsReason reason);

    void onNetWorkState(int reason);

    void onDTMF(int dtmf);

    void onAlerting(String callId);

    void onAnswer(String callId);

    void onDialFailed(String callId, UcsReason reason);

    void onHangUp(String callId, UcsReason reason);

    void singlePass(int state);

    void onCameraCapture(String imagePath);

    void onRemoteCameraMode(UCSCameraType cameraType);
}
