/*
 * Stand-in for the yzxtcp library of the call vendor's SDK (not served by any registry): the
 * SDK's user data; only the path of the last crash file, which the crash report uploads.
 */
package com.yzxtcp.data;

public class UserData {

    private static volatile String crashFile;

    /** The crash file still to upload, or null. */
    public static String getCrashFile() {
        return crashFile;
    }

    public static void setCrashFile(String path) {
        crashFile = path;
    }
}
