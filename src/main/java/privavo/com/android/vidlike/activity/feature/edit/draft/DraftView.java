/*
 * Marker view contract for the draft screen, adding nothing to ActivityView.
 */
package privavo.com.android.vidlike.activity.feature.edit.draft;

import com.brirator.common.ActivityView;

public interface DraftView extends ActivityView {
}
