/*
 * Maps FileDownloadEntity objects to the FILE_DOWNLOAD_ENTITY table, which has sixteen columns
 * keyed by an auto-incremented _id. bindValues writes an entity into an insert or update
 * statement, and readEntity builds or refreshes one from a cursor row. updateKeyAfterInsert copies
 * the id SQLite assigns back into the entity, and DaoMaster drives createTable and dropTable.
 * Apart from TASK_ID, each column's field is a boxed Long or a String, so it is bound only when
 * non-null and read back with an isNull check. Bind index n, cursor offset n-1 and Property
 * ordinal n-1 all name the same column and must change together.
 */
package privavo.com.android.vidlike.greendao.gen;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import privavo.com.android.vidlike.entity.browserDownload.FileDownloadEntity;


/**
 * DAO for table "FILE_DOWNLOAD_ENTITY".
*/
public class FileDownloadEntityDao extends AbstractDao<FileDownloadEntity, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "FILE_DOWNLOAD_ENTITY";

    public FileDownloadEntityDao(DaoConfig config) {
        super(config);
    }
    
    public FileDownloadEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With false, creating over an existing table raises an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every name is quoted, which keeps columns such as DATE and TIME from being read as SQL
        // keywords; TASK_ID is the only column declared NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_DOWNLOAD_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PATH\" TEXT," + // 1: path
                "\"FILE_NAME\" TEXT," + // 2: fileName
                "\"FILE_PATH\" TEXT," + // 3: filePath
                "\"URL\" TEXT," + // 4: url
                "\"FILE_TYPE\" TEXT," + // 5: fileType
                "\"FILE_STATUS\" TEXT," + // 6: fileStatus
                "\"TIME\" INTEGER," + // 7: time
                "\"PROGRESS\" INTEGER," + // 8: progress
                "\"DOWNLOAD_SIZE\" INTEGER," + // 9: downloadSize
                "\"FILE_SIZE\" INTEGER," + // 10: fileSize
                "\"CDATE\" INTEGER," + // 11: cdate
                "\"REMARK1\" TEXT," + // 12: remark1
                "\"REMARK2\" TEXT," + // 13: remark2
                "\"DATE\" INTEGER," + // 14: date
                "\"TASK_ID\" INTEGER NOT NULL );"); // 15: taskId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_DOWNLOAD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileDownloadEntity entity) {
        // Statements are reused, and clearing first leaves each skipped null field as NULL instead
        // of the previous entity's value; a null id lets SQLite assign the row id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(4, filePath);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(6, fileType);
        }
 
        String fileStatus = entity.getFileStatus();
        if (fileStatus != null) {
            stmt.bindString(7, fileStatus);
        }
 
        // Numeric fields are boxed, so a null time, progress, size or date is stored as NULL
        // rather than 0.
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(8, time);
        }
 
        Long progress = entity.getProgress();
        if (progress != null) {
            stmt.bindLong(9, progress);
        }
 
        Long downloadSize = entity.getDownloadSize();
        if (downloadSize != null) {
            stmt.bindLong(10, downloadSize);
        }
 
        Long fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindLong(11, fileSize);
        }
 
        Long cdate = entity.getCdate();
        if (cdate != null) {
            stmt.bindLong(12, cdate);
        }
 
        String remark1 = entity.getRemark1();
        if (remark1 != null) {
            stmt.bindString(13, remark1);
        }
 
        String remark2 = entity.getRemark2();
        if (remark2 != null) {
            stmt.bindString(14, remark2);
        }
 
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(15, date);
        }
        // taskId is a primitive int and is always bound, which satisfies the NOT NULL constraint
        // on TASK_ID.
        stmt.bindLong(16, entity.getTaskId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FileDownloadEntity entity) {
        // Performs the same binding for a raw Android statement and must stay identical to the
        // DatabaseStatement overload.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(4, filePath);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(6, fileType);
        }
 
        String fileStatus = entity.getFileStatus();
        if (fileStatus != null) {
            stmt.bindString(7, fileStatus);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(8, time);
        }
 
        Long progress = entity.getProgress();
        if (progress != null) {
            stmt.bindLong(9, progress);
        }
 
        Long downloadSize = entity.getDownloadSize();
        if (downloadSize != null) {
            stmt.bindLong(10, downloadSize);
        }
 
        Long fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindLong(11, fileSize);
        }
 
        Long cdate = entity.getCdate();
        if (cdate != null) {
            stmt.bindLong(12, cdate);
        }
 
        String remark1 = entity.getRemark1();
        if (remark1 != null) {
            stmt.bindString(13, remark1);
        }
 
        String remark2 = entity.getRemark2();
        if (remark2 != null) {
            stmt.bindString(14, remark2);
        }
 
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(15, date);
        }
        stmt.bindLong(16, entity.getTaskId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id at offset so the key is found when this entity's columns start partway
        // through a joined cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FileDownloadEntity readEntity(Cursor cursor, int offset) {
        // The arguments are positional and must follow the order of the FileDownloadEntity
        // constructor. getLong has no null result, so the isNull checks are what keep a NULL
        // number as a null Long. With offset 3, for example, id comes from column 3 and taskId
        // from column 18.
        FileDownloadEntity entity = new FileDownloadEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // path
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fileName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // filePath
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fileType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fileStatus
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // time
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // progress
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // downloadSize
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // fileSize
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // cdate
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // remark1
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // remark2
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // date
            cursor.getInt(offset + 15) // taskId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FileDownloadEntity entity, int offset) {
        // Refreshes an existing instance in place from the same columns and offsets as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFileName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFilePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFileType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFileStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setProgress(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setDownloadSize(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setFileSize(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setCdate(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setRemark1(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRemark2(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDate(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        // Read without a null check because TASK_ID is NOT NULL.
        entity.setTaskId(cursor.getInt(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FileDownloadEntity entity, long rowId) {
        // For example, inserting an entity with a null id that SQLite stores as row 12 sets its id
        // to 12 and returns 12. A non-null id becomes the row id itself and is written back
        // unchanged.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FileDownloadEntity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FileDownloadEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the DAO write the assigned id into the inserted instance.
        return true;
    }

    /**
     * Properties of entity FileDownloadEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal equals the cursor offset and the bind index minus one; true marks _id as the
         * primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Path = new Property(1, String.class, "path", false, "PATH");
        public final static Property FileName = new Property(2, String.class, "fileName", false, "FILE_NAME");
        public final static Property FilePath = new Property(3, String.class, "filePath", false, "FILE_PATH");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property FileType = new Property(5, String.class, "fileType", false, "FILE_TYPE");
        public final static Property FileStatus = new Property(6, String.class, "fileStatus", false, "FILE_STATUS");
        public final static Property Time = new Property(7, Long.class, "time", false, "TIME");
        public final static Property Progress = new Property(8, Long.class, "progress", false, "PROGRESS");
        public final static Property DownloadSize = new Property(9, Long.class, "downloadSize", false, "DOWNLOAD_SIZE");
        public final static Property FileSize = new Property(10, Long.class, "fileSize", false, "FILE_SIZE");
        public final static Property Cdate = new Property(11, Long.class, "cdate", false, "CDATE");
        public final static Property Remark1 = new Property(12, String.class, "remark1", false, "REMARK1");
        public final static Property Remark2 = new Property(13, String.class, "remark2", false, "REMARK2");
        public final static Property Date = new Property(14, Long.class, "date", false, "DATE");
        /**
         * Typed as int rather than Long to match the NOT NULL column, so a missing task id cannot
         * be represented.
         */
        public final static Property TaskId = new Property(15, int.class, "taskId", false, "TASK_ID");
    }
    
}
