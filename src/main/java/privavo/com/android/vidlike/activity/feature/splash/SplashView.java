/*
 * View contract for the splash screen, adding nothing to ActivityView.
 */
package privavo.com.android.vidlike.activity.feature.splash;

import com.brirator.common.ActivityView;

public interface SplashView extends ActivityView {

}
