/*
 * Requests ads of six kinds. Each load method turns the caller's QAdSlot into an AdRequest through
 * buildRequest, creates a new ad object of the matching type, and passes it the stored Context,
 * the request and the caller's listener through init. Results come back asynchronously through the
 * listener interface declared beside each load method. Failures arrive through onError with a code
 * and a message.
 */
package com.rentetro.wpn.sdk;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

import adcore.AdRequest;

/**
 * 广告加载器
 */
public class QAdLoader {

    /**
     * Shared by every load call and passed to each ad object unchanged. For splash loads, a null
     * context makes QSplashAd.init log and return without calling the listener.
     */
    public Context context = null;

    public QAdLoader(Context context) {
        this.context = context;
    }

    /**
     * 开屏广告
     */
    public void loadSplashAd(QAdSlot adSlot, SplashAdListener listener) {
        // A new QSplashAd is created for each call, so every load keeps its own listener and
        // loaded-ad state. The caller gets that object back through onSplashAdLoad.
        AdRequest request = buildRequest(adSlot);
        QSplashAd splashAd = new QSplashAd();
        splashAd.init(context, request, listener);
    }
    public interface SplashAdListener {
        void onError(int errorCode, String errorMsg);
        void onSplashAdLoad(QSplashAd splashAd);
        /**
         * QSplashAd forwards this from the loader's container callback, passing the ViewGroup and
         * the express flag through unchanged.
         */
        void activateContainer(ViewGroup topOnContainer, boolean isExpress);
    }

    /**
     * 横幅广告
     */
    public void loadBannerAd(QAdSlot adSlot, BannerAdListener listener) {
        AdRequest request = buildRequest(adSlot);
        QBannerAd bannerAd = new QBannerAd();
        bannerAd.init(context, request, listener);
    }

    public interface BannerAdListener {
        void onError(int errorCode, String errorMsg);
        void onBannerAdLoad(QBannerAd bannerAd);
        void activateContainer(ViewGroup topOnContainer, boolean isExpress);
    }

    /**
     * 插屏广告
     */
    public void loadInteractionAd(QAdSlot adSlot, InteractionAdListener listener) {
        AdRequest request = buildRequest(adSlot);
        QInteractionAd interactionAd = new QInteractionAd();
        interactionAd.init(context, request, listener);
    }

    public interface InteractionAdListener {
        void onError(int errorCode, String errorMsg);
        void onInteractionAdLoad(QInteractionAd interactionAd);
    }

    /**
     * 激励视频广告
     */
    public void loadRewardVideoAd(QAdSlot adSlot, RewardVideoAdListener listener) {
        AdRequest request = buildRequest(adSlot);
        QRewardVideoAd rewardVideoAd = new QRewardVideoAd();
        rewardVideoAd.init(context, request, listener);
    }

    public interface RewardVideoAdListener {
        void onError(int errorCode, String errorMsg);
        void onRewardVideoAdLoad(QRewardVideoAd rewardVideoAd);
    }

    /**
     * 大图广告(全屏视频广告)
     */
    public void loadFullScreenVideoAd(QAdSlot adSlot, FullScreenVideoAdListener listener) {
        AdRequest request = buildRequest(adSlot);
        QFullScreenVideoAd fullScreenAd = new QFullScreenVideoAd();
        fullScreenAd.init(context, request, listener);
    }

    public interface FullScreenVideoAdListener {
        void onError(int errorCode, String errorMsg);
        void onFullScreenVideoAdLoad(QFullScreenVideoAd fullScreenAd);
    }

    /**
     * 信息流广告
     */
    public void loadNativeAd(QAdSlot adSlot, NativeAdListener listener) {
        AdRequest request = buildRequest(adSlot);
        QNativeAd nativeAd = new QNativeAd();
        nativeAd.init(context, request, listener);
    }

    public interface NativeAdListener {
        void onError(int code, String message);
        /**
         * Unlike the other listeners, this one receives a List of QNativeAd rather than a single
         * ad object.
         */
        void onNativeAdLoad(List<QNativeAd> ads);
    }

    /**
     * Copies every QAdSlot value into an AdRequest.Builder one to one, with some renamed: code id
     * becomes developerId, template becomes adStyle, close intent becomes intentExtra, showClose
     * becomes dislikeOn and showJump becomes jumpOn. adSlot must be non-null, because its getters
     * are called without a check.
     */
    public final AdRequest buildRequest(QAdSlot adSlot) {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.developerId = adSlot.getCodeId();
        builder.userId = adSlot.getUserID();
        builder.rewardName = adSlot.getRewardName();
        builder.mediaExtra = adSlot.getMediaExtra();
        builder.expressViewWidth = adSlot.getWidth();
        builder.expressViewHeight = adSlot.getHeight();
        builder.adCount = adSlot.getAdCount();
        builder.rewardCount = adSlot.getRewardAmount();
        builder.orientation = adSlot.getOrientation();
        builder.supportDeepLink = adSlot.isSupportDeepLink();
        builder.intentExtra = adSlot.getCloseIntent();
        builder.adStyle = adSlot.getTemplate();
        builder.dislikeOn = adSlot.isShowClose();
        builder.jumpOn = adSlot.isShowJump();
        return new AdRequest(builder);
    }

}
