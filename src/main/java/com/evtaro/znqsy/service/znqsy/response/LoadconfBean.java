package com.evtaro.znqsy.service.znqsy.response;

/**
 * Reply of api/sys/loadconf: the service configuration.
 */
public class LoadconfBean {
}
