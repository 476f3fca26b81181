/*
 * A ProgressDialog subclass whose only member passes the context straight to the parent
 * constructor.
 */
package com.prisadex.elife.apk.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 下载进度对话框。
 */
public class CommonProgressDialog extends ProgressDialog {

    public CommonProgressDialog(Context context) {
        super(context);
    }
}
