/*
 * Fetches Firebase Remote Config values and caches them in AppDataStore, then reads the cached ad
 * config JSON back to answer URL and update queries. fetchRemoteConfig starts an asynchronous
 * fetch; only its completion listener writes the cache and posts a RemoteConfigUpdateEvent. The
 * getters never contact Firebase themselves. They parse the stored JSON on each call, so they
 * return defaults or null until a successful fetch has stored a non-empty ad config.
 */
package privavo.com.android.vidlike.push;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import privavo.com.android.vidlike.MyApp;
import privavo.com.android.vidlike.utils.AppDataStore;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ly.ad.manage.Logger;
import com.ly.ad.manage.bean.AdsConfigEntity;
import privavo.com.android.vidlike.utils.LogUtils;
import com.brirator.common.RemoteConfigUpdateEvent;

import org.greenrobot.eventbus.EventBus;

public class FirebaseRemoteManager {

    private static String logTag = "OverSeaLog_FirebaseRemoteManager";

    /**
     * Uses the non-forced path, so a fetch only happens while no "app_recommend" value has been
     * cached yet.
     */
    public static void fetchRemoteConfig() {
        fetchRemoteConfig(false);
    }

    public static void fetchRemoteConfig(final boolean isUpdate) {
        String appConfig = AppDataStore.getString(MyApp.getInstance(), "app_recommend");
        LogUtils.debug(logTag, "firebaseRemoteConfig fetch() update:" + isUpdate + ", appConfig:" + appConfig);
        // A cached recommendation means a fetch already succeeded, so later calls fetch again only
        // when isUpdate is true.
        if (!TextUtils.isEmpty(appConfig) && !isUpdate) {
            return;
        }

        final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // The fetch is asynchronous: this method returns before any value is stored, and all
        // writes happen later in onComplete.
        firebaseRemoteConfig.fetch()
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            // Activation makes the fetched values visible to the getString and
                            // getBoolean calls below.
                            firebaseRemoteConfig.activateFetched();
                            boolean appwallShow = false;
                            String appRecommend = null;
                            String appUpdate = null;
                            String adConfigStr = null;
                            // If any read throws, the reads after it are skipped and keep their
                            // initial values, so appwallShow would still be stored as false
                            // further down.
                            try {
                                appRecommend = firebaseRemoteConfig.getString("app_recommend");
                                appwallShow = firebaseRemoteConfig.getBoolean("appwall_show");
                                appUpdate = firebaseRemoteConfig.getString("app_update");
                                adConfigStr = firebaseRemoteConfig.getString(AppDataStore.AD_CONFIG_KEY);
                            } catch (Exception e) {
                                Logger.d(logTag, "firebaseRemoteConfig error:" + e.toString());
                                e.printStackTrace();
                            }

                            Logger.d(logTag, "firebaseRemoteConfig appRecommend: " + appRecommend);
                            boolean isUpdateRecommend = false;
                            // An empty value leaves the previously cached recommendation in place
                            // and raises no update flag.
                            if (!TextUtils.isEmpty(appRecommend)) {
                                AppDataStore.putString(MyApp.getInstance(), "app_recommend", appRecommend);
                                isUpdateRecommend = true;
                            }

                            // Read outside the try block and saved on every successful fetch,
                            // whether the value is empty or not.
                            String ctkVideoStyleStr = firebaseRemoteConfig.getString("ctk_video_style");
                            AppDataStore.saveCtkVideoStyle(ctkVideoStyleStr);

                            AppDataStore.putBoolean(MyApp.getInstance(), AppDataStore.APPWALL_SHOW_KEY, appwallShow);

                            Logger.d(logTag, "firebaseRemoteConfig appUpdate: " + appUpdate + ", ctk_video_style:" + ctkVideoStyleStr);
                            boolean isUpdateApp = false;
                            // Same rule as the recommendation: only a non-empty value overwrites
                            // the cache and sets its flag.
                            if (!TextUtils.isEmpty(appUpdate)) {
                                AppDataStore.putString(MyApp.getInstance(), "app_update", appUpdate);
                                isUpdateApp = true;
                            }

                            // The ad config is cached when present but never triggers the event on
                            // its own.
                            if (!TextUtils.isEmpty(adConfigStr)) {
                                AppDataStore.putString(MyApp.getInstance(), AppDataStore.AD_CONFIG_KEY, adConfigStr);
                            }

                            // For example, an empty app_recommend and a non-empty app_update post
                            // an event with (false, true); if both are empty, nothing is posted.
                            if (isUpdateRecommend || isUpdateApp) {
                                EventBus.getDefault().post(new RemoteConfigUpdateEvent(isUpdateRecommend, isUpdateApp));
                            }

                        } else {
                            // On failure no stored value is touched, so earlier cached values stay
                            // in effect.
                            Logger.d(logTag, "firebaseRemoteConfig Fetch Failed");
                        }
                    }
                });
    }

    /**
     * Parses the cached ad config on every call and keeps the built-in default URL when nothing is
     * cached, the JSON is malformed, parsing yields null, or game_url is empty.
     */
    public static String getGameUrl(Context context) {
        String gameUrl = "http://www.vendor.example/list.html";
        String adConfigStr = AppDataStore.getString(context, AppDataStore.AD_CONFIG_KEY);
        if (!TextUtils.isEmpty(adConfigStr)) {
            try {
                AdsConfigEntity adsConfigEntity = new Gson().fromJson(adConfigStr, AdsConfigEntity.class);
                if (adsConfigEntity != null) {
                    gameUrl = adsConfigEntity.getGame_url();
                    if (TextUtils.isEmpty(gameUrl)) {
                        gameUrl = "http://www.vendor.example/list.html";
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        Logger.d(logTag, "firebaseRemoteConfig getGameUrl:" + gameUrl);
        return gameUrl;
    }

    /**
     * Follows the same fallback rules as getGameUrl. The default value ends with an empty query
     * parameter, so a search term can be appended to it directly.
     */
    public static String getSearchUrl(Context context) {
        String searchUrl = "https://www.google.com/search?q=";
        String adConfigStr = AppDataStore.getString(context, AppDataStore.AD_CONFIG_KEY);
        if (!TextUtils.isEmpty(adConfigStr)) {
            try {
                AdsConfigEntity adsConfigEntity = new Gson().fromJson(adConfigStr, AdsConfigEntity.class);
                if (adsConfigEntity != null) {
                    searchUrl = adsConfigEntity.getSearch_url();
                    if (TextUtils.isEmpty(searchUrl)) {
                        searchUrl = "https://www.google.com/search?q=";
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        Logger.d(logTag, "firebaseRemoteConfig getSearchUrl:" + searchUrl);
        return searchUrl;
    }

    /**
     * Returns the whole parsed entity, or null when no ad config is cached or the JSON is
     * malformed, so callers must handle null.
     */
    public static AdsConfigEntity getUpdateInfo(Context context) {
        AdsConfigEntity adsConfigEntity = null;
        String adConfigStr = AppDataStore.getString(context, AppDataStore.AD_CONFIG_KEY);
        if (!TextUtils.isEmpty(adConfigStr)) {
            try {
                adsConfigEntity = new Gson().fromJson(adConfigStr, AdsConfigEntity.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        Logger.d(logTag, "firebaseRemoteConfig getUpdateInfo:" + adsConfigEntity);
        return adsConfigEntity;
    }

}
