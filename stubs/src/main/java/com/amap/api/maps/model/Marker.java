package com.amap.api.maps.model;

/**
 * Stand-in for the AMap maps SDK's Marker (not served by any registry): a marker placed on a
 * map, holding what its options said.
 */
public final class Marker {

    private final LatLng position;
    private final String title;
    private final BitmapDescriptor icon;
    private final boolean infoWindowEnable;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
        title = options.getTitle();
        icon = options.getIcon();
        infoWindowEnable = options.isInfoWindowEnable();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public boolean isInfoWindowEnable() {
        return infoWindowEnable;
    }
}
