/*
 * Callbacks are declared in the order Android delivers them, onCreate through onDestroy, plus
 * focus and activity-result hooks, so an Activity can forward each event unchanged to a host.
 */
package com.brirator.common;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import android.content.Intent;
import android.os.Bundle;

/**
 * Mirrors Activity lifecycle callbacks and lets Disposable work be registered through
 * addDisposable.
 */
public interface LifecycleHost {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onWindowFocusChanged(boolean hasFocus);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void addDisposable(Disposable cts);

    void unSubscribe();

    CompositeDisposable getCompositeSubscription();
}
