/*
 * Resolves Facebook placement ids from an ads config stored as JSON in preferences, falling back
 * to the defaults in AdsManager's static fields. Each getter reads and parses the stored string
 * anew on every call, so a config saved later takes effect on the next call.
 */
package com.ly.ad.manage;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ly.ad.manage.bean.AdsConfigEntity;

public class FirebaseManager {

    public static String getFacebookNativeId(Context context) {
        String fbNativeId = AdsManager.facebook_native_placement_id;
        // An empty or missing entry skips parsing and keeps the default.
        String configInfo = PrefUtil.getString(context, PrefUtil.KEY_APP_ADS_CONFIG);
        if (!TextUtils.isEmpty(configInfo)) {
            Gson gson = new Gson();
            try {
                AdsConfigEntity adsConfigEntity = gson.fromJson(configInfo, AdsConfigEntity.class);
                // A null parse result, as for stored JSON null, or an empty id keeps the default,
                // so a partial config overrides only the ids it sets.
                if (adsConfigEntity != null && !TextUtils.isEmpty(adsConfigEntity.getFb_native_id())) {
                    fbNativeId = adsConfigEntity.getFb_native_id();
                }
            } catch (JsonSyntaxException e) {
                // Malformed JSON is logged and the default id returned instead of failing the
                // caller.
                e.printStackTrace();
            }
        }
        return fbNativeId;
    }

    public static String getFacebookInterstitialId(Context context) {
        String fbInterstitialId = AdsManager.facebook_interstitial_placement_id;
        String configInfo = PrefUtil.getString(context, PrefUtil.KEY_APP_ADS_CONFIG);
        if (!TextUtils.isEmpty(configInfo)) {
            Gson gson = new Gson();
            try {
                AdsConfigEntity adsConfigEntity = gson.fromJson(configInfo, AdsConfigEntity.class);
                if (adsConfigEntity != null && !TextUtils.isEmpty(adsConfigEntity.getFb_interstitial_id())) {
                    fbInterstitialId = adsConfigEntity.getFb_interstitial_id();
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return fbInterstitialId;
    }

}
