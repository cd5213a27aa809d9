// Stand-in for the ad SDK's dispatcher of a loaded ad set (no ad network is reached here;
// no ad ever loads, so none is made): the ads, the one showing, and the failure
// report.
package adcore;

import java.util.List;

public class AdDispatcher {

    public int showingIndex;

    private final List<Ad> ads;
    private final AdRequester.Callback callback;

    public AdDispatcher(List<Ad> ads, AdRequester.Callback callback) {
        this.ads = ads;
        this.callback = callback;
    }

    public void fail(int code, String message) {
        callback.onError(code, message);
    }

    /**
     * null for an index out of the set.
     */
    public Ad getAd(int index) {
        return index >= 0 && index < ads.size() ? ads.get(index) : null;
    }

    public static class Ad {
        public Info info;

        public static class Info {
            public String adId;
        }
    }
}
