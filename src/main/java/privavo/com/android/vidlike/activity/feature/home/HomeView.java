/*
 * View contract for the home screen: it receives the index configuration either as data on success
 * or as source, code and message on failure.
 */
package privavo.com.android.vidlike.activity.feature.home;

import privavo.com.android.vidlike.common.BaseBean;
import privavo.com.android.vidlike.entity.IndexBean;

import com.brirator.common.ActivityView;

public interface HomeView extends ActivityView {


    void indexConfigFailure(int requestSource, int errorCode, String errorMsg);

    void indexConfigSuccess(BaseBean<IndexBean> data);

}
