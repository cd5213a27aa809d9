package privavo.com.android.vidlike.activity.web;

import com.syvovan.commonmodel.mvpImp.BasePresenter;

/**
 * Presenter for the browser screen, created with a null view.
 */
public class BrowserPresenter extends BasePresenter<Object> {

    protected BrowserPresenter() {
        super(null);
    }
}
