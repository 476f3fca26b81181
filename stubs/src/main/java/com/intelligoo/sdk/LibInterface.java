package com.intelligoo.sdk;

import android.os.Bundle;

/**
 * Stand-in for the intelligoo Bluetooth door-lock SDK (not served by any registry): callback
 * types of the SDK.
 */
public interface LibInterface {

    /** Answer to {@link LibDevModel#openDoor}: result 0 means the door opened. */
    interface ManagerCallback {
        void setResult(int result, Bundle bundle);
    }
}
