/*
 * Collects share content through setters, then show builds an OnekeyShareThemeImpl, passes it the
 * title, one chosen link, the text, the hidden platforms, the comment and the SSO flag, and opens
 * it. The setters only store values, so they can be called in any order. Nothing happens until
 * show.
 */
package com.prisadex.elife.apk.onekeyshare;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 一键分享：收集分享内容，show() 打开平台选择页；选中平台后交给系统分享（cn.sharesdk.onekeyshare.OnekeyShare）。
 */
public class OnekeyShare {

    private String title;
    private String titleUrl;
    private String imageUrl;
    private String url;
    private String comment;
    private String site;
    private String siteUrl;
    private boolean ssoDisabled;
    private String text;
    /**
     * show passes this same list object to the theme, so platforms added after show still reach
     * that theme.
     */
    private final List<String> hiddenPlatforms = new ArrayList<>();

    /** 关闭sso授权 */
    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    /** 标题 */
    public void setTitle(String title) {
        this.title = title;
    }

    /** 标题链接（QQ和QQ空间） */
    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    /** 网络图片地址（系统分享只发文字，不带图片） */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** 分享链接 */
    public void setUrl(String url) {
        this.url = url;
    }

    /** 对这条分享的评论 */
    public void setComment(String comment) {
        this.comment = comment;
    }

    /** 分享此内容的网站名称（仅QQ空间使用，系统分享里不用） */
    public void setSite(String site) {
        this.site = site;
    }

    /** 分享此内容的网站地址 */
    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    /** 分享正文（不设时用链接） */
    public void setText(String text) {
        this.text = text;
    }

    /** 平台选择页不列出该平台 */
    public void addHiddenPlatform(String platform) {
        hiddenPlatforms.add(platform);
    }

    /** 启动分享GUI */
    public void show(Context context) {
        OnekeyShareThemeImpl impl = new OnekeyShareThemeImpl();
        impl.setTitle(title);
        // 链接优先用 url，其次 titleUrl、siteUrl；它就是分享出去的正文
        String link = firstNonEmpty(url, titleUrl, siteUrl);
        impl.setUrl(link);
        // With no text the link is the body: for example, text null, url null and titleUrl "x"
        // send "x".
        impl.setText(TextUtils.isEmpty(text) ? link : text);
        impl.setHiddenPlatforms(hiddenPlatforms);
        impl.setComment(comment);
        impl.setSSODisabled(ssoDisabled);
        impl.show(context);
    }

    /**
     * Returns the first value that is neither null nor empty. It returns null when all are empty,
     * and the theme then gets a null link and text.
     */
    private static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }
}
