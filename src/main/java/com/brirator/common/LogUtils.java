package com.brirator.common;

import android.util.Log;

/**
 * The base logger under the app's log helpers; prints only while isDebug is set.
 */
public class LogUtils {

    public static boolean isDebug = false;

    public static void debug(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, msg);
        }
    }
}
