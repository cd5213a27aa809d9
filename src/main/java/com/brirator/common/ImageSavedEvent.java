package com.brirator.common;

/**
 * EventBus message the image editor posts with true once an image was saved.
 */
public class ImageSavedEvent {
    private boolean saved;

    public ImageSavedEvent(boolean saved) {
        this.saved = saved;
    }
}
