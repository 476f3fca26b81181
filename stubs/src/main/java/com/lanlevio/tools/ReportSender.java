/*
 * Stand-in for the call vendor's SDK (not served by any registry): sends a report (JSON text) to
 * the vendor's report server as a POST on its own thread. That server is not rebuilt: the address
 * is whatever setServerUrl was given, and with none the report fails at once.
 */
package com.lanlevio.tools;

import android.content.Context;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class ReportSender {

    /** Told on the sending thread whether the server took the report. */
    public interface Callback {
        void onResult(boolean sent, String msg);
    }

    private static volatile String serverUrl;

    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    public static void send(Context context, final String report, final Callback callback) {
        final String url = serverUrl;
        if (url == null || report == null) {
            callback.onResult(false, url == null ? "no report server set" : "nothing to report");
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        connection.setConnectTimeout(10000);
                        connection.setReadTimeout(15000);
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(report.getBytes(StandardCharsets.UTF_8));
                        }
                        int code = connection.getResponseCode();
                        callback.onResult(code >= 200 && code < 300, "HTTP " + code);
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    callback.onResult(false, String.valueOf(e.getMessage()));
                }
            }
        }, "ReportSender");
        thread.setDaemon(true);
        thread.start();
    }
}
