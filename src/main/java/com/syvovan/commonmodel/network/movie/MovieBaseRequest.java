/*
 * Base request model with an empty tag and caching turned off.
 */
package com.syvovan.commonmodel.network.movie;

import com.syvovan.network.BaseNetworkModel;

public class MovieBaseRequest extends BaseNetworkModel {

    public String getTag() {
        return "";
    }

    public boolean isCacheable() {
        return false;
    }


}
