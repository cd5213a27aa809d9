/*
 * Maps FileDownloadDataEntity objects to a table whose only column is an auto-incremented integer
 * _id, so each row holds nothing but its key. When an entity with a null id is inserted, SQLite
 * chooses the row id, and updateKeyAfterInsert copies it back into the entity. Binding and reading
 * use bind index 1 and cursor offset 0 for the single column.
 */
package privavo.com.android.vidlike.greendao.gen;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import privavo.com.android.vidlike.greendao.bean.FileDownloadDataEntity;


/**
 * DAO for table "FILE_DOWNLOAD_DATA_ENTITY".
*/
public class FileDownloadDataEntityDao extends AbstractDao<FileDownloadDataEntity, Long> {

    public static final String TABLENAME = "FILE_DOWNLOAD_DATA_ENTITY";

    public FileDownloadDataEntityDao(DaoConfig config) {
        super(config);
    }
    
    public FileDownloadDataEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite issue ids above any ever used in the table, so ids of deleted
        // rows are not reused.
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_DOWNLOAD_DATA_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_DOWNLOAD_DATA_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileDownloadDataEntity entity) {
        // Clearing first leaves parameter 1 NULL when id is null, which lets SQLite assign a new
        // row id on insert.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FileDownloadDataEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null rather than a number for a NULL column, since getLong alone cannot express
        // a missing key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FileDownloadDataEntity readEntity(Cursor cursor, int offset) {
        FileDownloadDataEntity entity = new FileDownloadDataEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FileDownloadDataEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FileDownloadDataEntity entity, long rowId) {
        // For example, inserting an entity with a null id that SQLite stores as row 7 sets its id
        // to 7 and returns 7 as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FileDownloadDataEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FileDownloadDataEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the DAO write the new id into the inserted instance through
        // updateKeyAfterInsert.
        return true;
    }

    /**
     * Properties of entity FileDownloadDataEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Declared as Long rather than long, so a null id can stand for a row not yet inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }
    
}
