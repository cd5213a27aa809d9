package com.syvovan.network;

import com.brirator.common.MainSchedulers;
import com.brirator.common.RxFunction;
import com.brirator.common.RxSource;
import com.brirator.common.RxStream;
import com.brirator.common.RxTransformer;
import com.brirator.common.WorkSchedulers;

public class ResponseTransformer implements RxTransformer<ApiResponse, ApiResponse> {

    /**
     * Its onDataReady is invoked for every response passing through the stream.
     */
    private BaseNetworkObserver observer;

    public ResponseTransformer(BaseNetworkObserver observer) {
        this.observer = observer;
    }

    @Override
    public RxSource<ApiResponse> apply(RxStream<ApiResponse> upstream) {
        // The response is passed on unchanged after onDataReady. The work runs on
        // WorkSchedulers.io() and the observer is called on MainSchedulers.mainThread().
        return upstream
                .map(new RxFunction<ApiResponse, ApiResponse>() {
                    @Override
                    public ApiResponse apply(ApiResponse response) throws Exception {
                        observer.onDataReady(response);
                        return response;
                    }
                })
                .subscribeOn(WorkSchedulers.io())
                .observeOn(MainSchedulers.mainThread())
                .unsubscribeOn(WorkSchedulers.io());
    }
}
