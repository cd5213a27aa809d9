package privavo.com.android.vidlike.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps its files: everything lives under "VidLike" on the external storage.
 */
public class StorageUtils {

    /**
     * The external storage root when it is usable and has room for a file of the given size;
     * otherwise the marker "STORAGE_ERROR" or "NO_SPACE".
     */
    public static String getStoragePath(Context context, long fileSize) {
        File root = Environment.getExternalStorageDirectory();
        if (root == null || !(root.isDirectory() || root.mkdirs())) {
            return "STORAGE_ERROR";
        }
        if (root.getUsableSpace() < fileSize) {
            return "NO_SPACE";
        }
        return root.getAbsolutePath();
    }

    /**
     * Edited videos saved as drafts.
     */
    public static String getDraftDirectory() {
        return appDir("Drafts/Videos");
    }

    /**
     * Edited images saved as drafts.
     */
    public static String getStorageDirectory() {
        return appDir("Drafts/Images");
    }

    /**
     * Edited images saved to the album, beside the downloaded images.
     */
    public static String getAlbumDirectory() {
        return appDir("Images");
    }

    /**
     * Copies of edited videos, beside the downloaded videos.
     */
    public static String getCopyDir() {
        return appDir("Videos");
    }

    private static String appDir(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "VidLike/" + name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
