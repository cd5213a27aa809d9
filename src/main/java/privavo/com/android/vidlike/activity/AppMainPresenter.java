/*
 * Presenter for the main activity that only hands the view to BasePresenter and adds no logic.
 */
package privavo.com.android.vidlike.activity;

import com.syvovan.commonmodel.mvpImp.BasePresenter;

public class AppMainPresenter extends BasePresenter<AppMainView>{

    public AppMainPresenter(AppMainView appMainView) {
        super(appMainView);
    }

}
