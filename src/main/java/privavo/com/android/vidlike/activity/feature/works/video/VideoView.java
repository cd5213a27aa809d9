/*
 * View contract for the video works screen, adding nothing to ActivityView.
 */
package privavo.com.android.vidlike.activity.feature.works.video;

import com.brirator.common.ActivityView;

public interface VideoView extends ActivityView {

}
