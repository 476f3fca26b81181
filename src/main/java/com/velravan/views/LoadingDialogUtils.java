/*
 * Keeps one loading dialog in a static field: show builds and displays a ProgressDialog with the
 * accent color unless one is already showing, and dismiss closes it and clears the field so the
 * next show builds a fresh dialog.
 */
package com.velravan.views;

import android.content.Context;
import android.util.Log;

import com.velravan.views.material.ProgressDialog;

public class LoadingDialogUtils {
    private static final String TAG = "LoadingDialogUtils";
    private static ProgressDialog mProgressDialog;

    public static void show(Context context, String msg) {
        // A call while a dialog is showing is ignored, new message included; a dialog that exists
        // but is no longer showing is just replaced.
        if(mProgressDialog != null && mProgressDialog.isShowing())
            return;
        Log.d(TAG, "show: " + context.toString());
        mProgressDialog = new ProgressDialog(context, msg, context.getResources().getColor(R.color.colorAccent));
        mProgressDialog.show();
        Log.d(TAG, "show: " + mProgressDialog.hashCode());
    }

    public static void show(Context context, int msgId) {
        if(mProgressDialog != null && mProgressDialog.isShowing())
            return;
        Log.d(TAG, "show: " + context.toString());
        mProgressDialog = new ProgressDialog(context, context.getString(msgId), context.getResources().getColor(R.color.colorAccent));
        mProgressDialog.show();
        Log.d(TAG, "show: " + mProgressDialog.hashCode());
    }

    public static void dismiss() {
        // Does nothing when no dialog exists, so repeated calls are harmless.
        if (mProgressDialog != null) {
            Log.d(TAG, "dismiss: " + mProgressDialog.hashCode());
            mProgressDialog.dismiss();
            mProgressDialog.cancel();
            mProgressDialog = null;
        }
    }
}
