/*
 * Presenter for the GIF works screen; it only hands its view upward.
 */
package privavo.com.android.vidlike.activity.feature.works.gif;

import com.syvovan.commonmodel.mvpImp.BasePresenter;

public class GifPresenter extends BasePresenter<GifView> {
    public GifPresenter(GifView view) {
        super(view);
    }
}
