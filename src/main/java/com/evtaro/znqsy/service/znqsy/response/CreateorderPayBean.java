package com.evtaro.znqsy.service.znqsy.response;

/**
 * Reply of api/uorder/createorderpay.
 */
public class CreateorderPayBean {
}
