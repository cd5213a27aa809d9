package com.evtaro.znqsy.service.znqsy.response;

/**
 * Reply with no payload (logout): only its presence matters.
 */
public class ResponseMarker {
}
