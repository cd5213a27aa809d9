/*
 * Wraps a request stream so the observer's onDataReady sees each response first, and delivery is
 * moved to the main thread.
 */
package com.syvovan.network;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;


public class ResponseTransformer implements ObservableTransformer<ApiResponse, ApiResponse> {

    private BaseNetworkObserver observer;

    public ResponseTransformer(BaseNetworkObserver observer) {
        this.observer = observer;
    }

    @Override
    public ObservableSource<ApiResponse> apply(Observable<ApiResponse> upstream) {
        // The response is passed on unchanged after onDataReady. The work runs on
        // Schedulers.io() and the observer is called on AndroidSchedulers.mainThread().
        return upstream
                .map(new Function<ApiResponse, ApiResponse>() {
                    @Override
                    public ApiResponse apply(ApiResponse response) throws Exception {
                        // This map sits before observeOn, so onDataReady runs off the main thread
                        // and before onNext. An exception thrown here ends the stream through
                        // onError.
                        observer.onDataReady(response);
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());
    }
}
