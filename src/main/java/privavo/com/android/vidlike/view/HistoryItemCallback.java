package privavo.com.android.vidlike.view;

import privavo.com.android.vidlike.greendao.bean.HistoryRecordEntity;

/**
 * Actions of one history row's swipe menu.
 */
public interface HistoryItemCallback {
    void del(HistoryRecordEntity entity);

    void favorites(HistoryRecordEntity entity);
}
