/*
 * Maps AnalysisTemplatesEntity objects to the ANALYSIS_TEMPLATES_ENTITY table, with a Long key
 * assigned by SQLite. createTable and dropTable manage the schema, bindValues copies the three
 * fields into statement parameters 1 to 3, readEntity copies cursor columns back starting at
 * offset, and updateKeyAfterInsert writes the new row id into the entity. Column order in
 * createTable, bind indexes, cursor offsets and Property ordinals must all agree.
 */
package privavo.com.android.vidlike.greendao.gen;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import privavo.com.android.vidlike.greendao.bean.AnalysisTemplatesEntity;


/**
 * DAO for table "ANALYSIS_TEMPLATES_ENTITY".
*/
public class AnalysisTemplatesEntityDao extends AbstractDao<AnalysisTemplatesEntity, Long> {

    public static final String TABLENAME = "ANALYSIS_TEMPLATES_ENTITY";

    public AnalysisTemplatesEntityDao(DaoConfig config) {
        super(config);
    }
    
    public AnalysisTemplatesEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ANALYSIS_TEMPLATES_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"REGULAR_ID\" TEXT," + // 1: regularId
                "\"REGULAR\" TEXT);"); // 2: regular
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ANALYSIS_TEMPLATES_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AnalysisTemplatesEntity entity) {
        // Clearing first matters because statements are reused: a null field is skipped below, and
        // without this it would keep the previous entity's value instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based while cursor offsets are 0-based, so column 0 (_id) binds
            // at 1; a null id leaves _id unbound and SQLite assigns the next key.
            stmt.bindLong(1, id);
        }
 
        String regularId = entity.getRegularId();
        if (regularId != null) {
            stmt.bindString(2, regularId);
        }
 
        String regular = entity.getRegular();
        if (regular != null) {
            stmt.bindString(3, regular);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AnalysisTemplatesEntity entity) {
        // Same binding as the DatabaseStatement overload, for Android's SQLiteStatement; both
        // bodies must be edited together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String regularId = entity.getRegularId();
        if (regularId != null) {
            stmt.bindString(2, regularId);
        }
 
        String regular = entity.getRegular();
        if (regular != null) {
            stmt.bindString(3, regular);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, 0 for a plain query or later
        // when joined; _id sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AnalysisTemplatesEntity readEntity(Cursor cursor, int offset) {
        AnalysisTemplatesEntity entity = new AnalysisTemplatesEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // regularId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // regular
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AnalysisTemplatesEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRegularId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRegular(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AnalysisTemplatesEntity entity, long rowId) {
        // rowId is the rowid SQLite generated, which equals _id for an INTEGER PRIMARY KEY column,
        // so it becomes the entity key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AnalysisTemplatesEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AnalysisTemplatesEntity entity) {
        // entity must not be null; a null id means the row has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity AnalysisTemplatesEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 must match the column order in createTable and the cursor offsets in
         * readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RegularId = new Property(1, String.class, "regularId", false, "REGULAR_ID");
        public final static Property Regular = new Property(2, String.class, "regular", false, "REGULAR");
    }
    
}
