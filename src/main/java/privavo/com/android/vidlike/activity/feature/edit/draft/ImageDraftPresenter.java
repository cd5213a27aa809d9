package privavo.com.android.vidlike.activity.feature.edit.draft;

import com.syvovan.commonmodel.mvpImp.BasePresenter;

/**
 * Presenter of the image draft tab; adds nothing to BasePresenter.
 */
public class ImageDraftPresenter extends BasePresenter<DraftView> {

    public ImageDraftPresenter(DraftView draftView) {
        super(draftView);
    }

}
