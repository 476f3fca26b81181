/*
 * show picks the landscape or portrait PlatformPage from the current orientation and calls its
 * onCreate. getPlatformCells lists the known platforms not hidden by the caller. share, given the
 * chosen Platform, copies title, text and link through ShareParams into the library's OnekeyShare.
 * It hides every other listed platform there, so only the chosen one is offered. share uses the
 * context stored by show, so it must come after show.
 */
package com.prisadex.elife.apk.onekeyshare;

import android.content.Context;
import android.content.res.Configuration;

import com.prisadex.elife.apk.onekeyshare.themes.classic.PlatformPage;
import com.prisadex.elife.apk.onekeyshare.themes.classic.land.PlatformPageLand;
import com.prisadex.elife.apk.onekeyshare.themes.classic.port.PlatformPagePort;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.Platform;

/**
 * 分享界面主题的实现：按屏幕方向打开平台选择页，选中平台后把内容交给系统分享。
 */
public class OnekeyShareThemeImpl {

    /** 平台选择页列出的平台 */
    public static final String[] PLATFORMS = {
            "Wechat", "WechatMoments", "QQ", "QZone", "SinaWeibo", "ShortMessage", "Email"
    };

    /**
     * Null until show stores it. getContext and share depend on it.
     */
    private Context context;
    private String title;
    private String text;
    private String url;
    private String comment;
    private boolean ssoDisabled;
    /**
     * Empty by default so getPlatformCells works when no hidden list was set.
     */
    private List<String> hiddenPlatforms = new ArrayList<>();

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSSODisabled(boolean ssoDisabled) {
        this.ssoDisabled = ssoDisabled;
    }

    public void setHiddenPlatforms(List<String> hiddenPlatforms) {
        this.hiddenPlatforms = hiddenPlatforms;
    }

    public Context getContext() {
        return context;
    }

    public String getTitle() {
        return title;
    }

    /** 平台选择页的格子：每个平台一个 */
    public ArrayList<Object> getPlatformCells() {
        // Hiding "QQ" and "Email" gives five cells in PLATFORMS order. Names must match exactly,
        // including case.
        ArrayList<Object> cells = new ArrayList<>();
        for (String name : PLATFORMS) {
            if (!hiddenPlatforms.contains(name)) {
                cells.add(new Platform(name));
            }
        }
        return cells;
    }

    /** 按当前屏幕方向打开平台选择页 */
    public void show(Context context) {
        this.context = context;
        int orientation = context.getResources().getConfiguration().orientation;
        // Any orientation other than landscape, including undefined, opens the portrait page.
        PlatformPage page = orientation == Configuration.ORIENTATION_LANDSCAPE
                ? new PlatformPageLand(this)
                : new PlatformPagePort(this);
        page.onCreate();
    }

    /** 分享到选中的平台：系统分享里排除其他已知平台 */
    public void share(Platform platform) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText(text);
        sp.setUrl(url);

        cn.sharesdk.onekeyshare.OnekeyShare oks = new cn.sharesdk.onekeyshare.OnekeyShare();
        if (ssoDisabled) {
            oks.disableSSOWhenAuthorize();
        }
        // Choosing "QQ" hides the other six, so the library lists QQ alone. The caller's own
        // hidden list is not applied at this step.
        for (String other : otherPlatforms(platform.getName())) {
            oks.addHiddenPlatform(other);
        }
        oks.setTitle(sp.getTitle());
        oks.setText(sp.getText());
        oks.setUrl(sp.getUrl());
        oks.setComment(comment);
        oks.show(context);
    }

    /**
     * A name that is not in PLATFORMS returns all seven.
     */
    private static List<String> otherPlatforms(String name) {
        List<String> others = new ArrayList<>();
        for (String platform : PLATFORMS) {
            if (!platform.equals(name)) {
                others.add(platform);
            }
        }
        return others;
    }
}
