package com.brirator.common;

import android.app.Activity;
import android.app.Application;

import com.syvovan.network.ApiConfig;
import com.syvovan.network.ApiResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.utils.NetworkUtils;

/**
 * The app's config of the movie service (ZnqsyApi), registered with ConfigManager under
 * MovieServiceKey at start: the app's one server, gzip bodies, the signed-in user's token in the
 * "token" header, and the user told of failures by a toast.
 */
public class ZnqsyApiConfig implements ApiConfig {

    /**
     * PrefsUtils key of the token that api/user/oauthlogin gave; empty while nobody is signed in.
     */
    public static final String KEY_TOKEN = "token";

    private static final String TAG = "ZnqsyApiConfig";

    private final Application application;

    public ZnqsyApiConfig(Application application) {
        this.application = application;
    }

    @Override
    public String getBaseURL() {
        return NetworkUtils.getServerUrl();
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        return null;
    }

    @Override
    public boolean isNeedGZip() {
        return true;
    }

    @Override
    public Map<String, String> getHttpHeader() {
        Map<String, String> headers = new HashMap<>();
        String token = PrefsUtils.getString(application, KEY_TOKEN, "");
        if (!token.isEmpty()) {
            headers.put("token", token);
        }
        return headers;
    }

    @Override
    public void dealDataAllBack(ApiResponse response) {
        Logger.info("response ok:" + response.isRightCodeResponse(), TAG);
    }

    /**
     * The server no longer knows the token: it is dropped, so later calls go out signed out.
     */
    @Override
    public void onTokenOutTime() {
        PrefsUtils.putString(application, KEY_TOKEN, "");
    }

    @Override
    public void interceptError() {
        ToastManager.getInstance().showFailTip(application, application.getString(R.string.net_service_error));
    }

    @Override
    public void onBusinessError(String message) {
        ToastManager.getInstance().showFailTip(application, message);
    }

    @Override
    public void onNetworkError(Throwable t) {
        ToastManager.getInstance().showFailTip(application, application.getString(R.string.net_request_failed));
    }

    @Override
    public void dismissLoading() {
        LoadingDialogManager.getInstance().dismiss();
    }

    @Override
    public void showLoading(Activity activity, String message, boolean cancelable) {
        LoadingDialogManager.getInstance().show(activity, cancelable, message);
    }
}
