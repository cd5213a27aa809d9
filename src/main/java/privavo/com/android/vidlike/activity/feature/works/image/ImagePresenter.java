/*
 * Presenter for the image works screen; it only passes its view to BasePresenter.
 */
package privavo.com.android.vidlike.activity.feature.works.image;

import com.syvovan.commonmodel.mvpImp.BasePresenter;

public class ImagePresenter extends BasePresenter<ImageView> {
    public ImagePresenter(ImageView view) {
        super(view);
    }
}
