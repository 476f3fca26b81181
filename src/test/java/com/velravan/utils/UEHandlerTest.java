/*
 * Swaps the JVM default handler for one that records what it receives, builds UEHandler with the
 * application and "com.brirolor", and calls it directly with two exceptions. The finally block
 * puts back the earlier default so later tests are unaffected.
 */
package com.velravan.utils;

import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The crash handler the application installs: the vendor's crashes end the app, others go on as before. */
@RunWith(RobolectricTestRunner.class)
public class UEHandlerTest {

    @Test
    public void aCrashNamingTheKeywordEndsTheAppAndOthersReachThePreviousHandler() {
        final List<Throwable> before = new ArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                before.add(e);
            }
        });
        try {
            // Built after the recorder is installed; the first assertion passes only if the
            // handler forwards to the default that was current at that point.
            UEHandler handler = new UEHandler(RuntimeEnvironment.getApplication(), "com.brirolor", "");
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("app fault"));
            assertEquals(1, before.size());
            assertFalse(ShadowProcess.wasKilled(Process.myPid()));

            // This message contains the keyword, so the crash is not forwarded and the handler
            // kills the process; ShadowProcess only records the kill.
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("com.brirolor.call lost"));
            assertEquals(1, before.size());
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
