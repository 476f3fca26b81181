package com.prisadex.elife.apk.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * 分享内容定制的回调接口
 */
public interface ShareContentCustomizeCallback {
    /**
     * 自定义分享内容
     * @param platform 该平台实例
     * @param sp ShareParams
     */
    public void onShare(Platform platform, Platform.ShareParams sp);
}
