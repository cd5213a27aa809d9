package privavo.com.android.vidlike.greendao.manager;

import android.content.Context;

import privavo.com.android.vidlike.entity.browserDownload.FileDownloadEntity;
import privavo.com.android.vidlike.greendao.GreenDaoManager;
import privavo.com.android.vidlike.greendao.gen.FileDownloadEntityDao;

import java.util.List;

/**
 * Rows of the browser's FileDownloader tasks; a task's source page URL is kept in remark2.
 */
public class FileDownloadManager {
    private static FileDownloadManager instance;

    public static synchronized FileDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new FileDownloadManager();
        }
        return instance;
    }

    private FileDownloadEntityDao dao() {
        return GreenDaoManager.getInstance().getSession().getFileDownloadEntityDao();
    }

    /** The tasks already made for this source page URL. */
    public List<FileDownloadEntity> existData(String sourceUrl) {
        return dao().queryBuilder().where(FileDownloadEntityDao.Properties.Remark2.eq(sourceUrl)).list();
    }

    public void insert(FileDownloadEntity entity) {
        dao().insert(entity);
    }

    public void update(FileDownloadEntity entity) {
        dao().update(entity);
    }
}
