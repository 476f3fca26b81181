// Stand-in for the PictureSelector library (com.luck.picture.lib, not served by any registry):
// openGallery() starts a picking request (see PictureSelectionModel), obtainMultipleResult() turns
// the picker's answer into LocalMedia records, and externalPicturePreview() shows pictures full
// screen, swiping between them.
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    // Compressed copies are at most this many pixels on their longer side.
    private static final int COMPRESS_MAX_SIDE = 1280;
    private static final int COMPRESS_QUALITY = 80;

    /** The last request sent to the picker: its answer is read with these settings. */
    static PictureSelectionModel pending;
    private static int compressCount;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /**
     * The earlier selection given to the last request, then each picked Uri not already in it, up
     * to the request's maximum. A picked file's path is its file path when one can be read, else the
     * content Uri; with compression on it also gets a compressed copy.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        PictureSelectionModel request = pending;
        List<LocalMedia> result = new ArrayList<>();
        if (request != null) {
            result.addAll(request.selected);
        }
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        int max = request != null ? request.maxSelectNum : Integer.MAX_VALUE;
        Context context = request != null ? request.context : null;
        for (Uri uri : uris) {
            if (result.size() >= max) {
                break;
            }
            LocalMedia media = toLocalMedia(context, uri);
            if (contains(result, media.getPath())) {
                continue;
            }
            if (request != null && request.compress && media.getMimeType() == PictureMimeType.ofImage()) {
                compress(context, uri, media);
            }
            result.add(media);
        }
        return result;
    }

    /** Shows the pictures full screen from the one at position; a tap closes the preview. */
    public void externalPicturePreview(int position, final List<LocalMedia> medias) {
        if (medias == null || medias.isEmpty()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return medias.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int index) {
                ImageView image = new ImageView(activity);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                container.addView(image);
                Glide.with(activity).load(medias.get(index).getPath()).into(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int index, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(Math.max(0, Math.min(position, medias.size() - 1)), false);
        dialog.setContentView(pager);
        dialog.show();
    }

    private static boolean contains(List<LocalMedia> medias, String path) {
        for (LocalMedia media : medias) {
            if (path != null && path.equals(media.getPath())) {
                return true;
            }
        }
        return false;
    }

    private static LocalMedia toLocalMedia(Context context, Uri uri) {
        String pictureType = context != null ? context.getContentResolver().getType(uri) : null;
        if (pictureType == null) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            pictureType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        if (pictureType == null) {
            // The picker was asked for pictures, so an unnamed one is taken as a JPEG.
            pictureType = "image/jpeg";
        }
        String path = uri.toString();
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && context != null) {
            String file = queryFilePath(context, uri);
            if (file != null && new File(file).canRead()) {
                path = file;
            }
        }
        return new LocalMedia(path, 0, PictureMimeType.isPictureType(pictureType), pictureType);
    }

    private static String queryFilePath(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // Providers without a file column (documents, cloud storage) leave the content Uri as the path.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Writes a JPEG copy of the picture, at most COMPRESS_MAX_SIDE pixels on its longer side, into
     * the cache folder. A picture that cannot be decoded is copied as it is. Without a readable
     * picture the media stays uncompressed.
     */
    private static void compress(Context context, Uri uri, LocalMedia media) {
        ContentResolver resolver = context.getContentResolver();
        File dir = PictureFileUtils.getCacheDir(context);
        dir.mkdirs();
        File out = new File(dir, "compress_" + System.currentTimeMillis() + "_" + (compressCount++) + ".jpg");
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = resolver.openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > COMPRESS_MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap;
            try (InputStream in = resolver.openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            try (FileOutputStream os = new FileOutputStream(out)) {
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, os);
                    bitmap.recycle();
                } else {
                    try (InputStream in = resolver.openInputStream(uri)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            os.write(buffer, 0, n);
                        }
                    }
                }
            }
            media.setCompressPath(out.getAbsolutePath());
            media.setCompressed(true);
        } catch (IOException | RuntimeException e) {
            out.delete();
        }
    }
}
