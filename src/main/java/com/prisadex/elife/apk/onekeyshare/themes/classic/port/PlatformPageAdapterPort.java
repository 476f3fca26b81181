/*
 * Platform list adapter for portrait that only fixes the row height at 56 dp, the taller of the
 * two list rows.
 */
package com.prisadex.elife.apk.onekeyshare.themes.classic.port;

import com.prisadex.elife.apk.onekeyshare.themes.classic.PlatformPage;
import com.prisadex.elife.apk.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** 竖屏的平台列表 */
public class PlatformPageAdapterPort extends PlatformPageAdapter {

    public PlatformPageAdapterPort(PlatformPage page, ArrayList<Object> cells) {
        super(page, cells, 56);
    }

}
