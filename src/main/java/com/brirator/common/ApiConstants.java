package com.brirator.common;

import privavo.com.android.vidlike.utils.NetworkUtils;

/**
 * Base URL of RetrofitUtils' services: the app's one server setting.
 */
public class ApiConstants {

    public static final String BASE_URL = NetworkUtils.getServerUrl();
}
