/*
 * Stand-in for the call vendor's SDK (not served by any registry): uploads a crash file to the
 * report server; once the server took it the file is deleted and no longer the pending crash file.
 */
package com.lanlevio.report;

import com.google.gson.JsonObject;
import com.lanlevio.tools.ReportSender;
import com.yzxtcp.data.UserData;
import com.yzxtcp.tools.CustomLog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

final class CrashUploadTask implements Runnable {

    private final BaseReporter reporter;
    private final String crashFile;

    CrashUploadTask(BaseReporter reporter, String crashFile) {
        this.reporter = reporter;
        this.crashFile = crashFile;
    }

    @Override
    public void run() {
        final File file = new File(crashFile);
        String text;
        try {
            text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            CustomLog.v("crash file unreadable: " + crashFile);
            return;
        }
        JsonObject report = new JsonObject();
        report.addProperty("reporter", reporter.getClass().getName());
        report.addProperty("file", file.getName());
        report.addProperty("crash", text);
        ReportSender.send(AppContext.getContext(), report.toString(), new ReportSender.Callback() {
            @Override
            public void onResult(boolean sent, String msg) {
                CustomLog.v("crash report: " + (sent ? "sent" : "failed") + " (" + msg + ")");
                if (sent) {
                    file.delete();
                    if (crashFile.equals(UserData.getCrashFile())) {
                        UserData.setCrashFile(null);
                    }
                }
            }
        });
    }
}
