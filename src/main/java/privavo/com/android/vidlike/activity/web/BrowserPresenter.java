package privavo.com.android.vidlike.activity.web;

import com.brirator.common.ActivityView;
import com.syvovan.commonmodel.mvpImp.BasePresenter;

/**
 * Presenter for the browser screen, created with a null view.
 */
public class BrowserPresenter extends BasePresenter<ActivityView> {

    protected BrowserPresenter() {
        super(null);
    }
}
