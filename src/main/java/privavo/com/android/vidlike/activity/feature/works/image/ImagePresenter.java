package privavo.com.android.vidlike.activity.feature.works.image;

import com.syvovan.commonmodel.mvpImp.BasePresenter;

/**
 * Presenter for image works; only passes the view to BasePresenter.
 */
public class ImagePresenter extends BasePresenter<ImageView2> {
    public ImagePresenter(ImageView2 view) {
        super(view);
    }
}
