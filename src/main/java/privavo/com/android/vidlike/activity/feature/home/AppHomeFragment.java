package privavo.com.android.vidlike.activity.feature.home;

import privavo.com.android.vidlike.R;

import com.brirator.common.LifecycleHost;
import com.syvovan.commonmodel.mvpImp.BaseFragmentTemp;

/**
 * Home tab of the main screen. It has no presenter of its own.
 */
public class AppHomeFragment extends BaseFragmentTemp {

    @Override
    protected LifecycleHost createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_app_home;
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void setupViews() {
    }

    @Override
    protected void setListeners() {
    }

    /**
     * Called by the main screen just before it finishes on the second back press.
     */
    public void onAppExit() {
    }
}
