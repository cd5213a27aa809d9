package privavo.com.android.vidlike.activity.feature.edit;

import privavo.com.android.vidlike.R;

import com.brirator.common.LifecycleHost;
import com.syvovan.commonmodel.mvpImp.BaseFragmentTemp;

/**
 * Edit tab of the main screen, the tab it opens on.
 */
public class AppEditFragment extends BaseFragmentTemp implements EditView {

    @Override
    protected LifecycleHost createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_app_edit;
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
