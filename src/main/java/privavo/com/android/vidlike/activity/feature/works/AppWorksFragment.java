package privavo.com.android.vidlike.activity.feature.works;

import androidx.annotation.NonNull;

import privavo.com.android.vidlike.R;

import com.brirator.common.LifecycleHost;
import com.syvovan.commonmodel.mvpImp.BaseFragmentTemp;

/**
 * Works tab of the main screen: the files the app saved.
 */
public class AppWorksFragment extends BaseFragmentTemp implements WorksView {

    @NonNull
    @Override
    protected LifecycleHost createPresenter() {
        return newPresenter();
    }

    @NonNull
    protected WorksPresenter newPresenter() {
        return new WorksPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_app_works;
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
