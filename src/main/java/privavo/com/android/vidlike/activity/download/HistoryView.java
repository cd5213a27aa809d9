package privavo.com.android.vidlike.activity.download;

import com.brirator.common.ActivityView;

/**
 * View contract for the history screen, adding nothing to ActivityView.
 */
public interface HistoryView extends ActivityView {
}
