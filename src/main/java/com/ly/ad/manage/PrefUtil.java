package com.ly.ad.manage;

import android.content.Context;

import privavo.com.android.vidlike.utils.AppDataStore;

/**
 * The ad module's view of the app's saved values: the ads config JSON is the one remote config
 * stores in AppDataStore under AD_CONFIG_KEY.
 */
public class PrefUtil {

    public static final String KEY_APP_ADS_CONFIG = AppDataStore.AD_CONFIG_KEY;

    /**
     * "" when nothing is stored under the key.
     */
    public static String getString(Context context, String key) {
        return AppDataStore.getString(context, key);
    }
}
