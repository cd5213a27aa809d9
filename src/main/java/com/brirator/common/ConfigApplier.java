package com.brirator.common;

import android.app.Application;
import android.content.Context;

import com.evtaro.znqsy.service.znqsy.response.LoadconfBean;

/**
 * Keeps the service configuration from api/sys/loadconf in the preferences, where the screens
 * read it. Until a configuration has arrived, ads count as off.
 */
public class ConfigApplier {

    private static final String KEY_AD_ENABLED = "conf_ad_enabled";

    public static void apply(Application application, LoadconfBean conf) {
        PrefsUtils.putBoolean(application, KEY_AD_ENABLED, conf.isAdEnabled());
    }

    public static boolean isAdEnabled(Context context) {
        return PrefsUtils.getBoolean(context, KEY_AD_ENABLED, false);
    }
}
