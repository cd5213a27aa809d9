package com.ly.ad.manage.bean;

/**
 * The ads config JSON (Gson bean): Facebook placement ids and the game and search page URLs.
 */
public class AdsConfigEntity {

    private String fb_native_id;
    private String fb_interstitial_id;
    private String game_url;
    private String search_url;

    public String getFb_native_id() {
        return fb_native_id;
    }

    public String getFb_interstitial_id() {
        return fb_interstitial_id;
    }

    public String getGame_url() {
        return game_url;
    }

    public String getSearch_url() {
        return search_url;
    }
}
