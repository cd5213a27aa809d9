/*
 * View contract for the works screen, adding nothing to ActivityView.
 */
package privavo.com.android.vidlike.activity.feature.works;

import com.brirator.common.ActivityView;

public interface WorksView extends ActivityView {
}
