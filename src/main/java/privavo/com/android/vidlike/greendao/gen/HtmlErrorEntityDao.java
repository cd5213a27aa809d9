/*
 * Persists HtmlErrorEntity objects via greenDAO in a table holding an auto-increment key and two
 * text columns. bindValues fills statement slots 1 to 3 in the column order declared by
 * createTable, skipping null fields so they stay NULL. readEntity reads cursor columns offset + 0
 * to + 2 back in that same order. The Properties ordinals 0 to 2 follow that order too, and insert
 * writes the generated row id back into the entity.
 */
package privavo.com.android.vidlike.greendao.gen;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import privavo.com.android.vidlike.greendao.bean.HtmlErrorEntity;


/**
 * DAO for table "HTML_ERROR_ENTITY".
*/
public class HtmlErrorEntityDao extends AbstractDao<HtmlErrorEntity, Long> {

    /**
     * Must stay equal to the quoted table name used in the SQL strings of createTable and
     * dropTable.
     */
    public static final String TABLENAME = "HTML_ERROR_ENTITY";

    public HtmlErrorEntityDao(DaoConfig config) {
        super(config);
    }
    
    public HtmlErrorEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes repeated creation harmless when the table already exists; false
        // makes a second call fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Java field analysisUrlStr is stored in column ANALYSIS_URL_STR and configureId in
        // CONFIGURE_ID, the names the Properties entries repeat.
        db.execSQL("CREATE TABLE " + constraint + "\"HTML_ERROR_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ANALYSIS_URL_STR\" TEXT," + // 1: analysisUrlStr
                "\"CONFIGURE_ID\" TEXT);"); // 2: configureId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HTML_ERROR_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HtmlErrorEntity entity) {
        // Clearing first is what makes the null checks sufficient. A skipped field stays NULL
        // instead of keeping a value bound for a previously inserted entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String analysisUrlStr = entity.getAnalysisUrlStr();
        // A null analysisUrlStr is stored as NULL, not as an empty string, and reads back as null.
        if (analysisUrlStr != null) {
            stmt.bindString(2, analysisUrlStr);
        }
 
        String configureId = entity.getConfigureId();
        if (configureId != null) {
            stmt.bindString(3, configureId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HtmlErrorEntity entity) {
        // Raw SQLiteStatement twin of the overload above; both must bind the same fields to the
        // same slots.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String analysisUrlStr = entity.getAnalysisUrlStr();
        if (analysisUrlStr != null) {
            stmt.bindString(2, analysisUrlStr);
        }
 
        String configureId = entity.getConfigureId();
        if (configureId != null) {
            stmt.bindString(3, configureId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is always the first of this entity's columns, found at offset + 0 in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HtmlErrorEntity readEntity(Cursor cursor, int offset) {
        // Example: with offset 0 the cursor columns 0, 1 and 2 become id, analysisUrlStr and
        // configureId. Any NULL column yields null for that argument.
        HtmlErrorEntity entity = new HtmlErrorEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // analysisUrlStr
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // configureId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HtmlErrorEntity entity, int offset) {
        // Overwrites all three fields of an existing object, so a row with NULL columns clears
        // values the object held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAnalysisUrlStr(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setConfigureId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HtmlErrorEntity entity, long rowId) {
        // Copies the database-assigned rowId into the entity and returns it as the new key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HtmlErrorEntity entity) {
        // A null entity yields a null key here instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HtmlErrorEntity entity) {
        // No null check, so a null entity throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true reports that entities have setters. That lets the in-place readEntity
        // overload refresh them.
        return true;
    }

    /**
     * Properties of entity HtmlErrorEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is marked primary, and it maps to column "_id" rather than a name derived from
         * the field.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AnalysisUrlStr = new Property(1, String.class, "analysisUrlStr", false, "ANALYSIS_URL_STR");
        public final static Property ConfigureId = new Property(2, String.class, "configureId", false, "CONFIGURE_ID");
    }
    
}
