/*
 * Contract that sorts a response into success, expired token, intercepted error or business error.
 */
package com.syvovan.network;

public interface ApiResponse {
    public boolean isInterceptErrorCode();

    public String getErrorCodeMsg();

    public boolean isRightCodeResponse();

    public boolean isTokenOutTime();
}
