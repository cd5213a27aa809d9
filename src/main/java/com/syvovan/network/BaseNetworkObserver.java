/*
 * Base RxJava observer that sorts each emitted response into success or one of several failure
 * paths and reports them to the ApiConfig registered under the subclass's service key. onNext
 * calls dispatchResult, which checks for null and passes every response to dealDataAllBack. It
 * then calls onResponse or onFailure depending on isRightCodeResponse. onFailure checks token
 * expiry first, then intercepted codes, and otherwise reports a business error. Each callback
 * lookup skips the call when no config is registered.
 */
package com.syvovan.network;

import io.reactivex.observers.DisposableObserver;
import android.app.Activity;

import com.brirator.common.Logger;

public abstract class BaseNetworkObserver<P extends ApiResponse> extends DisposableObserver {

    private boolean showLoading;
    private boolean cancelable;
    private String loadingMessage;
    private Activity activity;

    /**
     * Loading UI is off by default: showLoadingIfNeeded and dismissLoadingIfNeeded do nothing
     * while showLoading is false.
     */
    public BaseNetworkObserver() {
        showLoading = false;
        cancelable = true;
        loadingMessage = "";
    }

    /**
     * Both raw entry points cast the object to P unchecked and route it to onFailure.
     */
    public void onNextRaw(Object obj) {
        onFailure((P) obj);
    }

    public void onErrorRaw(Object obj) {
        onFailure((P) obj);
    }

    @Override
    public void onNext(Object object) {
        dispatchResult((P) object);
    }

    @Override
    public void onStart() {
        super.onStart();
        showLoadingIfNeeded();
    }

    /**
     * A stream error dismisses loading, logs, reports through onNetworkError and then signals
     * onLoadingChanged(true); onComplete signals false.
     */
    @Override
    public void onError(Throwable t) {
        dismissLoadingIfNeeded();
        Logger.error(t.toString(), "HTTP ERROR");
        onNetworkError(t);
        onLoadingChanged(true);
    }

    @Override
    public void onComplete() {
        onLoadingChanged(false);
    }

    public void onLoadingChanged(boolean isError) {

    }

    /**
     * Final, so subclasses hook in through onResponse and onFailure rather than here; loading is
     * dismissed before any result handling.
     */
    public final void dispatchResult(P response) {
        dismissLoadingIfNeeded();
        // A null response is reported as a network error carrying an IllegalArgumentException, and
        // it never reaches onFailure.
        if (response == null) {
            onNullResponse();
            return;
        }

        ApiConfig callback = getCallback();
        if (callback != null) {
            // dealDataAllBack sees every non-null response, successful or not, before it is
            // classified.
            callback.dealDataAllBack(response);
        }

        if (response.isRightCodeResponse()) {
            onResponse(response);
        } else {
            onFailure(response);
        }
    }

    public void onNullResponse() {
        onNetworkError(new IllegalArgumentException("response is null"));
    }

    public void onResponse(P response) {

    }

    public void onFailure(P response) {
        // Order matters: a response that is both token-expired and intercepted triggers only
        // onTokenOutTime.
        if (response.isTokenOutTime()) {
            ApiConfig callback = getCallback();
            if (callback != null) {
                callback.onTokenOutTime();
            }
        }
        else if (response.isInterceptErrorCode()) {
            ApiConfig callback = getCallback();
            if (callback != null) {
                callback.interceptError();
            }
        } else {
            onBusinessError(response);
        }
    }

    public void onBusinessError(P response) {
        ApiConfig callback = getCallback();
        if (callback != null) {
            callback.onBusinessError(response.getErrorCodeMsg());
        }
    }

    public void onNetworkError(Throwable t) {
        ApiConfig callback = getCallback();
        if (callback != null) {
            callback.onNetworkError(t);
        }
    }

    /**
     * ResponseTransformer calls this before the response reaches onNext.
     */
    public abstract void onDataReady(P response);

    public void dismissLoadingIfNeeded() {
        if (showLoading) {
            ApiConfig callback = getCallback();
            if (callback != null) {
                callback.dismissLoading();
            }
        }
    }

    public void showLoadingIfNeeded() {
        if (showLoading) {
            ApiConfig callback = getCallback();
            if (callback != null) {
                callback.showLoading(activity, loadingMessage, cancelable);
            }
        }
    }

    /**
     * Looked up on every call, so a config registered or replaced after subscription takes effect;
     * null means no callbacks run.
     */
    private ApiConfig getCallback() {
        return ConfigManager.getInstance().get(getServiceKey());
    }

    public abstract String getServiceKey();

}
