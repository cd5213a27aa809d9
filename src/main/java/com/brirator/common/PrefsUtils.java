/*
 * Reads and writes single values in the app-private SharedPreferences file named default, opening
 * it on each call from the given context.
 */
package com.brirator.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {
    /**
     * Shared by all put methods and replaced by a fresh editor on each call, so nothing carries
     * over between calls.
     */
    private static SharedPreferences.Editor editor;

    public static void putInt(Context context, String name, int value) {
        SharedPreferences preferences = context.getSharedPreferences("default", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putInt(name, value);
        // commit writes synchronously before returning, as putBoolean also does, while putString
        // uses apply and returns before the write reaches disk.
        editor.commit();
    }

    /**
     * The Boolean argument is unboxed when passed to the editor, so null throws
     * NullPointerException.
     */
    public static void putBoolean(Context context, String name, Boolean value) {
        SharedPreferences preferences = context.getSharedPreferences("default", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putBoolean(name, value);
        editor.commit();
    }

    public static boolean getBoolean(Context context, String name, boolean defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences("default", Context.MODE_PRIVATE);
        return preferences.getBoolean(name, defaultValue);
    }

    public static void putString(Context context, String name, String Value) {
        SharedPreferences preferences = context.getSharedPreferences("default", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putString(name, Value);
        editor.apply();
    }

    public static String getString(Context context, String name, String defValue) {
        SharedPreferences preferences = context.getSharedPreferences("default", Context.MODE_PRIVATE);
        return preferences.getString(name, defValue);
    }


}
