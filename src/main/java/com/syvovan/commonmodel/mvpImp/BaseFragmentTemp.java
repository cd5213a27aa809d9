/*
 * Provides a base fragment that creates its presenter in onCreate and inflates the layout in
 * onCreateView. It runs the subclass view hooks in init either as soon as the view exists or, with
 * lazy loading, once the page becomes visible. isLoaded records whether init has run for the
 * current view, so each view is initialised once, and onDestroyView resets it. A one-shot global
 * layout listener marks the layout finished and releases callbacks queued through
 * addOnHelperListener. Lifecycle callbacks from onStart on reach the presenter through
 * getPresenter.
 */
package com.syvovan.commonmodel.mvpImp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.syvovan.commonmodel.R;
import com.brirator.common.ActivityView;
import com.brirator.common.LifecycleHost;
import com.brirator.common.LoadingDialogManager;
import com.brirator.common.LoadingView;
import com.brirator.common.StatusBarUtils;
import com.brirator.common.ToolbarHelper;
import com.brirator.common.ToolbarViews;
import com.seldarel.commonlib.base.viewModel.BaseActivity;
import com.seldarel.commonlib.base.viewModel.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragmentTemp<P extends LifecycleHost> extends BaseFragment implements View.OnTouchListener, ActivityView {

    /**
     * Volatile for the double-checked creation in getPresenter. onCreate assigns it through
     * initPresenter.
     */
    private volatile P presenter;

    /**
     * Root of the inflated layout, set in inflateView. init and imitateStatusBar search inside it.
     */
    protected View view;
    private final Object synObj = new Object();


    protected ToolbarHelper mToolbarHelper;
    /**
     * Host activity cached in onAttach; imitateStatusBar uses it for the status bar height.
     */
    private BaseActivity activity;

    private volatile boolean isLoaded;// 当 isLazyLoad 为 true 时生效
    private volatile boolean isLazyLoad;// 设置此项为 true，就是懒加载
    private LoadingView mLoadingView;

    /**
     * Becomes true on the view's first global layout. From then on addOnHelperListener runs
     * callbacks at once instead of queueing them.
     */
    private boolean isLayoutFinish = false;


    public boolean isLayoutFinish() {
        return isLayoutFinish;
    }



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // onCreatePrepare runs before super.onCreate. The presenter is built after it, but
        // presenter.onCreate waits until init, once a view exists.
        onCreatePrepare(savedInstanceState);
        super.onCreate(savedInstanceState);
        initPresenter();
    }



    /**
     * Does nothing until inflateView has set view. Only RelativeLayout and LinearLayout parents
     * get the status-bar height, and exceptions are printed, not thrown.
     */
    public void imitateStatusBar() {
        try {
            if (view != null) {
                View topView = view.findViewById(R.id.layout_top_view);
                if (topView != null) {
                    if (topView.getParent() instanceof RelativeLayout) {
                        topView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(activity)));
                    } else if (topView.getParent() instanceof LinearLayout) {
                        topView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(activity)));
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 对于初始化，要拿到参数之后才有所动作的，可写在这里
     */
    protected void onCreatePrepare(Bundle savedInstanceState) {

    }

    @LayoutRes
    protected abstract int getLayoutResId();




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateView(inflater,container,savedInstanceState);
    }


    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root element's layout_* attributes have no parent
        // to be resolved against.
        view = inflater.inflate(getLayoutResId(), null);

        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                isLayoutFinish = true;
                // The listener removes itself before running the callbacks, so it fires only once
                // per inflated view. Callbacks run in the order they were added, then the queue is
                // emptied.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                for (OnLayoutFinishListener listener : mOnLayoutFinishListenerList) {
                    listener.onViewLayoutFinish();
                }
                mOnLayoutFinishListenerList.clear();
            }
        });
        // onTouch returns true, so touches on the root that no child handles are consumed there.
        view.setOnTouchListener(this);
        return view;
    }



    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A lazy page is initialised in setUserVisibleHint, unless it is already visible: a pager
        // sends its first page the hint before that page has a view.
        if (isLazyLoad && !getUserVisibleHint()) {
            return;
        }
        init(savedInstanceState);
        // Marking the view loaded stops setUserVisibleHint from running init a second time for it.
        isLoaded = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view, e.g. when a pager attaches the page again, is initialised anew.
        isLoaded = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Unlike the activity, these callbacks use getPresenter, which creates a presenter if none
        // exists yet.
        P presenter = getPresenter();
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        P presenter = getPresenter();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        P presenter = getPresenter();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        P presenter = getPresenter();
        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Queued layout callbacks are dropped so none can run after the fragment is destroyed.
        mOnLayoutFinishListenerList.clear();
        P presenter = getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @NonNull
    protected abstract P createPresenter();

    private void initPresenter() {
        presenter = createPresenter();
    }

    /**
     * Double-checked creation under synObj: the first check avoids locking once set, and the
     * second stops two threads each calling createPresenter.
     */
    public P getPresenter() {
        if (presenter == null) {
            synchronized (synObj) {
                if (presenter == null) {
                    presenter = createPresenter();
                }
            }
        }
        return presenter;
    }

    /**
     * presenter.onCreate goes first, so BasePresenter.initDataBeforeView has run before any view
     * hook. setToolBar comes next, so mToolbarHelper exists when findViews and setupViews run.
     */
    protected final void init(Bundle savedInstanceState) {
        if (presenter != null) {
            presenter.onCreate(savedInstanceState);
        }
        setToolBar(view);
        findViews();
        setupViews();
        setListeners();
    }

    protected abstract void findViews();

    protected abstract void setupViews();

    protected abstract void setListeners();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            return;
        }
        // 懒加载实现
        if (isLazyLoad && getView() != null && !isLoaded) {
            // Lazy initialisation has no saved state to pass on, so the presenter's onCreate
            // receives null.
            init(null);
            isLoaded = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        P presenter = getPresenter();
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Must be set before onViewCreated to delay init for the current view. Setting it later
     * changes nothing, because isLoaded is already true.
     */
    public void setIsLazyLoad(boolean isLazyLoad) {
        this.isLazyLoad = isLazyLoad;
    }


    @Override
    public Bundle getBundle() {
        // Returns the fragment's arguments or, when none were set, a new empty Bundle whose
        // contents are not kept.
        if (getArguments() == null) {
            return new Bundle();
        } else {
            return getArguments();
        }
    }

    @Override
    public void finish() {
        // Finishing a fragment closes its whole host activity.
        getCurrentActivity().finish();
    }

    @Override
    public LoadingView getLoadingView() {
        return mLoadingView;
    }

    @Override
    public void setLoadingView(LoadingView iLoadingView) {
        this.mLoadingView = iLoadingView;
    }

    public interface OnLayoutFinishListener {
        void onViewLayoutFinish();
    }

    /**
     * Callbacks waiting for the view's first global layout.
     */
    private List<OnLayoutFinishListener> mOnLayoutFinishListenerList = new ArrayList<>();

    /**
     * A null callback is ignored. After first layout the callback runs immediately on the caller's
     * thread; before that it waits until onGlobalLayout, or is dropped by onDestroy.
     */
    public void addOnHelperListener(OnLayoutFinishListener helper) {
        if (helper == null) {
            return;
        }
        if (isLayoutFinish()) {
            helper.onViewLayoutFinish();
        } else {
            mOnLayoutFinishListenerList.add(helper);
        }
    }

    @Override
    public void hideLoadingDialog() {
        LoadingDialogManager.getInstance().dismiss();
    }

    @Override
    public void showLoadingDialog(String message, boolean autoDismiss) {
        hideLoadingDialog();
        LoadingDialogManager.getInstance().show(getActivity(), autoDismiss, message);
    }

    @Override
    public void showLoadingDialog(String title, String message, boolean autoDismiss) {
        hideLoadingDialog();
        LoadingDialogManager.getInstance().show(getActivity(), autoDismiss, title, message);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity; any other activity makes this cast throw
        // ClassCastException.
        activity = (BaseActivity) getActivity();
    }


    @Override
    @NonNull
    public BaseActivity getCurrentActivity() {
        // Falls back to getActivity when called before onAttach has cached the host.
        if (activity == null) {
            activity = (BaseActivity) getActivity();
        }
        return activity;
    }

    //加载传统标题栏
    protected final void setToolBar(View view) {
        // Runs only when a subclass returns true from isNeedSetToolBar. mToolbarHelper is then
        // created even when the layout has no toolbar, but listeners are attached only if one
        // exists.
        if (!isNeedSetToolBar()) {
            return;
        }
        ToolbarViews views = new ToolbarViews(view);
        if (views.toolbar != null) {
            // The right view starts invisible yet keeps its click listener. onNavRightClick does
            // nothing unless overridden.
            views.rightView.setVisibility(View.INVISIBLE);
            views.leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNavLeftClick(v);
                }
            });
            views.rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNavRightClick(v);
                }
            });
        }
        mToolbarHelper = new ToolbarHelper(views);
    }

    protected boolean isNeedSetToolBar() {
        return false;
    }

    protected void onNavLeftClick(View view) {
        // Only finishes the host activity when the clicked left view is visible.
        if (view.getVisibility() == View.VISIBLE) {
            getActivity().finish();
        }
    }

    protected void onNavRightClick(View view) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
