package com.ly.ad.manage.bean;

/**
 * One ad placement of the server's ads config: the page it is on, the ad type and sources, how many
 * ads and how often (every adHz items), and whether it shows at all.
 */
public class AdConfigInfo {
    private String page;
    private String adType;
    private String adSource;
    private int adCount;
    private int adHz;
    public boolean isShowAd;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAdSource() {
        return adSource;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public int getAdHz() {
        return adHz;
    }

    public void setAdHz(int adHz) {
        this.adHz = adHz;
    }
}
