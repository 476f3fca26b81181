/*
 * Portrait version of the platform selection page: it asks for portrait orientation before running
 * the base page setup, and it supplies a portrait-specific grid adapter for the cells.
 */
package com.prisadex.elife.apk.onekeyshare.themes.classic.port;

import com.prisadex.elife.apk.onekeyshare.OnekeyShareThemeImpl;
import com.prisadex.elife.apk.onekeyshare.themes.classic.PlatformPage;
import com.prisadex.elife.apk.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** 竖屏的平台选择页 */
public class PlatformPagePort extends PlatformPage {

    public PlatformPagePort(OnekeyShareThemeImpl impl) {
        super(impl);
    }

    @Override
    public void onCreate() {
        // The orientation request runs before super.onCreate, ahead of the shared page setup.
        requestPortraitOrientation();
        super.onCreate();
    }

    @Override
    protected PlatformPageAdapter newAdapter(ArrayList<Object> cells) {
        // Overrides the base factory so the same cells are laid out by PlatformPageAdapterPort.
        return new PlatformPageAdapterPort(this, cells);
    }

}
