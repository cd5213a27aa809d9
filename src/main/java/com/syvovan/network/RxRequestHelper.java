package com.syvovan.network;

import com.brirator.common.RequestTracker;
import com.brirator.common.RxStream;

public class RxRequestHelper {


    /**
     * Subscribes the observer through ResponseTransformer, so onDataReady and the thread switch
     * apply.
     */
    public static <T extends ApiResponse, P extends BaseNetworkObserver> void subscribe(RxStream<T> source, RequestTracker tracker, P networkObserver) {
        source
                .compose(new ResponseTransformer(networkObserver))
                .safeSubscribe(networkObserver);
        // The observer is added to the tracker only after the subscription has started.
        tracker.add(networkObserver);
    }
}
