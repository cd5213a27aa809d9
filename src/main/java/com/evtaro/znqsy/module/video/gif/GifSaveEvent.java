/*
 * Event posted on the bus after a GIF save, carrying whether it succeeded.
 */
package com.evtaro.znqsy.module.video.gif;

public class GifSaveEvent {
    private boolean success;
    public GifSaveEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
