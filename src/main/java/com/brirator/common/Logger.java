/*
 * Static Android logging wrapper that stays silent until enabled is set; lines are tagged with the
 * calling class, method and line unless a tag is given, and only the first given tag counts.
 */
package com.brirator.common;

import android.util.Log;

public class Logger {
    public static boolean enabled = false;
    public static String tagPrefix = "";

    private static String callerTag() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // Index 4 skips the frames of the stack-trace call itself, callerTag and info or error,
        // and lands on their caller; calling callerTag from another depth would name the wrong
        // frame.
        StackTraceElement t = stackTrace[4];
        String f = t.getClassName();
        String tag = String.format("%s.%s(L:%d)", f.substring(f.lastIndexOf(".") + 1), t.getMethodName(), t.getLineNumber());
        if (tagPrefix != null && !tagPrefix.isEmpty()) {
            tag = tagPrefix + ":" + tag;
        }
        return tag;
    }

    public static void info(String msg, String... tag) {
        if (enabled) {
            if (null != tag && tag.length > 0) {
                Log.i(tag[0], msg);
            } else {
                Log.i(callerTag(), msg);
            }
        }
    }

    public static void error(String msg, String... tag) {
        if (enabled) {
            if (null != tag && tag.length > 0) {
                Log.e(tag[0], msg);
            } else {
                Log.e(callerTag(), msg);
            }
        }
    }
}
