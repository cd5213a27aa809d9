/*
 * Reads browsing history through the shared session's HistoryRecordEntityDao, either filtered by
 * how recent init_date is or all rows, and deletes by key or by list. The time filters all go
 * through queryDataSince, which compares init_date with the current time in milliseconds.
 */
package privavo.com.android.vidlike.greendao.manager;

import android.content.Context;

import privavo.com.android.vidlike.greendao.GreenDaoManager;
import privavo.com.android.vidlike.greendao.bean.HistoryRecordEntity;
import privavo.com.android.vidlike.greendao.gen.HistoryRecordEntityDao;

import java.util.List;

/**
 * Browsing history: queries by visit time (init_date) and deletes.
 */
public class HistoryRecordManager {
    /**
     * One hour in milliseconds, 3,600,000.
     */
    private static final long HOUR = 60 * 60 * 1000L;

    private static HistoryRecordManager instance;

    public static synchronized HistoryRecordManager getInstance(Context context) {
        if (instance == null) {
            instance = new HistoryRecordManager();
        }
        return instance;
    }

    private HistoryRecordEntityDao dao() {
        return GreenDaoManager.getInstance().getSession().getHistoryRecordEntityDao();
    }

    /** Records visited during the last given number of hours. */
    private List<HistoryRecordEntity> queryDataSince(int hours) {
        // HOUR is a long, so the product is computed in long arithmetic; for 24 hours it is
        // 86,400,000 ms before now.
        long since = System.currentTimeMillis() - hours * HOUR;
        // ge is inclusive, so a record stamped exactly at the cutoff is kept, and so is any later
        // init_date.
        return dao().queryBuilder().where(HistoryRecordEntityDao.Properties.Init_date.ge(since)).list();
    }

    public List<HistoryRecordEntity> queryDataForHour() {
        return queryDataSince(1);
    }

    public List<HistoryRecordEntity> queryDataFor24() {
        return queryDataSince(24);
    }

    public List<HistoryRecordEntity> queryDataFor48() {
        return queryDataSince(48);
    }

    public List<HistoryRecordEntity> queryListDB() {
        // Every row, unfiltered and in no set order.
        return dao().queryBuilder().list();
    }

    public void deleteByKey(Long id) {
        dao().deleteByKey(id);
    }

    public void delDataList(List<HistoryRecordEntity> list) {
        // Deletes the whole list in one transaction.
        dao().deleteInTx(list);
    }
}
