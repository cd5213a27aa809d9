/*
 * Subscribes an observer to a request through ResponseTransformer and adds it to the caller's
 * CompositeDisposable.
 */
package com.syvovan.network;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;


public class RxRequestHelper {


    public static <T extends ApiResponse, P extends BaseNetworkObserver> void subscribe(Observable<T> source, CompositeDisposable tracker, P networkObserver) {
        source
                .compose(new ResponseTransformer(networkObserver))
                .safeSubscribe(networkObserver);
        // The observer is itself the Disposable, so disposing the tracker stops its callbacks.
        tracker.add(networkObserver);
    }
}
