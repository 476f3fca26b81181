/*
 * Timer task that ends recording when it fires and then tells the recorder it timed out.
 */
package com.lanlevio.report;

import com.lanlevio.api.UCSCall;
import com.yzxtcp.tools.CustomLog;

import java.util.TimerTask;

/**
 * 停止录音任务，在3分钟后自动执行
 */
final class RecordStopTask extends TimerTask {
    
    final Recorder recorder;

    RecordStopTask(Recorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void run() {
        CustomLog.v("录音满3分钟 ... ");
        // Recording is stopped first, then the recorder is notified.
        UCSCall.StopRecord();
        recorder.onRecordTimeout();
    }
}
