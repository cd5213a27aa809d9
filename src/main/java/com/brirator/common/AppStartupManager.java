/*
 * Singleton that the app registers as an activity lifecycle callback. On every activity resume it
 * may start two network requests: one for user info and one for the service configuration. All
 * requests run through RequestExecutor into one shared CompositeDisposable, and each subscriber
 * removes itself from it when its loading state changes. The guard fields confCallback and
 * devCodeCallback keep at most one config request and one device-code request pending from this
 * class. confLoaded stops further config requests after a non-null result, and storageReady is set
 * by the user callback once a user is saved.
 */
package com.brirator.common;

import privavo.com.android.vidlike.utils.NetworkUtils;
import io.reactivex.disposables.CompositeDisposable;
import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.syvovan.commonmodel.model.User;
import com.syvovan.commonmodel.network.movie.MovieResponseWrapper;
import com.syvovan.commonmodel.network.movie.MovieSubscriber;
import com.evtaro.znqsy.service.znqsy.response.InitdevcodeBean;
import com.evtaro.znqsy.service.znqsy.response.LoadconfBean;

/**
 *
 * 这是一个管理App启动时初始化需要的网络请求的类 单例模式
 * 在Activity的onResume生命周期中，初始化用户信息和服务配置信息
 */
public class AppStartupManager implements Application.ActivityLifecycleCallbacks{


    /**
     * Shared container for every request started here; each subscriber removes itself, so finished
     * requests are not kept.
     */
    private CompositeDisposable requests;

    /**
     * Set to true only after a user was saved; while it is false, each resume with the permission
     * granted starts another user request.
     */
    private boolean storageReady;

    /**
     * Becomes true only when a non-null config arrives; after that, resumes start no more config
     * requests.
     */
    private volatile boolean confLoaded;

    /**
     * Non-null while a config request is pending; its own onLoadingChanged sets it back to null.
     */
    private MovieSubscriber<LoadconfBean> confCallback;

    /**
     * Non-null while a device-code request is pending; cleared the same way as confCallback.
     */
    private MovieSubscriber<InitdevcodeBean> devCodeCallback;

    private final static AppStartupManager INSTANCE = new AppStartupManager();

    public static AppStartupManager getInstance() {
        return INSTANCE;
    }


    private AppStartupManager() {
        requests = new CompositeDisposable();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {

        requestUserIfStorageReady(activity);
        fetchConf();

    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }


    /**
     * 如果具有系统写权限，并且 尚未获取到用户信息，则执行相关操作
     */
    private void requestUserIfStorageReady(Context context) {

        // Both conditions are needed: without the permission no request is made, and once a user
        // is stored it is not fetched again.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && !storageReady) {

            fetchUser();

        }
    }

    /**
     * 标识是否已经获取并保存了用户信息
     */
    public void setStorageReady(boolean ready) {

        storageReady = ready;
    }


    /**
     * 启动请求设备码的请求
     */
    public void fetchDevCode() {

        // Skipped when offline or when a request is already pending; a later call can try again.
        if (NetworkUtils.isNetworkAvailable() && devCodeCallback == null) {

            devCodeCallback = new MovieSubscriber<InitdevcodeBean>() {
                @Override
                public void onContent(MovieResponseWrapper<InitdevcodeBean> response, InitdevcodeBean data) {

                    if (data != null){

                        // Writes the returned device code to the file at AppConfig.getFilePath().
                        FileUtils.writeFile(AppConfig.getFilePath(),data.getDevCode());

                    }
                }

                @Override
                public void onLoadingChanged(boolean loading) {
                    super.onLoadingChanged(loading);
                    // Clearing the field on each loading change lets the next call start a new
                    // request.
                    devCodeCallback = null;
                    requests.remove(this);
                }
            };
            new RequestExecutor().execute(requests, new InitdevcodeRequest(), devCodeCallback);
        }
    }

    /**
     * 启动请求用户身份信息的请求
     */
    public void fetchUser() {

        // Unlike the other two requests, this one has no pending guard, so every call starts a new
        // request.
        new RequestExecutor().execute(requests, new GetUinfoRequest(), new MovieSubscriber<User>() {

            @Override
            public void onLoadingChanged(boolean loading) {

                super.onLoadingChanged(loading);
                requests.remove(this);
            }

            @Override
            public void onContent(MovieResponseWrapper<User> response, User data) {

                // Saving needs the application from AppContextHolder; if that is null the user is
                // dropped, storageReady stays false, and the next resume asks again.
                if (data != null && AppContextHolder.INSTANCE.get().getApplication() != null) {

                    UserRepository
                            .Companion.getInstance(AppContextHolder.INSTANCE.get().getApplication())
                            .saveUser(data);

                    AppStartupManager.getInstance().setStorageReady(true);
                }
            }
        });
    }

    /**
     * 获取服务功能的相关配置信息
     */
    private void fetchConf() {

        if (confCallback == null && !confLoaded) {

            confCallback = new MovieSubscriber<LoadconfBean>() {

                @Override
                public void onContent(MovieResponseWrapper<LoadconfBean> response, LoadconfBean conf) {

                    if (conf != null) {

                        // The flag is set before the config is applied, so later resumes skip the
                        // request; a null conf leaves it false, so the next resume retries.
                        AppStartupManager.this.confLoaded = true;
                        ConfigApplier.apply(AppContextHolder.INSTANCE.get().getApplication(),conf);

                    }
                }

                @Override
                public void onLoadingChanged(boolean loading) {

                    super.onLoadingChanged(loading);
                    confCallback = null;
                    requests.remove(this);
                }

            };
            confLoaded = false;
            // confCallback is assigned before execute, so a resume during the request sees it as
            // non-null and starts nothing.
            new RequestExecutor().execute(requests, new LoadconfRequest(), confCallback);
        }
    }
}
