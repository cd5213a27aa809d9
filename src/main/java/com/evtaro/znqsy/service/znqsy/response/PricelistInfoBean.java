package com.evtaro.znqsy.service.znqsy.response;

/**
 * Reply of api/uorder/getpricelist.
 */
public class PricelistInfoBean {

    /** One price of the list. */
    public static class PriceItem {
    }
}
