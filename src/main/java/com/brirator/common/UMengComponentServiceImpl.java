/*
 * Adapts the component's statistics callback to EventReporter, which only logs the event and its
 * map.
 */
package com.brirator.common;

import android.content.Context;

import java.util.HashMap;

/**
 * Passes the component's events on to EventReporter.
 */
public class UMengComponentServiceImpl implements UMengComponentService {

    private final Context context;

    public UMengComponentServiceImpl(Context context) {
        // Keeping the application context means this service does not hold on to an Activity
        // passed in.
        this.context = context.getApplicationContext();
    }

    @Override
    public void statistics(String id, HashMap<String, String> map) {
        EventReporter.onEvent(context, id, map);
    }
}
