// Stand-in for the PictureSelector library (com.luck.picture.lib, not served by any registry): the
// folder where picked images are compressed, and clearing it.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public class PictureFileUtils {

    private static final String CACHE_DIR = "picture_cache";

    /** The folder under the app's cache that compressed copies of picked images go to. */
    public static File getCacheDir(Context context) {
        return new File(context.getCacheDir(), CACHE_DIR);
    }

    /** Deletes every file in the compressed-image folder. */
    public static void deleteCacheDirFile(Context context) {
        File[] files = getCacheDir(context).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
