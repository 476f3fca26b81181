/*
 * Stand-in for the call vendor's SDK (not served by any registry): keeps how large each recording
 * file has grown, measured at each progress tick.
 */
package com.lanlevio.tools;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RecordHelper {

    private static final Map<String, Long> SIZES = new ConcurrentHashMap<>();

    /** Measures the recording file now (0 while it does not exist). */
    public static void update(String path) {
        if (path != null) {
            SIZES.put(path, new File(path).length());
        }
    }

    /** The size measured by the last update of that path, or 0. */
    public static long getSize(String path) {
        Long size = path == null ? null : SIZES.get(path);
        return size == null ? 0 : size;
    }
}
