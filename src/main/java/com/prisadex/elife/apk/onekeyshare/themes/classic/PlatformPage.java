/*
 * Shows the share targets from the theme implementation as a list dialog and shares to whichever
 * Platform the user taps. A subclass supplies the list adapter through newAdapter, and onCreate
 * builds and shows a new dialog each time it is called. Calling requestLandscapeOrientation or
 * requestPortraitOrientation before onCreate locks a hosting Activity to that orientation while
 * the dialog is up, and puts back the earlier setting when it is dismissed.
 */
package com.prisadex.elife.apk.onekeyshare.themes.classic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;

import com.prisadex.elife.apk.onekeyshare.OnekeyShareThemeImpl;

import java.util.ArrayList;

import cn.sharesdk.framework.Platform;

/** 平台选择页：列出分享平台的对话框，点选后分享 */
public abstract class PlatformPage {

    private final OnekeyShareThemeImpl impl;
    /**
     * UNSPECIFIED means onCreate leaves the activity's orientation untouched.
     */
    private int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public PlatformPage(OnekeyShareThemeImpl impl) {
        this.impl = impl;
    }

    public Context getContext() {
        return impl.getContext();
    }

    /** 页面显示期间锁定为横屏 */
    public void requestLandscapeOrientation() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    /** 页面显示期间锁定为竖屏 */
    public void requestPortraitOrientation() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public void onCreate() {
        Context context = getContext();
        final ArrayList<Object> cells = impl.getPlatformCells();
        final PlatformPageAdapter adapter = newAdapter(cells);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (impl.getTitle() != null) {
            builder.setTitle(impl.getTitle());
        }
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row's position, so the adapter maps it back to its cell; a
                // cell that is not a Platform does nothing here.
                Object cell = adapter.getItem(which);
                if (cell instanceof Platform) {
                    impl.share((Platform) cell);
                }
            }
        });
        // Cancel has no listener, so it only closes the dialog, and that still runs the dismiss
        // listener set below.
        builder.setNegativeButton(android.R.string.cancel, null);
        AlertDialog dialog = builder.create();

        if (context instanceof Activity
                && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            final Activity activity = (Activity) context;
            // Read before overriding so the dismiss listener can restore exactly what the activity
            // had; closing by cancel, back or a row tap all run it.
            final int previous = activity.getRequestedOrientation();
            activity.setRequestedOrientation(requestedOrientation);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    activity.setRequestedOrientation(previous);
                }
            });
        }
        dialog.show();
    }

    protected abstract PlatformPageAdapter newAdapter(ArrayList<Object> cells);
}
