package com.syvovan.commonmodel.network.movie;

import com.syvovan.network.ApiResponse;

/**
 * Reply of the movie service: response is the service status (may be left out), result the
 * call's own code and data. Code 0 means success; result code 401 means the login token has run
 * out.
 */
public class MovieResponseWrapper<T> implements ApiResponse {
    public static final int CODE_TOKEN_OUT_TIME = 401;

    private CommonResponse response;
    private MovieResult<T> result;

    public CommonResponse getResponse() {
        return response;
    }

    public MovieResult<T> getResult() {
        return result;
    }

    /** The service itself failed, before the call was handled. */
    @Override
    public boolean isInterceptErrorCode() {
        return response != null && response.getCode() != 0;
    }

    @Override
    public String getErrorCodeMsg() {
        if (result != null && result.message != null) {
            return result.message;
        }
        return response != null ? response.message : null;
    }

    @Override
    public boolean isRightCodeResponse() {
        return !isInterceptErrorCode() && result != null && result.getCode() == 0;
    }

    @Override
    public boolean isTokenOutTime() {
        return result != null && result.getCode() == CODE_TOKEN_OUT_TIME;
    }
}
