package com.evtaro.znqsy.service.znqsy.response;

/**
 * Reply of api/user/initdevcode: the device code the server gave this install.
 */
public class InitdevcodeBean {
    private String devCode;

    public String getDevCode() {
        return devCode;
    }
}
