/*
 * Provides a base activity that fixes the creation order of a presenter-driven screen and forwards
 * each lifecycle callback to that presenter when one exists. onCreate runs the subclass
 * preparation hook and sets up the status bar. It then builds the presenter through
 * createPresenter, sets the layout and calls init, which starts the presenter before the subclass
 * hooks find, set up and wire the views. Subclasses switch behaviour by overriding
 * isTransparentStatusBar, isNeedTouchCloseKeyBoard and isTouchCloseInterceptEvent. Loading dialogs
 * go through the shared LoadingDialogManager.
 */
package com.syvovan.commonmodel.mvpImp;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import com.syvovan.commonmodel.R;
import com.brirator.common.ActivityView;
import com.brirator.common.LifecycleHost;
import com.brirator.common.LoadingDialogManager;
import com.brirator.common.LoadingView;
import com.brirator.common.StatusBarUtils;
import com.brirator.common.TouchCloseKeyboard;
import com.seldarel.commonlib.base.viewModel.BaseActivity;

public abstract class BaseActivityTemp<P extends LifecycleHost> extends BaseActivity implements ActivityView {

    /**
     * Volatile so the double-checked creation in getPresenter hands other threads a fully built
     * presenter. It is normally assigned once in onCreate.
     */
    private volatile P presenter;
    /**
     * Lock used only by getPresenter's second null check.
     */
    private final Object synObj = new Object();
    private LoadingView mLoadingView;
    public TouchCloseKeyboard mTouchEmptyCloseKeyBoardUtils=new TouchCloseKeyboard();


    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // This order is fixed, which is why onCreate is final. onCreatePrepare runs before
        // super.onCreate. The status bar is set up before the content view, and a transparent
        // one's layout_top_view is sized once the content view is set. The presenter exists
        // before init, so init can call its onCreate.
        onCreatePrepare(savedInstanceState);
        super.onCreate(savedInstanceState);
        setTitleBarModel();
        initPresenter();
        setContentView(getLayoutResId());
        if (isTransparentStatusBar()) {
            imitateStatusBar();
        }
        init(savedInstanceState);
    }

    //初始化状态栏模式
    public void setTitleBarModel(){
        if (isTransparentStatusBar()) {
            StatusBarUtils.setTranslucent(this);
            // This runs before setContentView. onCreate calls imitateStatusBar again after the
            // layout is set, when its layout_top_view can be found.
            imitateStatusBar();
        }else {
            StatusBarUtils.setStatusBarDarkMode(this,true);
        }
        // This colour step runs in both modes, after the translucent or dark-icon setup above.
        // With dark icons available the bar is made white.
        if (!StatusBarUtils.isDarkModeSupported(this,true))
            //如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清, 于是设置一个状态栏颜色为半透明,
            StatusBarUtils.setStatusBarColor(this,0x55000000);
        else
           StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this,R.color.white));
    }

    //是否是透明的状态栏
    public boolean isTransparentStatusBar() {
        // Subclasses return true for a translucent status bar whose layout provides a
        // layout_top_view spacer. Both setTitleBarModel and onCreate read this.
        return false;
    }


    /**
     * Gives layout_top_view full width and the status bar's height, so the layout reserves the
     * space the translucent bar covers. Only RelativeLayout and LinearLayout parents get new
     * params. A missing view or another parent type leaves the layout unchanged, and any exception
     * is printed, not thrown.
     */
    public void imitateStatusBar() {
        try {
            View view = findViewById(R.id.layout_top_view);
            if (view != null) {
                if (view.getParent() instanceof RelativeLayout) {
                    view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this)));
                } else if (view.getParent() instanceof LinearLayout) {
                    view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    protected abstract P createPresenter();

    private void initPresenter() {
        // The presenter is created here once. getPresenter only builds another if createPresenter
        // returned null.
        presenter = createPresenter();
    }

    /**
     * The unsynchronised first check skips locking once a presenter exists. The second check under
     * synObj stops two threads from each calling createPresenter. If createPresenter returns null,
     * the next call tries again.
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
     * Optional hook with the saved state. init calls it just before the abstract no-argument
     * setupView.
     */
    protected void setupView(Bundle savedInstanceState) {

    }

    protected abstract void findViews();

    protected abstract void setupView();

    protected abstract void setListeners();

    protected void onCreatePrepare(Bundle savedInstanceState) {

    }

    protected final void init(Bundle savedInstanceState) {
        // The null check lets a subclass return null from createPresenter; the view hooks below
        // still run.
        if (presenter != null) {
            presenter.onCreate(savedInstanceState);
        }
        // findViews comes before both setupView calls and setListeners, so those can use the views
        // it looks up.
        findViews();
        setupView(savedInstanceState);
        setupView();
        setListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle override calls super first, then forwards to the presenter only if one
        // exists. BasePresenter's onDestroy clears its subscriptions.
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (presenter != null) {
            presenter.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public BaseActivity getCurrentActivity() {
        return this;
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When enabled, TouchCloseKeyboard.autoClose sees every touch first. Its result replaces
        // normal dispatch only if isTouchCloseInterceptEvent returns true; otherwise the event
        // still reaches super.
        if(isNeedTouchCloseKeyBoard()){
           boolean isInterceptTouchEvent=mTouchEmptyCloseKeyBoardUtils.autoClose(this,ev);
            if(isTouchCloseInterceptEvent()){
                return isInterceptTouchEvent;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isNeedTouchCloseKeyBoard() {
        return false;
    }

    public boolean isTouchCloseInterceptEvent(){
        return false;
    }
    @Override
    public Bundle getBundle() {
        // Never returns null. Without intent extras a fresh empty Bundle comes back, and values
        // put into it are not stored on the intent.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        return bundle;
    }

    @Override
    public void hideLoadingDialog() {
        LoadingDialogManager.getInstance().dismiss();
    }

    @Override
    public void showLoadingDialog(String message, boolean autoDismiss) {
        // Dismissing first means a dialog already shown through the manager is closed before the
        // new one opens.
        hideLoadingDialog();
        LoadingDialogManager.getInstance().show(this,autoDismiss,message);
    }
    @Override
    public void showLoadingDialog(String title,String message, boolean autoDismiss) {
        hideLoadingDialog();
        LoadingDialogManager.getInstance().show(this,autoDismiss,title,message);
    }


    @Override
    public LoadingView getLoadingView() {
        return mLoadingView;
    }

    @Override
    public void setLoadingView(LoadingView iLoadingView) {
        this.mLoadingView = iLoadingView;
    }
}
