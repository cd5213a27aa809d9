/*
 * Presenter for the audio works list; it only passes its view to BasePresenter.
 */
package privavo.com.android.vidlike.activity.feature.works.audio;

import com.syvovan.commonmodel.mvpImp.BasePresenter;

public class AudioPresenter extends BasePresenter<AudioView> {
    public AudioPresenter(AudioView view) {
        super(view);
    }
}
