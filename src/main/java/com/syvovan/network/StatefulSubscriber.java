/*
 * Result subscriber that mirrors request state onto an optional LoadingView. It shows loading on
 * start, content with the model on success, error on failure, an empty result or a network error,
 * and the empty state only through showEmptyState.
 */
package com.syvovan.network;

import com.brirator.common.LoadingView;

public abstract class StatefulSubscriber<T, P extends ApiResponse> extends ResultSubscriber<T, P> {
    private LoadingView<T> loadingView;
    private boolean useLoadingState;

    /**
     * The view that mirrors the request state from now on; null mirrors it nowhere.
     */
    public void setLoadingView(LoadingView<T> loadingView) {
        this.loadingView = loadingView;
        // Tracks whether a view is set, so each callback below skips a null view.
        this.useLoadingState = loadingView != null;
    }

    @Override
    public void onNextRaw(Object obj) {
        onFailure((P) obj);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (useLoadingState) {
            loadingView.showLoading();
        }
    }

    @Override
    public void onContent(P response, T model) {
        // showContent runs before resetBean, so the view is already visible when it gets the
        // model.
        super.onContent(response, model);
        if (useLoadingState) {
            loadingView.showContent();
            loadingView.resetBean(model);
        }
    }

    @Override
    public void onFailure(P response) {
        super.onFailure(response);
        if (useLoadingState) {
            loadingView.showError();
        }
    }

    @Override
    public void onEmpty(P response) {
        // An empty result shows the error state; showEmptyState is the only path to showEmpty.
        super.onEmpty(response);
        if (useLoadingState) {
            loadingView.showError();
        }
    }

    @Override
    public void onNetworkError(Throwable t) {
        // Stream errors arrive here as well, because BaseNetworkObserver.onError calls
        // onNetworkError.
        super.onNetworkError(t);
        if (useLoadingState) {
            loadingView.showError();
        }
    }

    public void showEmptyState() {
        if (useLoadingState) {
            loadingView.showEmpty();
        }
    }
}
