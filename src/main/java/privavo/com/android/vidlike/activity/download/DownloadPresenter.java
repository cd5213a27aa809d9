/*
 * Presenter bound to a DownloadView that adds nothing to what BasePresenter already provides.
 */
package privavo.com.android.vidlike.activity.download;

import com.syvovan.commonmodel.mvpImp.BasePresenter;

public class DownloadPresenter extends BasePresenter<DownloadView>{
    public DownloadPresenter(DownloadView view) {
        super(view);
    }
}
