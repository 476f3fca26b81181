package com.prisadex.elife.apk;

/**
 * The app as Robolectric hosts it (Robolectric picks "Test" + the application's name): the host
 * gives the app no native-library folder, and Fresco's SoLoader needs one, so an empty one is named.
 * No test reaches an address the code names: until a test starts the stand-in (StandIn.start),
 * the setting "elife.server" points at a closed port on this machine.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        if (System.getProperty("elife.server") == null) {
            System.setProperty("elife.server", "http://127.0.0.1:9");
        }
        getApplicationInfo().nativeLibraryDir = getCacheDir().getAbsolutePath();
        super.onCreate();
    }
}
