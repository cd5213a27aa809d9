/*
 * Opens the system app-details settings page for the given package; the result returns to the
 * activity's onActivityResult with request code 14.
 */
package com.brirator.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 *
 * 启动设置的工具类 方便跳转到设置界面的操作
 */
public class SettingsLauncher {

    /**
     * 启动指定的应用设置界面
     */
    public static void openAppSettings(Activity activity, String packageName){

        Uri uri = Uri.parse("package:" + packageName);
        Intent intent= new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,uri);
        activity.startActivityForResult(intent,14);
    }
}
