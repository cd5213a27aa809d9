package com.brirator.common;

/**
 * Takes the code and message of a response (ResponseUpdater.updateStatus).
 */
public class StatusHolder {
    private int code;
    private String message;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
