package com.amap.api.maps;

/**
 * Stand-in for the AMap maps SDK's UiSettings (not served by any registry): the map draws
 * nothing, so the setting is only kept.
 */
public class UiSettings {

    private boolean myLocationButtonEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }
}
