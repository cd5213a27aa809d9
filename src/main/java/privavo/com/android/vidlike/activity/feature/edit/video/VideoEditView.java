/*
 * View contract for the video edit screen, adding nothing to ActivityView.
 */
package privavo.com.android.vidlike.activity.feature.edit.video;

import com.brirator.common.ActivityView;

public interface VideoEditView extends ActivityView {

}
