// Stand-in for the uuzuche lib_zxing library (not served by any registry): the QR scanning screen.
// This build has no camera. What the camera would see is a picture a run supplies: the file named by
// the Java system property "capture.image". It is decoded with ZXing's core QR reader; the screen
// returns at once with RESULT_OK, result type success and the decoded text, or, with no picture or
// no readable code in it, RESULT_CANCELED and a failed result type, which callers report as a
// failed scan.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = System.getProperty("capture.image");
        String text = decode(path == null ? null : picture(path));
        Bundle bundle = new Bundle();
        bundle.putInt(CodeUtils.RESULT_TYPE, text == null ? CodeUtils.RESULT_FAILED : CodeUtils.RESULT_SUCCESS);
        bundle.putString(CodeUtils.RESULT_STRING, text == null ? "" : text);
        Intent result = new Intent();
        result.putExtras(bundle);
        setResult(text == null ? RESULT_CANCELED : RESULT_OK, result);
        finish();
    }

    /** The picture in the file, or null when there is none. */
    private static Bitmap picture(String path) {
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** The text of the QR code in the picture, or null. */
    private static String decode(Bitmap picture) {
        if (picture == null) {
            return null;
        }
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
