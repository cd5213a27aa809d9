/*
 * Finds bookmarks by URL, inserts them and deletes lists of them through the BookmarkEntityDao of
 * the shared greenDAO session. One lazily created instance serves every caller.
 */
package privavo.com.android.vidlike.greendao.manager;

import android.content.Context;

import privavo.com.android.vidlike.greendao.GreenDaoManager;
import privavo.com.android.vidlike.greendao.bean.BookmarkEntity;
import privavo.com.android.vidlike.greendao.gen.BookmarkEntityDao;

import java.util.List;

/**
 * Bookmarks, looked up by URL.
 */
public class BookmarkManager {
    private static BookmarkManager instance;

    /**
     * synchronized so that two threads calling at once cannot create two instances.
     */
    public static synchronized BookmarkManager getInstance(Context context) {
        if (instance == null) {
            instance = new BookmarkManager();
        }
        return instance;
    }

    private BookmarkEntityDao dao() {
        // Looked up on each call rather than kept, so it always uses the session GreenDaoManager
        // currently holds.
        return GreenDaoManager.getInstance().getSession().getBookmarkEntityDao();
    }

    /** The bookmarks stored for this URL; empty when there is none. */
    public List<BookmarkEntity> existData(String url) {
        // An exact match on the URL column.
        return dao().queryBuilder().where(BookmarkEntityDao.Properties.Url.eq(url)).list();
    }

    public void insert(BookmarkEntity entity) {
        dao().insert(entity);
    }

    public void delDataList(List<BookmarkEntity> list) {
        // Deletes the whole list in one transaction.
        dao().deleteInTx(list);
    }
}
