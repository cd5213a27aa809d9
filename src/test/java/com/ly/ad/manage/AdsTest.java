/*
 * Drives the QAdLoader and AdsManager, whose every ad load here ends in its error path, through
 * listeners built by only(). Each such listener fails the test on any method but the one named and
 * appends its interface's simple name to the shared errors list, so each test checks both which
 * callbacks ran and their order. The third test checks that FirebaseManager's placement ids fall
 * back to the AdsManager constants until a saved ad config supplies its own.
 */
package com.ly.ad.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.rentetro.wpn.sdk.QAdLoader;
import com.rentetro.wpn.sdk.QAdSlot;

import backend.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import privavo.com.android.vidlike.utils.AppDataStore;
import privavo.com.android.vidlike.utils.DiskCache;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** J54: the ad loaders and the ad manager over the ad SDK stand-in, where every load ends in its error; the Facebook ad ids. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** The app's start calls the server once the main looper runs: the backend stand-in first. */
    @BeforeClass
    public static void backend() {
        // Runs once before any test, ahead of the application start that calls the server.
        TestBackend.url();
    }

    /**
     * Filled by every listener made by only() in the running test; JUnit creates a new instance
     * per test, so the list starts empty each time.
     */
    private final List<String> errors = new ArrayList<>();

    @Test
    public void everyLoaderEndsInItsErrorCallback() {
        // A single loader and one empty slot serve all six loads; each call must reach its
        // listener's onError before the next, as the order assert shows.
        QAdLoader loader = new QAdLoader(RuntimeEnvironment.getApplication());
        QAdSlot slot = new QAdSlot();

        loader.loadSplashAd(slot, only(QAdLoader.SplashAdListener.class, "onError"));
        loader.loadBannerAd(slot, only(QAdLoader.BannerAdListener.class, "onError"));
        loader.loadInteractionAd(slot, only(QAdLoader.InteractionAdListener.class, "onError"));
        loader.loadRewardVideoAd(slot, only(QAdLoader.RewardVideoAdListener.class, "onError"));
        loader.loadFullScreenVideoAd(slot, only(QAdLoader.FullScreenVideoAdListener.class, "onError"));
        loader.loadNativeAd(slot, only(QAdLoader.NativeAdListener.class, "onError"));

        // The order matches the order of the load calls, so each error callback runs synchronously
        // within its load call.
        assertEquals(List.of("SplashAdListener", "BannerAdListener", "InteractionAdListener",
                "RewardVideoAdListener", "FullScreenVideoAdListener", "NativeAdListener"), errors);
    }

    @Test
    public void theAdManagerReportsNoViewAndRoutesAPageErrorToThatPage() {
        // built at the start (MyApp); the default config asks source "1", which has no ads here
        AdsManager manager = AdsManager.getManager();
        // initData with the default config must report that no ad view is available through
        // onAdsViewNone.
        manager.setAdsListener(only(AdsManager.AdsListener.class, "onAdsViewNone"));
        manager.initData(DiskCache.get(RuntimeEnvironment.getApplication()).getDefaultAdConfig(), false);

        manager.setVideoNativeAdViewListener(only(AdsManager.VideoNativeAdViewListener.class, "onAdsViewNone"));
        // A fresh DefultManager's handler receives an AD_LOAD_ERROR whose data names the carousel
        // page and ad type; the error must be routed to the video-native listener as
        // onAdsViewNone.
        Message error = Message.obtain(new DefultManager().handler, DefultManager.AD_LOAD_ERROR);
        error.getData().putString("page", DefultManager.AD_video_carousel);
        error.getData().putString("adType", DefultManager.carousel);
        error.sendToTarget();
        // The message is only handled when the main looper runs, so idle() dispatches it before
        // the assert.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("AdsListener", "VideoNativeAdViewListener"), errors);
    }

    @Test
    public void facebookIdsComeFromTheSavedAdsConfigElseThePlaceholders() {
        Context context = RuntimeEnvironment.getApplication();
        // With no saved ad config, the native id is the AdsManager placeholder constant.
        assertEquals(AdsManager.facebook_native_placement_id, FirebaseManager.getFacebookNativeId(context));

        // as remote config saves it
        AppDataStore.putString(context, AppDataStore.AD_CONFIG_KEY, "{\"fb_native_id\":\"native-7\"}");
        // The fb_native_id key of the saved JSON overrides the native id.
        assertEquals("native-7", FirebaseManager.getFacebookNativeId(context));
        // The saved config only names a native id, so the interstitial id still falls back to its
        // placeholder.
        assertEquals(AdsManager.facebook_interstitial_placement_id, FirebaseManager.getFacebookInterstitialId(context));
    }

    /** A listener that notes the one call it expects and fails on any other. */
    private <T> T only(Class<T> type, String expected) {
        // A dynamic proxy implements the listener interface: any method other than the expected
        // name fails the test, and the expected one records the interface's simple name and
        // returns null.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (!method.getName().equals(expected)) {
                fail(type.getSimpleName() + "." + method.getName());
            }
            errors.add(type.getSimpleName());
            return null;
        }));
    }
}
