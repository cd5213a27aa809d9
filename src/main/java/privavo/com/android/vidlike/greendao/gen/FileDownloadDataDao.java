/*
 * Maps FileDownloadData objects to the FILE_DOWNLOAD_DATA table, which has twenty-two columns
 * keyed by a text ID that the caller supplies. greenDAO's AbstractDao calls bindValues to write an
 * entity's fields into an insert or update statement, and readEntity to build or refresh an entity
 * from a cursor row; DaoMaster drives createTable and dropTable. Bind index n, cursor offset n-1
 * and Property ordinal n-1 all name the same column. Adding or moving a field therefore means
 * changing the CREATE TABLE text, both bindValues overloads, both readEntity methods and
 * Properties in step. Most fields go through getters and setters, but the last six columns are
 * read and written as fields directly.
 */
package privavo.com.android.vidlike.greendao.gen;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import privavo.com.android.vidlike.greendao.bean.FileDownloadData;


/**
 * DAO for table "FILE_DOWNLOAD_DATA".
*/
public class FileDownloadDataDao extends AbstractDao<FileDownloadData, String> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "FILE_DOWNLOAD_DATA";

    public FileDownloadDataDao(DaoConfig config) {
        super(config);
    }
    
    public FileDownloadDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With false, creating over an existing table raises an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Text columns are nullable, while every numeric and boolean column is NOT NULL and is
        // bound from a primitive. ID is NOT NULL too, so an entity with a null id cannot be
        // inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_DOWNLOAD_DATA\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"DOWNLOAD_URL\" TEXT," + // 1: downloadURL
                "\"FILE_SOURCE\" TEXT," + // 2: fileSource
                "\"DOWNLOAD_FILE_NAME\" TEXT," + // 3: downloadFileName
                "\"DOWNLOAD_FILE_DIR\" TEXT," + // 4: downloadFileDir
                "\"FILE_SUFFIX\" TEXT," + // 5: fileSuffix
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 6: fileSize
                "\"FILE_SIZE_STR\" TEXT," + // 7: fileSizeStr
                "\"FILE_TYPE\" INTEGER NOT NULL ," + // 8: fileType
                "\"STATE\" INTEGER NOT NULL ," + // 9: state
                "\"PROGRESS\" INTEGER NOT NULL ," + // 10: progress
                "\"DOWNLOAD_SIZE\" INTEGER NOT NULL ," + // 11: downloadSize
                "\"IS_NOT_SUPPORT_RANGE\" INTEGER NOT NULL ," + // 12: isNotSupportRange
                "\"M3U8\" INTEGER NOT NULL ," + // 13: m3u8
                "\"CREATETIME\" INTEGER NOT NULL ," + // 14: createtime
                "\"OLD_FILE_NAME\" TEXT," + // 15: oldFileName
                "\"PULL_TIME\" INTEGER NOT NULL ," + // 16: pullTime
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 17: updateTime
                "\"WAIT_ST\" INTEGER NOT NULL ," + // 18: waitSt
                "\"RE_COUNT\" INTEGER NOT NULL ," + // 19: reCount
                "\"DOWNLOAD_URLNEW\" TEXT," + // 20: downloadURLNew
                "\"ALRM_COUNT\" INTEGER NOT NULL );"); // 21: alrmCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_DOWNLOAD_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileDownloadData entity) {
        // Statements are reused, and clearing first turns every parameter to NULL, so a null text
        // field skipped below is stored as NULL rather than keeping the previous entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String downloadURL = entity.getDownloadURL();
        if (downloadURL != null) {
            stmt.bindString(2, downloadURL);
        }
 
        String fileSource = entity.getFileSource();
        if (fileSource != null) {
            stmt.bindString(3, fileSource);
        }
 
        String downloadFileName = entity.getDownloadFileName();
        if (downloadFileName != null) {
            stmt.bindString(4, downloadFileName);
        }
 
        String downloadFileDir = entity.getDownloadFileDir();
        if (downloadFileDir != null) {
            stmt.bindString(5, downloadFileDir);
        }
 
        String fileSuffix = entity.getFileSuffix();
        if (fileSuffix != null) {
            stmt.bindString(6, fileSuffix);
        }
        // Primitive fields are bound without a null check; fileSize goes to bind index 7, which is
        // cursor offset 6.
        stmt.bindLong(7, entity.getFileSize());
 
        String fileSizeStr = entity.getFileSizeStr();
        if (fileSizeStr != null) {
            stmt.bindString(8, fileSizeStr);
        }
        stmt.bindLong(9, entity.getFileType());
        stmt.bindLong(10, entity.getState());
        stmt.bindLong(11, entity.getProgress());
        stmt.bindLong(12, entity.getDownloadSize());
        // The boolean is stored as INTEGER 1 or 0, and readEntity turns any non-zero value back
        // into true.
        stmt.bindLong(13, entity.getIsNotSupportRange() ? 1L : 0L);
        stmt.bindLong(14, entity.getM3u8());
        stmt.bindLong(15, entity.getCreatetime());
 
        String oldFileName = entity.getOldFileName();
        if (oldFileName != null) {
            stmt.bindString(16, oldFileName);
        }
        // From here on the entity's fields are read directly, so they must stay visible to this
        // package, and a rename has to be mirrored here and in readEntity.
        stmt.bindLong(17, entity.pullTime);
        stmt.bindLong(18, entity.updateTime);
        stmt.bindLong(19, entity.waitSt);
        stmt.bindLong(20, entity.reCount);
 
        String downloadURLNew = entity.downloadURLNew;
        if (downloadURLNew != null) {
            stmt.bindString(21, downloadURLNew);
        }
        // Index 22 is ALRM_COUNT, the last column in createTable and the Property with the highest
        // ordinal, 21.
        stmt.bindLong(22, entity.alrmCount);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FileDownloadData entity) {
        // Performs the same binding for a raw Android statement and must stay identical to the
        // DatabaseStatement overload.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String downloadURL = entity.getDownloadURL();
        if (downloadURL != null) {
            stmt.bindString(2, downloadURL);
        }
 
        String fileSource = entity.getFileSource();
        if (fileSource != null) {
            stmt.bindString(3, fileSource);
        }
 
        String downloadFileName = entity.getDownloadFileName();
        if (downloadFileName != null) {
            stmt.bindString(4, downloadFileName);
        }
 
        String downloadFileDir = entity.getDownloadFileDir();
        if (downloadFileDir != null) {
            stmt.bindString(5, downloadFileDir);
        }
 
        String fileSuffix = entity.getFileSuffix();
        if (fileSuffix != null) {
            stmt.bindString(6, fileSuffix);
        }
        stmt.bindLong(7, entity.getFileSize());
 
        String fileSizeStr = entity.getFileSizeStr();
        if (fileSizeStr != null) {
            stmt.bindString(8, fileSizeStr);
        }
        stmt.bindLong(9, entity.getFileType());
        stmt.bindLong(10, entity.getState());
        stmt.bindLong(11, entity.getProgress());
        stmt.bindLong(12, entity.getDownloadSize());
        stmt.bindLong(13, entity.getIsNotSupportRange() ? 1L : 0L);
        stmt.bindLong(14, entity.getM3u8());
        stmt.bindLong(15, entity.getCreatetime());
 
        String oldFileName = entity.getOldFileName();
        if (oldFileName != null) {
            stmt.bindString(16, oldFileName);
        }
        stmt.bindLong(17, entity.pullTime);
        stmt.bindLong(18, entity.updateTime);
        stmt.bindLong(19, entity.waitSt);
        stmt.bindLong(20, entity.reCount);
 
        String downloadURLNew = entity.downloadURLNew;
        if (downloadURLNew != null) {
            stmt.bindString(21, downloadURLNew);
        }
        stmt.bindLong(22, entity.alrmCount);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the id at offset so the key is found when this entity's columns start partway
        // through a joined cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FileDownloadData readEntity(Cursor cursor, int offset) {
        // The arguments are positional and must follow the order of the FileDownloadData
        // constructor's parameters. With offset 10, for example, id is cursor column 10 and
        // alrmCount is column 31. Numeric reads carry no isNull check because those columns are
        // NOT NULL.
        FileDownloadData entity = new FileDownloadData(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // downloadURL
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fileSource
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // downloadFileName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // downloadFileDir
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fileSuffix
            cursor.getLong(offset + 6), // fileSize
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fileSizeStr
            cursor.getInt(offset + 8), // fileType
            cursor.getInt(offset + 9), // state
            cursor.getInt(offset + 10), // progress
            cursor.getLong(offset + 11), // downloadSize
            cursor.getShort(offset + 12) != 0, // isNotSupportRange
            cursor.getInt(offset + 13), // m3u8
            cursor.getLong(offset + 14), // createtime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // oldFileName
            cursor.getInt(offset + 16), // pullTime
            cursor.getLong(offset + 17), // updateTime
            cursor.getInt(offset + 18), // waitSt
            cursor.getInt(offset + 19), // reCount
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // downloadURLNew
            cursor.getInt(offset + 21) // alrmCount
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FileDownloadData entity, int offset) {
        // Refreshes an existing instance in place, reading the same columns and offsets as the
        // constructor path, so a caller's reference shows the stored row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDownloadURL(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFileSource(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDownloadFileName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDownloadFileDir(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFileSuffix(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFileSize(cursor.getLong(offset + 6));
        entity.setFileSizeStr(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFileType(cursor.getInt(offset + 8));
        entity.setState(cursor.getInt(offset + 9));
        entity.setProgress(cursor.getInt(offset + 10));
        entity.setDownloadSize(cursor.getLong(offset + 11));
        // Maps the stored 1 to true and 0 to false, the inverse of the 1L/0L binding.
        entity.setIsNotSupportRange(cursor.getShort(offset + 12) != 0);
        entity.setM3u8(cursor.getInt(offset + 13));
        entity.setCreatetime(cursor.getLong(offset + 14));
        entity.setOldFileName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // These direct field writes mirror the direct reads in bindValues; pullTime and the other
        // int fields are read with getInt, and updateTime with getLong.
        entity.pullTime = cursor.getInt(offset + 16);
        entity.updateTime = cursor.getLong(offset + 17);
        entity.waitSt = cursor.getInt(offset + 18);
        entity.reCount = cursor.getInt(offset + 19);
        entity.downloadURLNew = cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20);
        entity.alrmCount = cursor.getInt(offset + 21);
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(FileDownloadData entity, long rowId) {
        // The key is the caller's text id, so the SQLite row id from the insert is ignored and the
        // entity is left unchanged.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(FileDownloadData entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FileDownloadData entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity FileDownloadData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal equals the cursor offset and the bind index minus one; true marks ID as the
         * primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property DownloadURL = new Property(1, String.class, "downloadURL", false, "DOWNLOAD_URL");
        public final static Property FileSource = new Property(2, String.class, "fileSource", false, "FILE_SOURCE");
        public final static Property DownloadFileName = new Property(3, String.class, "downloadFileName", false, "DOWNLOAD_FILE_NAME");
        public final static Property DownloadFileDir = new Property(4, String.class, "downloadFileDir", false, "DOWNLOAD_FILE_DIR");
        public final static Property FileSuffix = new Property(5, String.class, "fileSuffix", false, "FILE_SUFFIX");
        public final static Property FileSize = new Property(6, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property FileSizeStr = new Property(7, String.class, "fileSizeStr", false, "FILE_SIZE_STR");
        public final static Property FileType = new Property(8, int.class, "fileType", false, "FILE_TYPE");
        public final static Property State = new Property(9, int.class, "state", false, "STATE");
        public final static Property Progress = new Property(10, int.class, "progress", false, "PROGRESS");
        public final static Property DownloadSize = new Property(11, long.class, "downloadSize", false, "DOWNLOAD_SIZE");
        /**
         * Typed as boolean although the column is an INTEGER holding 1 or 0.
         */
        public final static Property IsNotSupportRange = new Property(12, boolean.class, "isNotSupportRange", false, "IS_NOT_SUPPORT_RANGE");
        public final static Property M3u8 = new Property(13, int.class, "m3u8", false, "M3U8");
        public final static Property Createtime = new Property(14, long.class, "createtime", false, "CREATETIME");
        public final static Property OldFileName = new Property(15, String.class, "oldFileName", false, "OLD_FILE_NAME");
        public final static Property PullTime = new Property(16, int.class, "pullTime", false, "PULL_TIME");
        public final static Property UpdateTime = new Property(17, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property WaitSt = new Property(18, int.class, "waitSt", false, "WAIT_ST");
        public final static Property ReCount = new Property(19, int.class, "reCount", false, "RE_COUNT");
        /**
         * The column name is DOWNLOAD_URLNEW, so queries should reference this Property rather
         * than spell the column by hand.
         */
        public final static Property DownloadURLNew = new Property(20, String.class, "downloadURLNew", false, "DOWNLOAD_URLNEW");
        public final static Property AlrmCount = new Property(21, int.class, "alrmCount", false, "ALRM_COUNT");
    }
    
}
