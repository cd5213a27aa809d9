/*
 * Presenter for the setup screen; it only hands its view upward.
 */
package privavo.com.android.vidlike.activity.feature.setup;

import com.syvovan.commonmodel.mvpImp.BasePresenter;

public class SetupPresenter extends BasePresenter<SetupView> {
    public SetupPresenter(SetupView view) {
        super(view);
    }
}
