// Stand-in for the ad SDK's banner ad (no ad network is reached here): its load ends
// in the listener's onError, as every load of this stand-in does.
package com.rentetro.wpn.sdk;

import android.content.Context;

import adcore.AdRequest;
import adcore.AdRequester;

public class QBannerAd {

    public void init(Context context, AdRequest request, QAdLoader.BannerAdListener listener) {
        AdRequester.request(context, request, 4002, listener::onError);
    }
}
