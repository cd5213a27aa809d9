/*
 * Result part of a movie response: a status code, a message and a payload of type T.
 */
package com.syvovan.commonmodel.network.movie;

public class MovieResult<T> {
    public int code;
    public T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String message;
}
