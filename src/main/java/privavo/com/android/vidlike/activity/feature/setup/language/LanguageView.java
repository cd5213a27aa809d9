/*
 * View contract for the language screen, adding nothing to ActivityView.
 */
package privavo.com.android.vidlike.activity.feature.setup.language;

import com.brirator.common.ActivityView;

public interface LanguageView extends ActivityView {

}
