/*
 * Presenter for the works screen; it only hands its view upward.
 */
package privavo.com.android.vidlike.activity.feature.works;

import com.syvovan.commonmodel.mvpImp.BasePresenter;

public class WorksPresenter extends BasePresenter<WorksView> {
    public WorksPresenter(WorksView view) {
        super(view);
    }
}
