package privavo.com.android.vidlike.activity.feature.edit.draft;

import com.syvovan.commonmodel.mvpImp.BasePresenter;

/**
 * Presenter of the draft screen and its video tab; adds nothing to BasePresenter.
 */
public class DraftPresenter extends BasePresenter<DraftView> {

    public DraftPresenter(DraftView draftView) {
        super(draftView);
    }

}
