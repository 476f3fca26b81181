// Stand-in for the PictureSelector library (com.luck.picture.lib, not served by any registry): the
// request code callers use for a picking result, and the selection modes.
package com.luck.picture.lib.config;

public final class PictureConfig {

    public static final int CHOOSE_REQUEST = 188;

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    private PictureConfig() {
    }
}
