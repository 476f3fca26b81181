/*
 * Timer task that refreshes the recorder's file and progress on each tick until the progress count
 * reaches 1000.
 */
package com.lanlevio.report;

import com.lanlevio.tools.RecordHelper;

import java.util.TimerTask;

/**
 * 数值递增更新数据
 */
final class RecordProgressTask extends TimerTask {

    final Recorder recorder;

    RecordProgressTask(Recorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void run() {
        // Once progress hits 1000, later ticks do nothing.
        if (recorder.progress < 1000) {
            RecordHelper.update(recorder.recordPath);
            recorder.updateProgress();
            recorder.progress++;
        }
    }
}
