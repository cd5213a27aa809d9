/*
 * View contract for the audio works screen, adding nothing to ActivityView.
 */
package privavo.com.android.vidlike.activity.feature.works.audio;

import com.brirator.common.ActivityView;

public interface AudioView extends ActivityView {
}
