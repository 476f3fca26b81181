/*
 * Checks three parts of the reporting code in order. First, BaseReporter.sendReports posts its
 * reports to the server's /report address, and the shared preferences record that they were sent.
 * Second, connection failures are passed on to registered listeners under a mapped code. Third,
 * the record progress and stop tasks act on a Recorder. The server is stopped after the first
 * part, because the later parts make no network calls.
 */
package com.lanlevio.report;

import android.content.Context;

import com.lanlevio.api.UCSService;
import com.lanlevio.listenerInterface.ConnectionListener;
import com.lanlevio.tools.ReportSender;
import com.prisadex.elife.apk.StandIn;
import com.prisadex.elife.server.StandInServer;
import com.yzxtcp.data.UcsReason;
import com.yzxtcp.data.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The call vendor's reports (app info, device info, crash file), connection failures and record timer. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Test
    public void reportsReachTheServerFailuresAreMappedAndTheRecordTimerStops() throws Exception {
        final StandInServer server = StandIn.start();
        Context app = RuntimeEnvironment.getApplication();
        // The context has to be set before sendReports runs, because its result is later read back
        // from this application's shared preferences.
        AppContext.setContext(app);
        ReportSender.setServerUrl(server.baseUrl() + "/report");
        File crash = File.createTempFile("crash", ".log");
        Files.write(crash.toPath(), "NullPointerException at TcService".getBytes(StandardCharsets.UTF_8));
        UserData.setCrashFile(crash.getPath());
        BaseReporter reporter = new BaseReporter() {
        };
        reporter.sendReports();
        // Sending happens in the background. The loop waits until three reports are stored and the
        // crash path is cleared, giving up after 10 s; the assertions below then report what is
        // missing.
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                return server.store().all("call_reports").size() == 3 && UserData.getCrashFile() == null;
            }
        });
        assertTrue(server.store().all("call_reports").toString().contains("NullPointerException at TcService"));
        assertFalse(crash.exists());
        // The default value is true, so this assertion passes only if IS_REPORT_INFO was actually
        // written as false.
        assertFalse(app.getSharedPreferences("yunzhixun_preference", Context.MODE_PRIVATE).getBoolean("IS_REPORT_INFO", true));
        server.stop();

        final List<UcsReason> told = new ArrayList<>();
        UCSService.addConnectionListener(new ConnectionListener() {
            @Override
            public void onConnectionFailed(UcsReason reason) {
                told.add(reason);
            }
        });
        // Code 300106 reaches no listener. Only the 300103 failure is delivered, re-coded as
        // 300017, with the original code appended to its message in brackets.
        reporter.notifyConnectionFailed(new UcsReason(300106).setMsg("reconnect"));
        reporter.notifyConnectionFailed(new UcsReason(300103).setMsg("lost"));
        assertEquals(1, told.size());
        assertEquals(300017, told.get(0).getReason());
        assertEquals("lost[300103]", told.get(0).getMsg());

        Recorder recorder = new Recorder(crash.getPath());
        new RecordProgressTask(recorder).run();
        assertEquals(1, recorder.getProgress());
        // One run moves the progress from its start value to 1. Once the progress is set to 1000,
        // a further run leaves it at 1000.
        recorder.progress = 1000;
        new RecordProgressTask(recorder).run();
        assertEquals(1000, recorder.getProgress());
        new RecordStopTask(recorder).run();
        assertTrue(recorder.isTimedOut());
    }
}
