package privavo.com.android.vidlike.activity;

import com.brirator.common.LifecycleHost;
import com.syvovan.commonmodel.mvpImp.BaseActivityTemp;

/**
 * Base of the app's MVP screens. P names the screen's presenter; createPresenter returns it as a
 * LifecycleHost, and imitateStatusBar sizes the layout's status bar spacer.
 */
public abstract class BaseThemeActivity<P extends LifecycleHost> extends BaseActivityTemp<LifecycleHost> {
}
