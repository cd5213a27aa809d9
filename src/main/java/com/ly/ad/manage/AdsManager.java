/*
 * Acts as one process-wide hub that passes loaded ad views from the loading side to whichever
 * screen registered for them. A Builder creates the instance and stores it in a static field that
 * getManager returns, so builder() must run before anything calls getManager(). Callers such as
 * DefultManager's handler report results through per-page set…Data and set…Error methods. These
 * copy the views into a shared or page-specific list and forward them to that page's listener if
 * one is registered. initData turns an AdConfigInfo into a comma-split source list and passes it
 * to loadAdBySource.
 */
package com.ly.ad.manage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ly.ad.manage.bean.AdConfigInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdsManager {

    /**
     * Set only by Builder.builder() and null until then, which is what isInited() reports. Each
     * later builder() call replaces it, so listeners registered on the earlier instance no longer
     * receive anything through getManager().
     */
    private static AdsManager manager;
    /**
     * Shared by every Builder: the application context of the most recently constructed Builder is
     * what builder() passes to initAdSDK.
     */
    private static Context mContext;
    /**
     * Becomes true once initFacebookAds() is called, and nothing in this class sets it back to
     * false.
     */
    private static boolean hasFacebook;

    /**
     * Default Facebook placement ids, public and mutable. FirebaseManager falls back to the native
     * and interstitial ones when the stored config supplies no id.
     */
    public static String  facebook_banner_placement_id="YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
    public static String   facebook_interstitial_placement_id="YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
    public static String   facebook_native_placement_id="YOUR_FACEBOOK_NATIVE_PLACEMENT_ID";
    public static String  facebook_native_placement_id2="YOUR_FACEBOOK_NATIVE_PLACEMENT_ID_2";

    /**
     * Returns a boxed Boolean that is true once builder() has stored an instance in the static
     * field.
     */
    public static Boolean isInited() {
        return manager != null;
    }

    public static AdsManager getManager() {
        return manager;
    }
    public static  String admob_app_id="YOUR_ADMOB_APP_ID";
    public static  String admob_native_placement_id="YOUR_ADMOB_NATIVE_PLACEMENT_ID";
    public static  String admob_banner_placement_id="YOUR_ADMOB_BANNER_PLACEMENT_ID";
    public static  String admob_interstitial_placement_id="YOUR_ADMOB_INTERSTITIAL_PLACEMENT_ID";
    /**
     * Copied from admob_app_id when the class initializes, so later assignments to admob_app_id do
     * not change it. Only initAdMob(String) overwrites it.
     */
    private static  String ADMOB_APP_ID=admob_app_id;
    /**
     * Replaced with a new list on every initData call through getAdSourceSort, and emptied by
     * destory.
     */
    private List<Object> adSortList;
    /**
     * General listener: it receives the fallback deliveries and errors, and the onAdsViewNone
     * raised when loadAdBySource gets an empty sort list.
     */
    private AdsListener listener;
    private HomeLoadCarouselAdViewListener homeLoadCarouselAdViewListener;
    private HomeInterstitialAdViewListener homeInterstitialAdViewListener;
    private VideoLoadCarouselAdViewListener videoLoadCarouselAdViewListener;
    private VideoLoadBannerAdViewListener videoLoadBannerAdViewListener;
    private MobpowerManagerListener mobpowerManagerListener;
    private MineLoadBannerAdViewListener mineLoadBannerAdViewListener;
    private DownloadLoadBannerAdViewListener downloadLoadBannerAdViewListener;
    private DownloadLoadNativeAdViewListener downloadLoadNativeAdViewListener;
    private FindLoadNativeAdViewListener findLoadNativeAdViewListener;
    private BgmLoadBannerAdViewListener bgmLoadBannerAdViewListener;
    private VideoPlayBannerAdViewListener videoPlayBannerAdViewListener;
    private VideoNativeAdViewListener videoNativeAdViewListener;
    private HomeLoadNativeAdViewListener homeLoadNativeAdViewListener;

    /**
     * Most pages share adsViewList, so it holds only the latest delivery from any of them. Home
     * native and find native use homeNativeAdsViewList and findNativeAdsViewList, which other pages
     * do not overwrite.
     */
    public List<View> adsViewList;
    public List<View> homeNativeAdsViewList;
    public List<View> findNativeAdsViewList;
    /**
     * Holds the first entry of the sort list chosen by loadAdBySource, and destory resets it to
     * null.
     */
    public Object currentManager;

    //设置广告类型
    public void initData(AdConfigInfo adConfig, boolean isStartFullAd) {
        // Read before the start-screen override so the count rule below uses the caller's original
        // type. A carousel config with isStartFullAd true becomes type full but keeps its count,
        // while a banner config gets count 1 either way.
        String currentAdType = adConfig.getAdType();
        // Mutates the passed config in place, so the caller's own object carries the full type and
        // the new source afterwards.
        if (isStartFullAd) {//启动页强制全屏
            adConfig.setAdType("full");
            adConfig.setAdSource("3");
        }
        if (!"carousel".equals(currentAdType)) {
            adConfig.setAdCount(1);
        }
        List<String> adList = getAdSourceList(adConfig.getAdSource());
        List<Object> adSortList = getAdSourceSort(adList);
        // An empty sort list ends here with the general listener's onAdsViewNone.
        loadAdBySource(adSortList, adConfig);
    }

    //提供广告顺序
    public List<String> getAdSourceList(String adSource) {
        // Starts as an empty mutable list, so null or empty input yields no sources rather than
        // one empty entry. Otherwise the string is split on commas without trimming: "1, 2" gives
        // "1" and " 2". A non-empty result comes from Arrays.asList and is fixed-size, so callers
        // must not add or remove entries.
        List<String> adList = new ArrayList<>();
        if (!TextUtils.isEmpty(adSource)) {
            adList = Arrays.asList(adSource.split(","));
        }
        return adList;
    }

    //启动页全屏广告-黑屏判断
    public void loadStartFullAdEnd(boolean adEnd) {
        // Does nothing when no listener was set through setonGetMobpowerManagerListener, so the
        // signal is dropped rather than kept for later.
        if (null != mobpowerManagerListener) {
            mobpowerManagerListener.onStartFullAdLoadEndListener(adEnd);
        }
    }

    public interface MobpowerManagerListener {
        void onStartFullAdLoadEndListener(boolean adEnd);
    }

    private List<Object> getAdSourceSort(List<String> adSourceList) {
        // Also stored in the adSortList field, so destory clears the same list object that
        // loadAdBySource received.
        adSortList = new ArrayList<>();
        return adSortList;
    }

    private void loadAdBySource(List<Object> adSortList, AdConfigInfo adData) {
        // Only the first entry is looked at, and later entries are not tried here.
        if (adSortList.size()>0){
            Object object= adSortList.get(0);
            currentManager=object;
            String adType=adData.getAdType();
            String page=adData.getPage();
        }else {
            if (listener!=null){
                listener.onAdsViewNone();
            }
        }
    }

    public void setonGetMobpowerManagerListener(MobpowerManagerListener mobpowerManagerListener) {
        this.mobpowerManagerListener = mobpowerManagerListener;
    }

    //首页通用轮播
    public void setHomeLoadCarouselAdsListener(HomeLoadCarouselAdViewListener listener) {
        this.homeLoadCarouselAdViewListener = listener;
    }

    /**
     * Each page listener follows one pattern: its Complete method receives the copied list from
     * the matching set…Data method, and its None method is called by the matching set…Error
     * method.
     */
    public interface HomeLoadCarouselAdViewListener {
        void onHomeCarouselAdViewComplete(List<View> list);

        void onHomeCarouselAdsViewNone();
    }

   //首页插屏广告
    public void setHomeInterstitialAdViewListener(HomeInterstitialAdViewListener listener) {
        this.homeInterstitialAdViewListener = listener;
    }

    public interface HomeInterstitialAdViewListener {
        void onInterstitialAdViewComplete();
    }

    //视频tab轮播广告
    public void setVideoLoadCarouselAdViewListener(VideoLoadCarouselAdViewListener listener) {
        this.videoLoadCarouselAdViewListener = listener;
    }

    public interface VideoLoadCarouselAdViewListener {
        void onVideoCarouselAdViewComplete(List<View> list);

        void onVideoCarouselAdsViewNone();
    }

    //视频tab banner广告
    public void setVideoLoadBannerAdViewListener(VideoLoadBannerAdViewListener listener) {
        this.videoLoadBannerAdViewListener = listener;
    }

    public interface VideoLoadBannerAdViewListener {
        void onVideoBannerAdViewComplete(List<View> list);

        void onVideoBannerlAdsViewNone();
    }

    //我的页面bnner广告
    public void setMineLoadBannerAdViewListener(MineLoadBannerAdViewListener listener) {
        this.mineLoadBannerAdViewListener = listener;
    }

    public interface MineLoadBannerAdViewListener {
        void onMineBannerAdViewComplete(List<View> list);

        void onMineBannerlAdsViewNone();
    }

    //我的下载页面banner广告
    public void setDownloadLoadBannerAdViewListener(DownloadLoadBannerAdViewListener listener) {
        this.downloadLoadBannerAdViewListener = listener;
    }

    public interface DownloadLoadBannerAdViewListener {
        void onDownloadBannerAdViewComplete(List<View> list);

        void onDownloadBannerlAdsViewNone();
    }

    //我的下载页面信息流广告
    public void setDownloadLoadNativeAdViewListener(DownloadLoadNativeAdViewListener listener) {
        this.downloadLoadNativeAdViewListener = listener;
    }

    public interface DownloadLoadNativeAdViewListener {
        void onDownloadNativeAdViewComplete(List<View> list);

        void onDownloadNativeAdsViewNone();
    }

    //发现页面信息流广告
    public void setFindLoadNativeAdViewListener(FindLoadNativeAdViewListener listener) {
        this.findLoadNativeAdViewListener = listener;
    }

    public interface FindLoadNativeAdViewListener {
        void onFindNativeAdViewComplete(List<View> list);

        void onFindNativeAdsViewNone();
    }


    //bgm页面banner广告
    public void setBgmLoadBannerAdViewListener(BgmLoadBannerAdViewListener listener) {
        this.bgmLoadBannerAdViewListener = listener;
    }

    public interface BgmLoadBannerAdViewListener {
        void onBgmBannerAdViewComplete(List<View> list);

        void onBgmBannerlAdsViewNone();
    }

    public void setAdsListener(AdsListener listener) {
        this.listener = listener;
    }

    /**
     * General listener for fallback deliveries, errors and the empty-source case reached from
     * initData.
     */
    public interface AdsListener {
        void onAdsViewComplete(List<View> list);

        void onAdsViewClick();

        void onAdsViewNone();
    }


    public void setViewCompleteData(List<View> list) {
        // Copies into a new list so later changes to the caller's list do not reach the listener,
        // and a null list makes addAll throw NullPointerException before any listener call. The
        // copy replaces whatever another page last stored in adsViewList.
        adsViewList = new ArrayList<>();
        adsViewList.addAll(list);
        if (null != listener) {
            listener.onAdsViewComplete(adsViewList);
        }
    }

    /**
     * With no listener registered the error is simply dropped; it is not queued for a listener set
     * later.
     */
    public void setLoadAdError() {
        if (null != listener) {
            listener.onAdsViewNone();
        }
    }

    public void setHomeCarouselAdViewData(List<View> list) {
        // Same copy-and-deliver steps as setViewCompleteData, but aimed at the home carousel
        // listener; adsViewList is replaced again here.
        adsViewList = new ArrayList<>();
        adsViewList.clear();
        adsViewList.addAll(list);
        if (null != homeLoadCarouselAdViewListener) {
            homeLoadCarouselAdViewListener.onHomeCarouselAdViewComplete(adsViewList);
        }
    }

    /**
     * Like every error setter, this does nothing when the page has no listener registered.
     */
    public void setHomeCarouselAdViewError() {
        if (null != homeLoadCarouselAdViewListener) {
            homeLoadCarouselAdViewListener.onHomeCarouselAdsViewNone();
        }
    }


    public void setVideoLoadCarouselAdViewData(List<View> list) {
        adsViewList = new ArrayList<>();
        adsViewList.clear();
        adsViewList.addAll(list);
        if (null != videoLoadCarouselAdViewListener) {
            videoLoadCarouselAdViewListener.onVideoCarouselAdViewComplete(adsViewList);
        }
    }

    public void setVideoLoadCarouselAdViewError() {
        if (null != videoLoadCarouselAdViewListener) {
            videoLoadCarouselAdViewListener.onVideoCarouselAdsViewNone();
        }
    }

    public void setVideoLoadBannerAdViewData(List<View> list) {
        adsViewList = new ArrayList<>();
        adsViewList.clear();
        adsViewList.addAll(list);
        if (null != videoLoadBannerAdViewListener) {
            videoLoadBannerAdViewListener.onVideoBannerAdViewComplete(adsViewList);
        }
    }

    public void setVideoLoadBannerAdViewError() {
        if (null != videoLoadBannerAdViewListener) {
            videoLoadBannerAdViewListener.onVideoBannerlAdsViewNone();
        }
    }

    public void setMineLoadBannerAdViewData(List<View> list) {
        adsViewList = new ArrayList<>();
        adsViewList.clear();
        adsViewList.addAll(list);
        if (null != mineLoadBannerAdViewListener) {
            mineLoadBannerAdViewListener.onMineBannerAdViewComplete(adsViewList);
        }
    }

    public void setMineLoadBannerAdViewError() {
        if (null != mineLoadBannerAdViewListener) {
            mineLoadBannerAdViewListener.onMineBannerlAdsViewNone();
        }
    }

    public void setDownloadLoadBannerAdViewData(List<View> list) {
        adsViewList = new ArrayList<>();
        adsViewList.clear();
        adsViewList.addAll(list);
        if (null != downloadLoadBannerAdViewListener) {
            downloadLoadBannerAdViewListener.onDownloadBannerAdViewComplete(adsViewList);
        }
    }

    public void setDownloadLoadBannerAdViewError() {
        if (null != downloadLoadBannerAdViewListener) {
            downloadLoadBannerAdViewListener.onDownloadBannerlAdsViewNone();
        }
    }

    public void setDownloadLoadNativeAdViewData(List<View> list) {
        adsViewList = new ArrayList<>();
        adsViewList.clear();
        adsViewList.addAll(list);
        if (null != downloadLoadNativeAdViewListener) {
            downloadLoadNativeAdViewListener.onDownloadNativeAdViewComplete(adsViewList);
        }
    }

    public void setDownloadLoadNativeAdViewError() {
        if (null != downloadLoadNativeAdViewListener) {
            downloadLoadNativeAdViewListener.onDownloadNativeAdsViewNone();
        }
    }

    /**
     * Kept in findNativeAdsViewList so deliveries to other pages do not replace the find page's
     * views.
     */
    public void setFindLoadNativeAdViewData(List<View> list) {
        // A null list throws from addAll before the find listener is reached, and adsViewList is
        // left unchanged.
        findNativeAdsViewList = new ArrayList<>();
        findNativeAdsViewList.clear();
        findNativeAdsViewList.addAll(list);
        if (null != findLoadNativeAdViewListener) {
            findLoadNativeAdViewListener.onFindNativeAdViewComplete(findNativeAdsViewList);
        }
    }

    public void setFindLoadNativeAdViewError() {
        if (null != findLoadNativeAdViewListener) {
            findLoadNativeAdViewListener.onFindNativeAdsViewNone();
        }
    }

    public void setBgmLoadBannerAdViewData(List<View> list) {
        adsViewList = new ArrayList<>();
        adsViewList.clear();
        adsViewList.addAll(list);
        if (null != bgmLoadBannerAdViewListener) {
            bgmLoadBannerAdViewListener.onBgmBannerAdViewComplete(adsViewList);
        }
    }

    public void setBgmLoadBannerAdViewError() {
        if (null != bgmLoadBannerAdViewListener) {
            bgmLoadBannerAdViewListener.onBgmBannerlAdsViewNone();
        }
    }


    /**
     * Clears the list object last passed to a listener, so that listener's list empties as well.
     * homeNativeAdsViewList, findNativeAdsViewList and registered listeners are left untouched.
     */
    public void destory() {
        // adSortList is still null if initData has never run, hence the check.
        if (adSortList != null) {
            adSortList.clear();
        }
        if (adsViewList != null) {
            adsViewList.clear();
        }
        // currentManager stays null until the next initData call reaches loadAdBySource with a
        // non-empty list.
        currentManager = null;//直接置空
    }

    /**
     * The configuration methods only set static values and return this, so their order does not
     * matter. Only builder() creates and publishes the instance.
     */
    public static class Builder {
        public Builder(Context context) {
            // Only the application context is kept in the static field, so no activity outlives
            // its screen there.
            mContext = context.getApplicationContext();
        }

        public AdsManager builder() {
            // The instance is published before initAdSDK runs, so getManager() already returns it
            // during SDK setup.
            manager = new AdsManager();
            initAdSDK(mContext);
            return manager;
        }

        public Builder initMobPower() {
            return this;
        }

        public Builder initFacebookAds() {
            hasFacebook = true;
            return this;
        }

        public Builder initAdMob() {
            return this;
        }

        public Builder initAdMob(String admob_app_id) {
            // Overrides the default id captured from admob_app_id when the class initialized.
            ADMOB_APP_ID = admob_app_id;
            return this;
        }
    }

    private static void initAdSDK(Context context) {
    }

    public void release() {
    }


    public interface VideoPlayBannerAdViewListener {
        void onBannerAdViewComplete(List<View> list);

        void onBannerlAdsViewNone();
    }

    public  void setVideoPlayBannerAdViewListener(VideoPlayBannerAdViewListener videoPlayBannerAdViewListener) {
        this.videoPlayBannerAdViewListener = videoPlayBannerAdViewListener;
    }

    public void setVideoPlayBannerAdViewData(List<View> list) {
        adsViewList = new ArrayList<>();
        adsViewList.clear();
        adsViewList.addAll(list);
        if (null != videoPlayBannerAdViewListener) {
            videoPlayBannerAdViewListener.onBannerAdViewComplete(adsViewList);
        }
    }

    public void setVideoPlayBannerAdViewError() {
        if (null != videoPlayBannerAdViewListener) {
            videoPlayBannerAdViewListener.onBannerlAdsViewNone();
        }
    }

    /**
     * Ignores the list: the interstitial listener only learns that loading finished, and
     * adsViewList keeps its previous contents.
     */
    public void setHomeInterstitialAdViewData(List<View> list) {
        if (null != homeInterstitialAdViewListener) {
            homeInterstitialAdViewListener.onInterstitialAdViewComplete();
        }
    }

    public interface VideoNativeAdViewListener {
        void onAdViewComplete(List<View> list);
        void onAdsViewNone();
    }

    public void setVideoNativeAdViewListener(VideoNativeAdViewListener videoNativeAdViewListener) {
        this.videoNativeAdViewListener = videoNativeAdViewListener;
    }

    public void setVideoNativeAdViewData(List<View> list) {
        adsViewList = new ArrayList<>();
        adsViewList.clear();
        adsViewList.addAll(list);
        if (null != videoNativeAdViewListener) {
            videoNativeAdViewListener.onAdViewComplete(adsViewList);
        }
    }

    public void setVideoNativeAdViewError() {
        if (null != videoNativeAdViewListener) {
            videoNativeAdViewListener.onAdsViewNone();
        }
    }

    /**
     * The only page listener that also receives click events, which come through
     * setHomeLoadNativeAdViewClick.
     */
    public interface HomeLoadNativeAdViewListener {
        void onHomeNativeAdViewComplete(List<View> list);

        void onHomeNativeAdsViewNone();

        void onHomeNativeAdsViewClick();
    }

    public void setHomeLoadNativeAdViewListener(HomeLoadNativeAdViewListener listener) {
        this.homeLoadNativeAdViewListener = listener;
    }
    /**
     * Kept in homeNativeAdsViewList so deliveries to other pages do not replace the home native
     * views.
     */
    public void setHomeLoadNativeAdViewData(List<View> list) {
        // A null list throws from addAll, and the shared adsViewList is not touched by this
        // delivery.
        homeNativeAdsViewList = new ArrayList<>();
        homeNativeAdsViewList.clear();
        homeNativeAdsViewList.addAll(list);
        if (null != homeLoadNativeAdViewListener) {
            homeLoadNativeAdViewListener.onHomeNativeAdViewComplete(homeNativeAdsViewList);
        }
    }

    public void setHomeLoadNativeAdViewError() {
        if (null != homeLoadNativeAdViewListener) {
            homeLoadNativeAdViewListener.onHomeNativeAdsViewNone();
        }
    }
    /**
     * Forwards clicks for the home native page only; DefultManager's AD_CLICK branch calls this
     * for home_carousel with carousel.
     */
    public void setHomeLoadNativeAdViewClick() {
        if (null != homeLoadNativeAdViewListener) {
            homeLoadNativeAdViewListener.onHomeNativeAdsViewClick();
        }
    }
}
