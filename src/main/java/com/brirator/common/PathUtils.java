package com.brirator.common;

import android.os.Environment;

import java.io.File;

import privavo.com.android.vidlike.MyApp;

/**
 * Folders of the video-to-GIF tool. Each getter creates its folder when it is missing.
 */
public class PathUtils {

    /**
     * The frames extracted from the video, in the app's cache.
     */
    public static String getFrameCacheDir() {
        return ensure(new File(MyApp.getInstance().getCacheDir(), "frames"));
    }

    /**
     * The saved GIFs, beside the app's other saved files (VidLike/GIFs on the external storage).
     */
    public static String getGifSaveDir() {
        return ensure(new File(Environment.getExternalStorageDirectory(), "VidLike/GIFs"));
    }

    private static String ensure(File dir) {
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
