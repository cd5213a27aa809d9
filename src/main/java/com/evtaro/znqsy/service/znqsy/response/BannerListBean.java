package com.evtaro.znqsy.service.znqsy.response;

import android.view.View;

/**
 * A home banner of api/sys/bannerlist: linkType 1 opens linkUrl as a web page, 2 an app page.
 */
public class BannerListBean {
    private String imageUrl;
    private int linkType;
    private String linkUrl;
    /** The page view made for this banner; not part of the reply. */
    private transient View view;

    public View getView() {
        return view;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
