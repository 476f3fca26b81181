/*
 * Stand-in for the call vendor's SDK (not served by any registry): which camera a video call
 * peer uses.
 */
package com.lanlevio.api;

public enum UCSCameraType {
    FRONT,
    BACK
}
