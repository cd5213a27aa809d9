/*
 * Returns the absolute path of the context's internal, app-private cache directory as a plain
 * string.
 */
package com.brirator.common;

import android.content.Context;

import androidx.annotation.NonNull;

public class CacheDirUtils {
    @NonNull
    public static String getCacheDirPath(Context context){
        return context.getCacheDir().getAbsolutePath();
    }
}
