/*
 * Stand-in for the call vendor's SDK (not served by any registry): sends the app's info (package,
 * version, reporter) to the report server.
 */
package com.lanlevio.report;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.JsonObject;
import com.lanlevio.tools.ReportSender;
import com.yzxtcp.tools.CustomLog;

final class InfoSendTask implements Runnable {

    private final BaseReporter reporter;

    InfoSendTask(BaseReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        Context context = AppContext.getContext();
        JsonObject info = new JsonObject();
        info.addProperty("package", context.getPackageName());
        try {
            info.addProperty("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            info.addProperty("version", "");
        }
        info.addProperty("reporter", reporter.getClass().getName());
        ReportSender.send(context, info.toString(), new ReportSender.Callback() {
            @Override
            public void onResult(boolean sent, String msg) {
                CustomLog.v("app info report: " + (sent ? "sent" : "failed") + " (" + msg + ")");
            }
        });
    }
}
