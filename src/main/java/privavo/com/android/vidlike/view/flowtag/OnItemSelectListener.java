/*
 * Callback handing a FlowTagLayout's selection to a listener as a list of Integer values.
 */
package privavo.com.android.vidlike.view.flowtag;

import java.util.List;

public interface OnItemSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
