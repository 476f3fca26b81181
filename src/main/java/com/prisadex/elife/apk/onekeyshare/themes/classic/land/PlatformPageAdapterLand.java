/*
 * Platform list adapter for landscape that only fixes the row height at 40 dp, below the 56 dp
 * used by the portrait adapter.
 */
package com.prisadex.elife.apk.onekeyshare.themes.classic.land;

import com.prisadex.elife.apk.onekeyshare.themes.classic.PlatformPage;
import com.prisadex.elife.apk.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** 横屏的平台列表：屏幕矮，行高小一些 */
public class PlatformPageAdapterLand extends PlatformPageAdapter {

    public PlatformPageAdapterLand(PlatformPage page, ArrayList<Object> cells) {
        super(page, cells, 40);
    }

}
