package com.brirator.common;

import android.os.Environment;

import java.io.File;

/**
 * Settings of the tools part that live outside the app's private data.
 */
public class AppConfig {

    /**
     * The file keeping the device code the server gave (api/user/initdevcode), beside the app's
     * other files on the external storage.
     */
    public static String getFilePath() {
        return new File(Environment.getExternalStorageDirectory(), "VidLike/.devcode").getAbsolutePath();
    }
}
