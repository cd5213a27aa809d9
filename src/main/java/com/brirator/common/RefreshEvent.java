package com.brirator.common;

/**
 * EventBus message the video editor posts with true once a video file was saved.
 */
public class RefreshEvent {
    private boolean refresh;

    public RefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
