package com.syvovan.network;

import android.app.Activity;

import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * What a component registers with ConfigManager under its service key: where its server is, how
 * requests are sent, and what happens on the response codes BaseNetworkObserver routes.
 */
public interface ApiConfig {

    String getBaseURL();

    /**
     * A client used as is; null lets RetrofitProvider build one with the headers and gzip below.
     */
    OkHttpClient getOkHttpClient();

    boolean isNeedGZip();

    /**
     * Headers added to every request.
     */
    Map<String, String> getHttpHeader();

    /**
     * Sees every non-null response before it is routed.
     */
    void dealDataAllBack(ApiResponse response);

    void onTokenOutTime();

    void interceptError();

    void onBusinessError(String message);

    void onNetworkError(Throwable t);

    void dismissLoading();

    void showLoading(Activity activity, String message, boolean cancelable);
}
