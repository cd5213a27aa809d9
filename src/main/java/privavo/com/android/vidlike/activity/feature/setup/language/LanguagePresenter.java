/*
 * Presenter for the language screen; it only passes its view to BasePresenter.
 */
package privavo.com.android.vidlike.activity.feature.setup.language;

import com.syvovan.commonmodel.mvpImp.BasePresenter;

public class LanguagePresenter extends BasePresenter<LanguageView> {
    public LanguagePresenter(LanguageView view) {
        super(view);
    }
}
