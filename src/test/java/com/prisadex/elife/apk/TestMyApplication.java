package com.prisadex.elife.apk;

/**
 * The app as Robolectric hosts it (Robolectric picks "Test" + the application's name): the host
 * gives the app no native-library folder, and Fresco's SoLoader needs one, so an empty one is named.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getCacheDir().getAbsolutePath();
        super.onCreate();
    }
}
