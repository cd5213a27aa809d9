package com.ly.ad.manage;

import com.brirator.common.LogUtils;

/**
 * Debug log of the ad module; prints through the common logger, so only while its debug flag is
 * set.
 */
public class Logger {

    public static void d(String tag, String msg) {
        LogUtils.debug(tag, msg);
    }
}
