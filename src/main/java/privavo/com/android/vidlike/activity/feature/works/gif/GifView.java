/*
 * View contract for the GIF works screen, adding nothing to ActivityView.
 */
package privavo.com.android.vidlike.activity.feature.works.gif;

import com.brirator.common.ActivityView;

public interface GifView extends ActivityView {
}
