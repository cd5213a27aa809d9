package com.brirator.common;

/**
 * EventBus message posted when a push message was stored.
 */
public class PushMessageEvent {
}
