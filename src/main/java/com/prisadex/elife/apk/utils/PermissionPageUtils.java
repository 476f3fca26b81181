/*
 * Opens this app's system details page so the user can grant permissions by hand; if that cannot
 * start, it tries the general settings screen and otherwise gives up silently.
 */
package com.prisadex.elife.apk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 打开本应用在系统设置中的详情页，供用户手动授权。
 */
public class PermissionPageUtils {

    private final Context mContext;

    public PermissionPageUtils(Context context) {
        this.mContext = context;
    }

    public void jumpPermissionPage() {
        // The package URI carrying this app's own package name selects whose details page opens.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", mContext.getPackageName(), null));
        // A context that is not an Activity has no task to start into, so NEW_TASK is required.
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            // 详情页打不开时退回系统设置首页
            Intent settings = new Intent(Settings.ACTION_SETTINGS);
            if (!(mContext instanceof Activity)) {
                settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                mContext.startActivity(settings);
            } catch (Exception ignored) {
            }
        }
    }
}
