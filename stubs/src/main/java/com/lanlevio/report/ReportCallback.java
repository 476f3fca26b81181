/*
 * Stand-in for the call vendor's SDK (not served by any registry): the answer to the device info
 * report. Once the server took it, the "IS_REPORT_INFO" flag is stored as false so the device
 * info is not sent again.
 */
package com.lanlevio.report;

import android.content.Context;

import com.lanlevio.tools.ReportSender;
import com.yzxtcp.tools.CustomLog;

final class ReportCallback implements ReportSender.Callback {

    private final BaseReporter reporter;

    ReportCallback(BaseReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onResult(boolean sent, String msg) {
        CustomLog.v(reporter.getClass().getSimpleName() + " device info report: " + (sent ? "sent" : "failed") + " (" + msg + ")");
        if (sent) {
            AppContext.getContext().getSharedPreferences("yunzhixun_preference", Context.MODE_PRIVATE)
                    .edit().putBoolean("IS_REPORT_INFO", false).apply();
        }
    }
}
