package com.brirator.common;

/**
 * EventBus message posted when the server takes a download over, with the minutes until its URL
 * is fetched.
 */
public class AgentPullEvent {
    private int minute;

    public AgentPullEvent(int minute) {
        this.minute = minute;
    }
}
