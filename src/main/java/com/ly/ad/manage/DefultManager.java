/*
 * Receives ad-loading outcomes as Handler messages and routes each one to the matching AdsManager
 * per-page setter. Senders set what to COMPLETE, AD_LOAD_ERROR or AD_CLICK and put the page and ad
 * type strings under the Bundle keys "page" and "adType". COMPLETE messages also carry the loaded
 * views as a List of View in obj. The pair is checked against an if-else chain in a fixed order,
 * and pairs not listed fall back to AdsManager's general listener. release drops messages still
 * queued.
 */
package com.ly.ad.manage;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

public class DefultManager {

    public static final int AD_LOAD_ERROR = 0x3;
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * creates this object and runs handleMessage there. Creating it on a thread without a Looper
     * throws.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every routed branch calls AdsManager.getManager(), which is null until
            // AdsManager.Builder.builder() has run, so a message handled before that throws
            // NullPointerException.
            switch (msg.what) {
                case AD_LOAD_ERROR://加载错误
                    String errorAdType = msg.getData().getString("adType");
                    String errorPage = msg.getData().getString("page");
                    // Both strings must match, and the first true branch wins. Page "main" and
                    // page "home" with carousel go to different listeners. "home" is also distinct
                    // from home_carousel, which targets the home native listener further down.
                    if ("main".equals(errorPage) && "carousel".equals(errorAdType)) {//首页轮播
                        AdsManager.getManager().setLoadAdError();
                    } else if ("home".equals(errorPage) && "carousel".equals(errorAdType)) {
                        AdsManager.getManager().setHomeCarouselAdViewError();
                    } else if ("video".equals(errorPage) && "carousel".equals(errorAdType)) {//视频tab轮播
                        AdsManager.getManager().setVideoLoadCarouselAdViewError();
                    } else if ("video".equals(errorPage) && "banner".equals(errorAdType)) {
                        AdsManager.getManager().setVideoLoadBannerAdViewError();//视频tab banner广告
                    } else if ("mine".equals(errorPage) && "banner".equals(errorAdType)) {//我的mine页banner广告
                        AdsManager.getManager().setMineLoadBannerAdViewError();
                    } else if (AD_download_banner.equals(errorPage) && "banner".equals(errorAdType)) {//下载banner广告
                        AdsManager.getManager().setDownloadLoadBannerAdViewError();
                    } else if (AD_download_carousel.equals(errorPage) && "carousel".equals(errorAdType)) {//下载信息流广告
                        AdsManager.getManager().setDownloadLoadNativeAdViewError();
                    } else if (AD_bgm_banner.equals(errorPage) && "banner".equals(errorAdType)) {//bgm页，音频
                        AdsManager.getManager().setBgmLoadBannerAdViewError();
                    } else if (AD_videoplay_banner.equals(errorPage) && "banner".equals(errorAdType) ) {//视频播放页，视频
                        AdsManager.getManager().setVideoPlayBannerAdViewError();
                    } else if (AD_video_carousel.equals(errorPage) && "carousel".equals(errorAdType)  ) {
                        AdsManager.getManager().setVideoNativeAdViewError();
                    } else if (AD_home_carousel.equals(errorPage) && "carousel".equals(errorAdType)  ) {
                        AdsManager.getManager().setHomeLoadNativeAdViewError();
                    } else if (AD_find_carousel.equals(errorPage) && "carousel".equals(errorAdType)  ) {//发现页信息流
                        AdsManager.getManager().setFindLoadNativeAdViewError();
                    } else {
                        AdsManager.getManager().setLoadAdError();
                    }
                    break;
                // Only home_carousel with carousel is forwarded; clicks reported for any other
                // page are dropped.
                case AD_CLICK://广告点击
                    String adType = msg.getData().getString("adType");
                    String page = msg.getData().getString("page");
                    if (AD_home_carousel.equals(page) && "carousel".equals(adType)) {
                        AdsManager.getManager().setHomeLoadNativeAdViewClick();
                    }
                    break;
                case COMPLETE:
                    // obj must be a List; any other type throws ClassCastException here. A null
                    // obj makes the chosen setter's addAll throw, except for home_interstitial,
                    // whose setter ignores the list.
                    List<View> list = (List<View>) (msg.obj);
                    String loadedAdType = msg.getData().getString("adType");
                    String loadedPage = msg.getData().getString("page");
                    // Unlike the error chain, which tests page "main" first, this chain routes
                    // aetemp_carousel to the general listener. Example: page video_carousel with
                    // type carousel reaches setVideoNativeAdViewData, whereas page video with
                    // carousel reaches the video tab carousel setter.
                    if (AD_aetemp_carousel.equals(loadedPage) && "carousel".equals(loadedAdType)) {
                        AdsManager.getManager().setViewCompleteData(list);
                    } else if ("home".equals(loadedPage) && "carousel".equals(loadedAdType)) {
                        AdsManager.getManager().setHomeCarouselAdViewData(list);
                    } else if ("video".equals(loadedPage) && "carousel".equals(loadedAdType)) {//视频tab轮播
                        AdsManager.getManager().setVideoLoadCarouselAdViewData(list);
                    } else if ("video".equals(loadedPage) && "banner".equals(loadedAdType)) {
                        AdsManager.getManager().setVideoLoadBannerAdViewData(list);//视频tab banner广告
                    } else if ("mine".equals(loadedPage) && "banner".equals(loadedAdType)) {//我的mine页banner广告
                        AdsManager.getManager().setMineLoadBannerAdViewData(list);
                    } else if (AD_download_banner.equals(loadedPage) && "banner".equals(loadedAdType)) {//下载banner广告
                        AdsManager.getManager().setDownloadLoadBannerAdViewData(list);
                    } else if (AD_download_carousel.equals(loadedPage) && "carousel".equals(loadedAdType)) {//下载信息流广告
                        AdsManager.getManager().setDownloadLoadNativeAdViewData(list);
                    } else if (AD_bgm_banner.equals(loadedPage) && "banner".equals(loadedAdType)) {//BGM页，音频page
                        AdsManager.getManager().setBgmLoadBannerAdViewData(list);
                    } else if (AD_videoplay_banner.equals(loadedPage) && "banner".equals(loadedAdType)) {//视频播放页
                        AdsManager.getManager().setVideoPlayBannerAdViewData(list);
                    } else if (AD_home_interstitial.equals(loadedPage) && "interstitial".equals(loadedAdType)) {
                        AdsManager.getManager().setHomeInterstitialAdViewData(list);//首页插屏
                    } else if (AD_video_carousel.equals(loadedPage) && "carousel".equals(loadedAdType)) {
                        AdsManager.getManager().setVideoNativeAdViewData(list);
                    } else if (AD_home_carousel.equals(loadedPage) && "carousel".equals(loadedAdType)) {
                        AdsManager.getManager().setHomeLoadNativeAdViewData(list);
                    } else if (AD_find_carousel.equals(loadedPage) && "carousel".equals(loadedAdType)) {//发现页信息流
                        AdsManager.getManager().setFindLoadNativeAdViewData(list);
                    } else {
                        // Pairs not listed, such as gif_carousel with carousel, land in the shared
                        // adsViewList and go to the general listener.
                        AdsManager.getManager().setViewCompleteData(list);
                    }
                    break;
                case DO_NEXT_COMPLETE:

                    break;
            }
            super.handleMessage(msg);
        }

    };
    /**
     * Message what codes that senders must use; each of the four values is distinct.
     */
    public static final int DO_NEXT_COMPLETE = 2;
    public static final int COMPLETE = 0x1;
    public static final int AD_CLICK = 0x4;
    //广告类型
    public static final String AD_aetemp_carousel = "aetemp_carousel";
    public static final String AD_startapp_full = "startapp_full";//全屏
    public static final String AD_gif_carousel = "gif_carousel";
    public static final String AD_home_carousel = "home_carousel";
    public static final String AD_home_interstitial = "home_interstitial";//首页插屏广告
    public static final String AD_find_carousel = "find_carousel";//发现页
    public static final String AD_bgm_banner = "bgm_banner";//bgm页banner
    public static final String AD_videoplay_banner = "videoplay_banner";
    public static final String AD_video_carousel = "video_carousel";
    public static final String AD_download_banner = "download_banner";//下载banner
    public static final String AD_download_carousel = "download_carousel";//下载信息流
    /**
     * Same strings as the ad type literals that the handler compares against the Bundle's "adType"
     * entry.
     */
    public static final String banner = "banner";
    public static final String carousel = "carousel";
    public static final String interstitial = "interstitial";

    protected void release() {
        if (handler != null) {
            // Passing null removes every pending callback and message on this handler, so nothing
            // still queued reaches AdsManager after release.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
