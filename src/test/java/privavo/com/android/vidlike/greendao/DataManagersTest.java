/*
 * Checks the greenDAO-backed managers against rows written straight through the DAO session. The
 * history queries must follow visit time and its deletes must remove rows. Bookmark lookup by URL
 * finds a row only between insert and delete. A FileDownloadData row must keep its state and its
 * public agent fields through an update and a session clear.
 */
package privavo.com.android.vidlike.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import privavo.com.android.vidlike.greendao.bean.BookmarkEntity;
import privavo.com.android.vidlike.greendao.bean.FileDownloadData;
import privavo.com.android.vidlike.greendao.bean.HistoryRecordEntity;
import privavo.com.android.vidlike.greendao.gen.FileDownloadDataDao;
import privavo.com.android.vidlike.greendao.manager.BookmarkManager;
import privavo.com.android.vidlike.greendao.manager.HistoryRecordManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataManagersTest {
    /**
     * Milliseconds in an hour, as a long, so hoursAgo * HOUR is computed in long arithmetic.
     */
    private static final long HOUR = 60 * 60 * 1000L;
    private final Context context = RuntimeEnvironment.getApplication();

    private HistoryRecordEntity visit(long hoursAgo) {
        // Visit time is now minus the given hours plus one minute, so each row sits just inside
        // its window: 1 hour gives 59 minutes ago and 24 gives 23 h 59 min ago. The URL carries
        // the hours, which later identifies the row that is left.
        HistoryRecordEntity record = new HistoryRecordEntity(null, "https://page/" + hoursAgo, "page",
                System.currentTimeMillis() - hoursAgo * HOUR + 60000, null);
        GreenDaoManager.getInstance().getSession().getHistoryRecordEntityDao().insert(record);
        return record;
    }

    @Test
    public void historyQueriesFollowTheVisitTimeAndDeletesRemoveRows() {
        HistoryRecordEntity recent = visit(1);
        visit(24);
        visit(48);
        visit(100);
        HistoryRecordManager history = HistoryRecordManager.getInstance(context);

        // The windows are cumulative: the last hour holds only the 1 h row, 24 h adds the 24 h
        // row, 48 h adds the 48 h row, and the full list also has the 100 h row.
        assertEquals(1, history.queryDataForHour().size());
        assertEquals(2, history.queryDataFor24().size());
        assertEquals(3, history.queryDataFor48().size());
        assertEquals(4, history.queryListDB().size());

        // Uses the id the insert filled in on the entity, since the record was built with a null
        // id.
        history.deleteByKey(recent.getId());
        assertEquals(0, history.queryDataForHour().size());
        // Deleting everything within 48 hours leaves only the 100 h row.
        history.delDataList(history.queryDataFor48());
        List<HistoryRecordEntity> left = history.queryListDB();
        assertEquals(1, left.size());
        assertEquals("https://page/100", left.get(0).getUrl());
    }

    @Test
    public void bookmarkExistsOnlyBetweenInsertAndDelete() {
        BookmarkManager bookmarks = BookmarkManager.getInstance(context);
        // existData matches the exact URL: before the insert, and for another URL, it returns an
        // empty list rather than null.
        assertTrue(bookmarks.existData("https://a.test/").isEmpty());

        BookmarkEntity bookmark = new BookmarkEntity();
        bookmark.setUrl("https://a.test/");
        bookmark.setTitle("A");
        bookmark.setInit_date(1L);
        bookmarks.insert(bookmark);
        List<BookmarkEntity> found = bookmarks.existData("https://a.test/");
        assertEquals(1, found.size());
        assertEquals("A", found.get(0).getTitle());
        assertTrue(bookmarks.existData("https://b.test/").isEmpty());

        // Deleting the list that existData returned removes the row again.
        bookmarks.delDataList(found);
        assertTrue(bookmarks.existData("https://a.test/").isEmpty());
    }

    @Test
    public void downloadRowKeepsItsStateAndAgentFieldsThroughTheDao() {
        FileDownloadDataDao dao = GreenDaoManager.getInstance().getSession().getFileDownloadDataDao();
        FileDownloadData data = new FileDownloadData();
        data.setId("42");
        data.setDownloadFileName("clip.mp4");
        data.setState(3);
        // waitSt, pullTime and downloadURLNew are set as public fields; reading them back checks
        // that they are stored columns.
        data.waitSt = 1;
        data.pullTime = 5;
        data.downloadURLNew = "http://127.0.0.1/files/clip.mp4";
        dao.insertOrReplace(data);

        data.setState(7);
        dao.update(data);
        // Clearing the session drops greenDAO's identity cache, so load reads from the database
        // instead of returning the same object.
        GreenDaoManager.getInstance().getSession().clear();
        FileDownloadData read = dao.load("42");
        assertEquals(7, read.getState());
        assertEquals(1, read.waitSt);
        assertEquals(5, read.pullTime);
        assertEquals("http://127.0.0.1/files/clip.mp4", read.downloadURLNew);
        // No row has a state other than 7, so the update replaced state 3 rather than adding a
        // second row.
        assertTrue(dao.queryBuilder().where(FileDownloadDataDao.Properties.State.notEq(7)).list().isEmpty());
    }
}
