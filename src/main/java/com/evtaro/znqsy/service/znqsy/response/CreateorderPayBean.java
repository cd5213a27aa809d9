package com.evtaro.znqsy.service.znqsy.response;

/**
 * Reply of api/uorder/createorderpay: the order made for the product.
 */
public class CreateorderPayBean {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
