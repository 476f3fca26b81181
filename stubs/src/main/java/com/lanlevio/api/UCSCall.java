/*
 * Stand-in for the call vendor's SDK (not served by any registry): the recording calls of a call.
 * The audio engine is not rebuilt; only the recording's timing (Recorder) is.
 */
package com.lanlevio.api;

import com.lanlevio.report.Recorder;

public class UCSCall {

    private static Recorder recorder;

    /** Starts recording into the file at path, ending a recording in progress. */
    public static synchronized void StartRecord(String path) {
        StopRecord();
        recorder = new Recorder(path);
        recorder.start();
    }

    /** Ends the recording in progress, if any. */
    public static synchronized void StopRecord() {
        if (recorder != null) {
            recorder.stop();
            recorder = null;
        }
    }
}
