/*
 * Lets other code drive a screen: show or hide a loading dialog with an optional title and close
 * button, finish it, swap its LoadingView, and reach its BaseActivity and Bundle.
 */
package com.brirator.common;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.seldarel.commonlib.base.viewModel.BaseActivity;

public interface ActivityView {
    void showLoadingDialog(@Nullable String msg, boolean showClose);

    void showLoadingDialog(@Nullable String title, @Nullable String msg, boolean showClose);

    void hideLoadingDialog();

    void finish();

    LoadingView getLoadingView();

    void setLoadingView(LoadingView loadingView);

    BaseActivity getCurrentActivity();

    Bundle getBundle();
}
