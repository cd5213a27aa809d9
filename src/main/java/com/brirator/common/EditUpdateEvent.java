package com.brirator.common;

/**
 * EventBus message the draft lists post with true after a draft was deleted or renamed.
 */
public class EditUpdateEvent {
    private boolean updated;

    public EditUpdateEvent(boolean updated) {
        this.updated = updated;
    }

    public boolean isUpdated() {
        return updated;
    }
}
