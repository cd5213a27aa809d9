/*
 * A filter that SmartIntent.start consults before launching; returning true stops that launch.
 */
package com.brirator.common;

public interface IntentInterceptor {
    public boolean doInFilter(SmartIntent intent);
}
