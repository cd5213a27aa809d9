package com.brirator.common;

/**
 * EventBus message posted when a link analysis request has ended, whatever its result.
 */
public class DownloadStateEvent {
}
