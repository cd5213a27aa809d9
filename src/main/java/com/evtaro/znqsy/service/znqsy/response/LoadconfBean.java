package com.evtaro.znqsy.service.znqsy.response;

/**
 * Reply of api/sys/loadconf: the service configuration.
 */
public class LoadconfBean {
    private boolean adEnabled;

    public boolean isAdEnabled() {
        return adEnabled;
    }
}
