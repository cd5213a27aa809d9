/*
 * Response code and message, with no setters declared here.
 */
package com.syvovan.network;

public class NetworkResponse<T> {
    private int code;
    private String message;

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
