/*
 * Holds one ad placement per page, parsed from the JSON list stored under KEY_ADS_JSON. The first
 * getAdConfigInfo loads it lazily, and updateData reloads it on demand.
 */
package privavo.com.android.vidlike.common.singleton;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ly.ad.manage.bean.AdConfigInfo;

import privavo.com.android.vidlike.utils.AppDataStore;
import privavo.com.android.vidlike.utils.JsonUtils;
import privavo.com.android.vidlike.utils.LogUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oversea.com.android.app.core.base.CoreApplication;

/**
 * 广告配置 (the ad placements of the server's ads config, by page)
 */

public class AdsConfigManager {
    /**
     * Keyed by AdConfigInfo.getPage(); a later entry with the same page replaces an earlier one.
     */
    private final Map<String, AdConfigInfo> adConfigs = new ConcurrentHashMap<>();
    private boolean loaded;
    private static AdsConfigManager instance;

    public static AdsConfigManager getInstance() {
        if (instance == null) {
            synchronized (AdsConfigManager.class) {
                if (instance == null) {
                    instance = new AdsConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the placements stored under KEY_ADS_JSON again (CommonApiUtils.updateAdsConfigData).
     */
    public void updateData() {
        // Set first, so an empty or unparsable store still counts as loaded and getAdConfigInfo
        // does not retry it on each call.
        loaded = true;
        String json = AppDataStore.getString(CoreApplication.getInstance(), AppDataStore.KEY_ADS_JSON);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            List<AdConfigInfo> list = JsonUtils.gson.fromJson(json, new TypeToken<List<AdConfigInfo>>() {
            }.getType());
            // Cleared only after a successful parse, so a bad JSON string keeps the previous
            // placements.
            adConfigs.clear();
            for (AdConfigInfo info : list) {
                adConfigs.put(info.getPage(), info);
            }
        } catch (Exception e) {
            // A parse failure is only logged; callers then see the old map, or an empty one.
            LogUtils.warn("OverSeaLog_AdsConfigManager", "updateData error:" + e.getMessage());
        }
    }

    /**
     * The placement for this page, or null when the config has none.
     */
    public AdConfigInfo getAdConfigInfo(String page) {
        if (!loaded) {
            updateData();
        }
        return adConfigs.get(page);
    }
}
