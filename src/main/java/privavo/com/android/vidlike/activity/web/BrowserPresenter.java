package privavo.com.android.vidlike.activity.web;

import com.brirator.common.ActivityView;
import com.syvovan.commonmodel.mvpImp.BasePresenter;

/**
 * Presenter for the browser screen, tied to the browser fragment.
 */
public class BrowserPresenter extends BasePresenter<ActivityView> {

    protected BrowserPresenter(ActivityView view) {
        super(view);
    }
}
