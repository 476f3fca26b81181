// Stand-in for the PictureSelector library (com.luck.picture.lib, not served by any registry): the
// settings of one picking request, ended by forResult(). With no gallery screen of its own it opens
// the system picker; PictureSelector.obtainMultipleResult reads the answer using these settings.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {

    // Weak, since the model outlives the call as PictureSelector's pending request.
    private final WeakReference<Activity> activity;
    final int mimeType;
    final Context context;
    int maxSelectNum = Integer.MAX_VALUE;
    int minSelectNum;
    int selectionMode = PictureConfig.MULTIPLE;
    boolean compress;
    final List<LocalMedia> selected = new ArrayList<>();

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = new WeakReference<>(activity);
        this.mimeType = mimeType;
        this.context = activity.getApplicationContext();
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** Kept for the caller; the system picker cannot be made to insist on a minimum. */
    public PictureSelectionModel minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    /** Picked images get a JPEG copy, scaled down, in PictureFileUtils' cache folder. */
    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /** The earlier selection: the result starts with it, followed by what is picked now. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        selected.clear();
        if (selectionMedia != null) {
            selected.addAll(selectionMedia);
        }
        return this;
    }

    // Settings of the library's own gallery screen and compressor. The system picker used here has
    // its own grid, preview, camera button and thumbnails, and one compressor serves every grade and
    // mode, so these change nothing.

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean previewImage) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean isZoomAnim) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel compressGrade(int compressGrade) {
        return this;
    }

    public PictureSelectionModel compressMode(int compressMode) {
        return this;
    }

    /** Opens the system picker; its answer comes to the activity's onActivityResult with requestCode. */
    public void forResult(int requestCode) {
        Activity activity = this.activity.get();
        if (activity == null) {
            return;
        }
        PictureSelector.pending = this;
        String filter;
        if (mimeType == PictureMimeType.ofImage()) {
            filter = "image/*";
        } else if (mimeType == PictureMimeType.ofAudio()) {
            filter = "audio/*";
        } else {
            filter = "*/*";
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(filter);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == PictureConfig.MULTIPLE && maxSelectNum > 1);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pick.setType(filter);
            activity.startActivityForResult(pick, requestCode);
        }
    }
}
