package com.ly.ad.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.rentetro.wpn.sdk.QAdLoader;
import com.rentetro.wpn.sdk.QAdSlot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** J54: the ad loaders and the ad manager, over the ad SDK stand-in where every load ends in its error. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private final List<String> errors = new ArrayList<>();

    @Test
    public void everyLoaderEndsInItsErrorCallback() {
        QAdLoader loader = new QAdLoader(RuntimeEnvironment.getApplication());
        QAdSlot slot = new QAdSlot().setCodeId("home_banner");

        loader.loadSplashAd(slot, listener(QAdLoader.SplashAdListener.class));
        loader.loadBannerAd(slot, listener(QAdLoader.BannerAdListener.class));
        loader.loadInteractionAd(slot, listener(QAdLoader.InteractionAdListener.class));
        loader.loadRewardVideoAd(slot, listener(QAdLoader.RewardVideoAdListener.class));
        loader.loadFullScreenVideoAd(slot, listener(QAdLoader.FullScreenVideoAdListener.class));
        loader.loadNativeAd(slot, listener(QAdLoader.NativeAdListener.class));

        assertEquals(List.of("SplashAdListener", "BannerAdListener", "InteractionAdListener",
                "RewardVideoAdListener", "FullScreenVideoAdListener", "NativeAdListener"), errors);
    }

    /** A listener that notes its onError and fails on anything else. */
    private <T> T listener(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (!method.getName().equals("onError")) {
                fail(type.getSimpleName() + "." + method.getName());
            }
            errors.add(type.getSimpleName());
            return null;
        }));
    }
}
