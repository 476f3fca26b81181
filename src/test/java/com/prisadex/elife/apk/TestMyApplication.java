package com.prisadex.elife.apk;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The app as Robolectric hosts it (Robolectric picks "Test" + the application's name): the host
 * gives the app no native-library folder, and Fresco's SoLoader needs one, so an empty one is named.
 * No test reaches an address the code names: until a test starts the stand-in (StandIn.start),
 * the setting "elife.server" points at a closed port on this machine.
 * Robolectric drops the main looper's queue between tests, and with it ButterKnife's posted
 * re-enabling of clicks after a click, so each test starts with clicks enabled, as an app start does.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        if (System.getProperty("elife.server") == null) {
            System.setProperty("elife.server", "http://127.0.0.1:9");
        }
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        getApplicationInfo().nativeLibraryDir = getCacheDir().getAbsolutePath();
        super.onCreate();
    }
}
