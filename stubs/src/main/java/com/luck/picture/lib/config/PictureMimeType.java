// Stand-in for the PictureSelector library (com.luck.picture.lib, not served by any registry): the
// media kinds a gallery opens (1 image, 2 video, 3 audio) and the kind of a MIME type.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    static final int TYPE_IMAGE = 1;
    static final int TYPE_VIDEO = 2;
    static final int TYPE_AUDIO = 3;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }

    public static int ofAudio() {
        return TYPE_AUDIO;
    }

    /** The media kind of a MIME type such as "image/jpeg"; anything not video or audio counts as an image. */
    public static int isPictureType(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) {
            return TYPE_VIDEO;
        }
        if (pictureType != null && pictureType.startsWith("audio")) {
            return TYPE_AUDIO;
        }
        return TYPE_IMAGE;
    }
}
