/*
 * Result subscriber for movie responses. The content is the result's data, so null data goes to
 * onEmpty, and callbacks use the config under MovieServiceKey.
 */
package com.syvovan.commonmodel.network.movie;

import com.syvovan.network.ResultSubscriber;

public class MovieSubscriber<T> extends ResultSubscriber<T, MovieResponseWrapper<T>> {
    @Override
    protected T extractContent(MovieResponseWrapper<T> response) {
        return response.getResult().getData();
    }

    @Override
    public String getServiceKey() {
        return MovieServiceKey.getServiceKey();
    }
}
