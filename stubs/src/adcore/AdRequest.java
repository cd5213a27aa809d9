// Stand-in for the ad SDK's request (no ad network is reached here): the values of
// one ad load, set in its Builder.
package adcore;

import android.content.Intent;
import android.text.TextUtils;

public class AdRequest {

    public final String developerId;
    public final String userId;
    public final String rewardName;
    public final String mediaExtra;
    public final int expressViewWidth;
    public final int expressViewHeight;
    public final int adCount;
    public final int rewardCount;
    public final int orientation;
    public final boolean supportDeepLink;
    public final Intent intentExtra;
    public final int adStyle;
    public final boolean dislikeOn;
    public final boolean jumpOn;

    public AdRequest(Builder builder) {
        developerId = builder.developerId;
        userId = builder.userId;
        rewardName = builder.rewardName;
        mediaExtra = builder.mediaExtra;
        expressViewWidth = builder.expressViewWidth;
        expressViewHeight = builder.expressViewHeight;
        adCount = builder.adCount;
        rewardCount = builder.rewardCount;
        orientation = builder.orientation;
        supportDeepLink = builder.supportDeepLink;
        intentExtra = builder.intentExtra;
        adStyle = builder.adStyle;
        dislikeOn = builder.dislikeOn;
        jumpOn = builder.jumpOn;
    }

    /**
     * 0 for a request that can be sent, else the error code (a request needs its code id).
     */
    int check() {
        return TextUtils.isEmpty(developerId) ? AdErrors.NO_CODE_ID : 0;
    }

    public static class Builder {
        public String developerId;
        public String userId;
        public String rewardName;
        public String mediaExtra;
        public int expressViewWidth;
        public int expressViewHeight;
        public int adCount;
        public int rewardCount;
        public int orientation;
        public boolean supportDeepLink;
        public Intent intentExtra;
        public int adStyle;
        public boolean dislikeOn;
        public boolean jumpOn;
    }
}
