/*
 * Stand-in for the call vendor's SDK (not served by any registry): times a recording. Progress
 * goes from 0 to 1000 in steps of 180 ms, and the recording stops by itself after 3 minutes.
 * The audio itself is written by the call engine, which is not rebuilt.
 */
package com.lanlevio.report;

import com.lanlevio.tools.RecordHelper;
import com.yzxtcp.tools.CustomLog;

import java.util.Timer;

public class Recorder {

    static final long TICK_MS = 180;
    static final long MAX_MS = 3 * 60 * 1000;

    int progress;
    final String recordPath;
    private Timer timer;
    private volatile boolean timedOut;

    public Recorder(String recordPath) {
        this.recordPath = recordPath;
    }

    public synchronized void start() {
        stop();
        progress = 0;
        timedOut = false;
        timer = new Timer("Recorder", true);
        timer.scheduleAtFixedRate(new RecordProgressTask(this), 0, TICK_MS);
        timer.schedule(new RecordStopTask(this), MAX_MS);
    }

    public synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /** Progress in thousandths of the 3 minutes. */
    public int getProgress() {
        return progress;
    }

    /** True when the recording ran the full 3 minutes. */
    public boolean isTimedOut() {
        return timedOut;
    }

    void updateProgress() {
        CustomLog.v("录音进度 " + progress + "/1000, " + RecordHelper.getSize(recordPath) + " bytes");
    }

    void onRecordTimeout() {
        timedOut = true;
        stop();
    }
}
