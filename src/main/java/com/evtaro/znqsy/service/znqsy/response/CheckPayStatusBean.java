package com.evtaro.znqsy.service.znqsy.response;

/**
 * Reply of api/uorder/checkpay: the order's payment status.
 */
public class CheckPayStatusBean {
    public static final int STATUS_PENDING = 2;

    private int status;

    public int getStatus() {
        return status;
    }
}
