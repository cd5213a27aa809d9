package com.brirator.common;

/**
 * EventBus message posted after an analysis result was queued for download, with its file type.
 */
public class DownloadAddedEvent {
    private int type;

    public DownloadAddedEvent(int type) {
        this.type = type;
    }
}
