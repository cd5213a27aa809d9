/*
 * Screen-state switches for empty, error, loading and content, plus list-data updates for items of
 * type T, including whether more pages exist.
 */
package com.brirator.common;

import java.util.List;

public interface LoadingView<T> {
    void showEmpty();

    void showError();

    void showLoading();

    void showContent();

    void showLoadingRv();

    void onCompleted();

    void cleanData();

    void addData(List<T> dataList);

    void resetData(List<T> dataList);

    void resetBean(T t);

    void hasMore(boolean hasMore);
}
