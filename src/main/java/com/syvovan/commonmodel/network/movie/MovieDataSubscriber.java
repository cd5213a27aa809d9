/*
 * Stateful subscriber for movie responses; it can show an empty state in place of an error for one
 * specific result code.
 */
package com.syvovan.commonmodel.network.movie;

import com.syvovan.network.StatefulSubscriber;

public class MovieDataSubscriber<T> extends StatefulSubscriber<T, MovieResponseWrapper<T>> {
    @Override
    public void onNextRaw(Object obj) {
        // The raw object is cast unchecked to the wrapper type and treated as a failure.
        onFailure((MovieResponseWrapper) obj);
    }

    @Override
    protected T extractContent(MovieResponseWrapper<T> response) {
        return response.getResult().getData();
    }

    /**
     * Example: envelope code 0 with result code 101 shows the empty state, while result code 102
     * takes the normal failure path. The empty branch skips super, so the failure callbacks,
     * onFinished and showError do not run.
     */
    @Override
    public void onFailure(MovieResponseWrapper<T> response) {
        // a successful response whose result code is 101 is treated as empty data
        if (isEmptyStateEnabled() && response != null && response.getResponse() != null && response.getResponse().getCode() == 0
                && response.getResult() != null && response.getResult().getCode() == 101) {
            onEmptyData();
        } else {
            super.onFailure(response);
        }
    }

    public void onEmptyData() {
        showEmptyState();
    }

    @Override
    public String getServiceKey() {
        return MovieServiceKey.getServiceKey();
    }

    /**
     * Returns false, so the 101 branch above is reached only in a subclass that overrides this.
     */
    public boolean isEmptyStateEnabled() {
        return false;
    }
}
