/*
 * Landscape version of the platform selection page: it asks for landscape orientation before
 * running the base page setup, and it supplies a landscape-specific grid adapter for the cells.
 */
package com.prisadex.elife.apk.onekeyshare.themes.classic.land;

import com.prisadex.elife.apk.onekeyshare.OnekeyShareThemeImpl;
import com.prisadex.elife.apk.onekeyshare.themes.classic.PlatformPage;
import com.prisadex.elife.apk.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** 横屏的平台选择页 */
public class PlatformPageLand extends PlatformPage {

    public PlatformPageLand(OnekeyShareThemeImpl impl) {
        super(impl);
    }

    @Override
    public void onCreate() {
        // The orientation request runs before super.onCreate, ahead of the shared page setup.
        requestLandscapeOrientation();
        super.onCreate();
    }

    @Override
    protected PlatformPageAdapter newAdapter(ArrayList<Object> cells) {
        // Overrides the base factory so the same cells are laid out by PlatformPageAdapterLand.
        return new PlatformPageAdapterLand(this, cells);
    }

}
