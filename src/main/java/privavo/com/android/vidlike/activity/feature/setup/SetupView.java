/*
 * View contract for the setup screen, adding nothing to ActivityView.
 */
package privavo.com.android.vidlike.activity.feature.setup;

import com.brirator.common.ActivityView;

public interface SetupView extends ActivityView {

}
