/*
 * Marker view contract for the edit screen, adding nothing to ActivityView.
 */
package privavo.com.android.vidlike.activity.feature.edit;

import com.brirator.common.ActivityView;

public interface EditView extends ActivityView {
}
