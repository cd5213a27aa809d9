/*
 * Marker view contract for the image editing screen, adding nothing to ActivityView.
 */
package privavo.com.android.vidlike.activity.feature.edit.image;

import com.brirator.common.ActivityView;

public interface ImageEditView extends ActivityView {
}
