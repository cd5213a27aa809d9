/*
 * Presenter for the video works screen; it only passes its view to BasePresenter.
 */
package privavo.com.android.vidlike.activity.feature.works.video;

import com.syvovan.commonmodel.mvpImp.BasePresenter;

public class VideoPresenter extends BasePresenter<VideoView> {
    public VideoPresenter(VideoView view) {
        super(view);
    }
}
