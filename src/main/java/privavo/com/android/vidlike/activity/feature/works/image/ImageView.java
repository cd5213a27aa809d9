/*
 * View contract for the image works screen, adding nothing to ActivityView.
 */
package privavo.com.android.vidlike.activity.feature.works.image;

import com.brirator.common.ActivityView;

public interface ImageView extends ActivityView {

}
