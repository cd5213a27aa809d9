/*
 * Asks the Android media scanner to index local files so they appear in the media library; the
 * File overload passes each file's absolute path on, one at a time.
 */
package com.brirator.common;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * 通知系统媒体库或存储卡，扫描文件
 */
public class MediaScanner {

    /**
     * 通知系统媒体库或存储卡，扫描存储在本地的多媒体资源文件
     */
    public static void scanFiles(Context context, String... paths) {

        // Null MIME types and a null listener are passed, so there is no completion callback.
        MediaScannerConnection.scanFile(context.getApplicationContext(), paths, null, null);
    }

    /**
     * 通知系统媒体库或存储卡，扫描存储在本地的多媒体资源文件
     */
    public static void scanFiles(Context context, File... files) {

        for (File file : files) {

            scanFiles(context, file.getAbsolutePath());
        }
    }


}
