/*
 * Callback for a tap on one child view of a FlowTagLayout, with its position.
 */
package privavo.com.android.vidlike.view.flowtag;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(FlowTagLayout parent, View view, int position);
}
