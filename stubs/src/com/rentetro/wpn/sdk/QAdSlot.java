// Stand-in for the ad SDK's ad slot (no ad network is reached here): what one load
// asks for; QAdLoader copies it into the request (nothing here sets it, so it keeps its defaults).
package com.rentetro.wpn.sdk;

import android.content.Intent;

public class QAdSlot {

    private String codeId;
    private String userID;
    private String rewardName;
    private String mediaExtra;
    private int width;
    private int height;
    private int adCount = 1;
    private int rewardAmount;
    private int orientation;
    private boolean supportDeepLink;
    private Intent closeIntent;
    private int template;
    private boolean showClose;
    private boolean showJump;

    public String getCodeId() {
        return codeId;
    }

    public String getUserID() {
        return userID;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public int getOrientation() {
        return orientation;
    }

    public boolean isSupportDeepLink() {
        return supportDeepLink;
    }

    public Intent getCloseIntent() {
        return closeIntent;
    }

    public int getTemplate() {
        return template;
    }

    public boolean isShowClose() {
        return showClose;
    }

    public boolean isShowJump() {
        return showJump;
    }
}
