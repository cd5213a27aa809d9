/*
 * Marker view contract for the download screen, adding nothing to ActivityView.
 */
package privavo.com.android.vidlike.activity.download;

import com.brirator.common.ActivityView;

public interface DownloadView extends ActivityView {
}
