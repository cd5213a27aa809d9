/*
 * Presenter bound to a HistoryView that adds nothing to what BasePresenter already provides.
 */
package privavo.com.android.vidlike.activity.download;

import com.syvovan.commonmodel.mvpImp.BasePresenter;

public class HistoryPresenter  extends BasePresenter<HistoryView> {

    public HistoryPresenter(HistoryView view) {
        super(view);
    }
}
