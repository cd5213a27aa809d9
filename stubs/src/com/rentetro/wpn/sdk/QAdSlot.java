// Stand-in for the ad SDK's ad slot (no ad network is reached here, DESIGN.md §4): what one load
// asks for, set through its setters; QAdLoader copies it into the request.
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

    public QAdSlot setCodeId(String codeId) {
        this.codeId = codeId;
        return this;
    }

    public String getUserID() {
        return userID;
    }

    public QAdSlot setUserID(String userID) {
        this.userID = userID;
        return this;
    }

    public String getRewardName() {
        return rewardName;
    }

    public QAdSlot setRewardName(String rewardName) {
        this.rewardName = rewardName;
        return this;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    public QAdSlot setMediaExtra(String mediaExtra) {
        this.mediaExtra = mediaExtra;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public QAdSlot setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public QAdSlot setHeight(int height) {
        this.height = height;
        return this;
    }

    public int getAdCount() {
        return adCount;
    }

    public QAdSlot setAdCount(int adCount) {
        this.adCount = adCount;
        return this;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public QAdSlot setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
        return this;
    }

    public int getOrientation() {
        return orientation;
    }

    public QAdSlot setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public boolean isSupportDeepLink() {
        return supportDeepLink;
    }

    public QAdSlot setSupportDeepLink(boolean supportDeepLink) {
        this.supportDeepLink = supportDeepLink;
        return this;
    }

    public Intent getCloseIntent() {
        return closeIntent;
    }

    public QAdSlot setCloseIntent(Intent closeIntent) {
        this.closeIntent = closeIntent;
        return this;
    }

    public int getTemplate() {
        return template;
    }

    public QAdSlot setTemplate(int template) {
        this.template = template;
        return this;
    }

    public boolean isShowClose() {
        return showClose;
    }

    public QAdSlot setShowClose(boolean showClose) {
        this.showClose = showClose;
        return this;
    }

    public boolean isShowJump() {
        return showJump;
    }

    public QAdSlot setShowJump(boolean showJump) {
        this.showJump = showJump;
        return this;
    }
}
