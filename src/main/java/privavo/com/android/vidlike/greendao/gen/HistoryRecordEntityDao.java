/*
 * Persists HistoryRecordEntity objects through greenDAO in a five-column table: an auto-increment
 * key, three text columns and one INTEGER column. The same column order appears four times, and
 * all four must stay in step: in createTable, in the bind slots 1 to 5 of both bindValues
 * overloads, in cursor columns offset + 0 to + 4 in readEntity, and in the Properties ordinals 0
 * to 4. Null fields are never bound, so they are stored as SQL NULL. On reading, NULL columns come
 * back as null rather than 0 or "".
 */
package privavo.com.android.vidlike.greendao.gen;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import privavo.com.android.vidlike.greendao.bean.HistoryRecordEntity;


/**
 * DAO for table "HISTORY_RECORD_ENTITY".
*/
public class HistoryRecordEntityDao extends AbstractDao<HistoryRecordEntity, Long> {

    /**
     * Shared by name with the literal quoted in createTable and dropTable; keep all three
     * identical.
     */
    public static final String TABLENAME = "HISTORY_RECORD_ENTITY";

    public HistoryRecordEntityDao(DaoConfig config) {
        super(config);
    }
    
    public HistoryRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes each field's position. Inserting a column in the middle shifts
        // every later bind slot and cursor index below.
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_RECORD_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"TITLE\" TEXT," + // 2: title
                "\"INIT_DATE\" INTEGER," + // 3: init_date
                "\"REMARK1\" TEXT);"); // 4: remark1
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_RECORD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistoryRecordEntity entity) {
        // Clearing resets every slot to NULL. The null checks that follow can then skip a field
        // and still store NULL, instead of leaking a value bound for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        // init_date is a Long stored in an INTEGER column; a null Long is skipped, so the column
        // holds NULL, not 0.
        Long init_date = entity.getInit_date();
        if (init_date != null) {
            stmt.bindLong(4, init_date);
        }
 
        String remark1 = entity.getRemark1();
        if (remark1 != null) {
            stmt.bindString(5, remark1);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistoryRecordEntity entity) {
        // Same five bindings as the DatabaseStatement version, for the raw Android statement; edit
        // both together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        Long init_date = entity.getInit_date();
        if (init_date != null) {
            stmt.bindLong(4, init_date);
        }
 
        String remark1 = entity.getRemark1();
        if (remark1 != null) {
            stmt.bindString(5, remark1);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the key sits at offset +
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HistoryRecordEntity readEntity(Cursor cursor, int offset) {
        // Example: with offset 3, as when these columns follow three others in a joined query,
        // title is read from cursor column 5 and remark1 from column 7.
        HistoryRecordEntity entity = new HistoryRecordEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // init_date
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // remark1
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HistoryRecordEntity entity, int offset) {
        // Refreshes an existing object in place, field by field. This relies on the entity being
        // updateable, as isEntityUpdateable reports.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInit_date(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setRemark1(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HistoryRecordEntity entity, long rowId) {
        // The rowId SQLite returns becomes the entity's id, so later updates and deletes can find
        // the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HistoryRecordEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HistoryRecordEntity entity) {
        // Dereferences the entity without a check, so passing null throws, whereas getKey returns
        // null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity HistoryRecordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal must match the cursor offset used in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Init_date = new Property(3, Long.class, "init_date", false, "INIT_DATE");
        public final static Property Remark1 = new Property(4, String.class, "remark1", false, "REMARK1");
    }
    
}
