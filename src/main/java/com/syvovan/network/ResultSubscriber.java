/*
 * Splits a successful response into content or empty using extractContent, and adds an onFinished
 * hook for the end states.
 */
package com.syvovan.network;

public abstract class ResultSubscriber<T, P extends ApiResponse> extends BaseNetworkObserver<P>{


    @Override
    public void onNextRaw(Object obj) {
        onFailure((P) obj);
    }

    @Override
    public void onErrorRaw(Object obj) {
        onFailure((P) obj);
    }

    /**
     * Does nothing, so the map step in ResponseTransformer does no work for these subscribers.
     */
    @Override
    public void onDataReady(P bean) {
        // do nothing
    }

    /**
     * A null result from extractContent goes to onEmpty and anything else to onContent. onFinished
     * follows empty, failure and stream errors, but onContent does not call it.
     */
    @Override
    public void onResponse(P response) {
        super.onResponse(response);
        T model = extractContent(response);
        if (model == null) {
            onEmpty(response);
        } else {
            onContent(response, model);
        }
    }

    public void onEmpty(P response) {
        onFinished();
    }

    public void onContent(P response, T model) {

    }

    public void onFinished() {

    }

    @Override
    public void onFailure(P response) {
        super.onFailure(response);
        onFinished();
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
        onFinished();
    }

    /**
     * Extracts the content object from the response; null means the response has no content.
     */
    protected abstract T extractContent(P response);
}
