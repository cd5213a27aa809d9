package privavo.com.android.vidlike.activity.feature.setup;

import androidx.annotation.NonNull;

import privavo.com.android.vidlike.R;

import com.brirator.common.LifecycleHost;
import com.syvovan.commonmodel.mvpImp.BaseFragmentTemp;

/**
 * Setup tab of the main screen (the "Mine" tab of AppMainView).
 */
public class AppSetupFragment extends BaseFragmentTemp implements SetupView {

    @NonNull
    @Override
    protected LifecycleHost createPresenter() {
        return newPresenter();
    }

    @NonNull
    protected SetupPresenter newPresenter() {
        return new SetupPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_app_setup;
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
}
