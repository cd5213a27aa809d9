package com.brirator.common;

/**
 * EventBus message posted after the remote config was fetched: whether the recommended-app and
 * the app-update values changed.
 */
public class RemoteConfigUpdateEvent {
    private boolean updateRecommend;
    private boolean updateApp;

    public RemoteConfigUpdateEvent(boolean updateRecommend, boolean updateApp) {
        this.updateRecommend = updateRecommend;
        this.updateApp = updateApp;
    }
}
