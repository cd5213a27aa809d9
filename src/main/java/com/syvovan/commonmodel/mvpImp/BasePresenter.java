/*
 * Serves as the base presenter for a view implementing ActivityView. It receives lifecycle
 * callbacks from the base activity or fragment and collects RxJava subscriptions so they are
 * disposed on destroy. onCreate is final and only calls initDataBeforeView, which therefore runs
 * before the view hooks in init. The other callbacks are empty for subclasses to override. The
 * host activity is taken from the view in the constructor and looked up again later if that gave
 * null.
 */
package com.syvovan.commonmodel.mvpImp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.brirator.common.ActivityView;
import com.brirator.common.LifecycleHost;
import com.brirator.common.PageData;
import com.seldarel.commonlib.base.viewModel.BaseActivity;

public abstract class BasePresenter<V extends ActivityView> implements LifecycleHost {

    protected final V view;
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    protected CompositeDisposable mCompositeDisposableCache = new CompositeDisposable();//取消监听cache事件
    private BaseActivity activity;

    public BasePresenter(V view) {
        this.view = view;
        // The view must be non-null here. A null activity at this point is retried by
        // getCurrentActivity.
        activity=view.getCurrentActivity();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initDataBeforeView();
    }

    protected void initDataBeforeView() {

    }

    @NonNull
    public BaseActivity getCurrentActivity() {
        if (activity == null) {
            activity =  view.getCurrentActivity();
        }
        return activity;
    }

    public V getView(){
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    @Override
    public void onStart() {

    }


    @Override
    public void onResume() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }


    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // clear disposes every task in both composites but leaves them usable, so tasks added
        // afterwards are still accepted.
        unSubscribe();
    }


    //添加任务
    @Override
    public void addDisposable(Disposable task){
        // Tasks added here go only into mCompositeDisposable. mCompositeDisposableCache gets
        // nothing from this method, though unSubscribe clears it as well.
        mCompositeDisposable.add(task);
    }

    @Override
    public void unSubscribe() {
            if (mCompositeDisposable != null) {
                mCompositeDisposable.clear();
            }
            if (mCompositeDisposableCache != null) {
                mCompositeDisposableCache.clear();
            }
    }


    @Override
    public CompositeDisposable getCompositeSubscription() {
        return mCompositeDisposable;
    }



    public StringBuilder mPage  = new StringBuilder();//页面跳转参数经过

    public PageData page = new PageData();//页面分页参数

}
