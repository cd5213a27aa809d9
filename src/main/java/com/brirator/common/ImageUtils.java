package com.brirator.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The picture check of the image tools and the bitmap writer.
 */
public class ImageUtils {

    /**
     * Longer side over shorter side above this makes a picture too long for the editors.
     */
    private static final int MAX_RATIO = 3;

    /**
     * True when the picture is too long (its longer side more than three times the shorter);
     * throws when the file is not a picture.
     */
    public static boolean isValidPicture(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IllegalArgumentException("not a picture: " + path);
        }
        int longer = Math.max(options.outWidth, options.outHeight);
        int shorter = Math.min(options.outWidth, options.outHeight);
        return longer > shorter * MAX_RATIO;
    }

    /**
     * Writes the bitmap as a JPEG file; false when the file can not be written.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            LogUtils.error("ImageUtils", "saveBitmap " + path + ": " + e.getMessage());
            return false;
        }
    }
}
