/*
 * Maps ConfigureAnalysisJudgeEntity to CONFIGURE_ANALYSIS_JUDGE_ENTITY, with a caller-supplied
 * text key, a required integer TYPE and nullable URL and REGULAR text. The key is never generated:
 * updateKeyAfterInsert ignores the SQLite rowid and returns the entity's own id. bindValues fills
 * parameters 1 to 4 and readEntity reads offsets 0 to 3, in the same order as the table columns
 * and Properties ordinals.
 */
package privavo.com.android.vidlike.greendao.gen;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import privavo.com.android.vidlike.greendao.bean.ConfigureAnalysisJudgeEntity;


/**
 * DAO for table "CONFIGURE_ANALYSIS_JUDGE_ENTITY".
*/
public class ConfigureAnalysisJudgeEntityDao extends AbstractDao<ConfigureAnalysisJudgeEntity, String> {

    public static final String TABLENAME = "CONFIGURE_ANALYSIS_JUDGE_ENTITY";

    public ConfigureAnalysisJudgeEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ConfigureAnalysisJudgeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is TEXT PRIMARY KEY NOT NULL, so an entity with a null id leaves parameter 1 unbound
        // and SQLite rejects the row with a constraint error; a duplicate id conflicts with the
        // stored row.
        db.execSQL("CREATE TABLE " + constraint + "\"CONFIGURE_ANALYSIS_JUDGE_ENTITY\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"URL\" TEXT," + // 2: url
                "\"REGULAR\" TEXT);"); // 3: regular
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONFIGURE_ANALYSIS_JUDGE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConfigureAnalysisJudgeEntity entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        // type is a primitive int, so it is bound every time without a null check, matching the
        // NOT NULL TYPE column.
        stmt.bindLong(2, entity.getType());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        String regular = entity.getRegular();
        if (regular != null) {
            stmt.bindString(4, regular);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ConfigureAnalysisJudgeEntity entity) {
        // Same mapping for SQLiteStatement; keep it identical to the overload above.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getType());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        String regular = entity.getRegular();
        if (regular != null) {
            stmt.bindString(4, regular);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ConfigureAnalysisJudgeEntity readEntity(Cursor cursor, int offset) {
        // type is read with getInt and no isNull test, since the NOT NULL column always has a
        // value; the other fields become null when their column is NULL.
        ConfigureAnalysisJudgeEntity entity = new ConfigureAnalysisJudgeEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // regular
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ConfigureAnalysisJudgeEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // In the in-place read every field is overwritten as well, with type taken straight from
        // getInt.
        entity.setType(cursor.getInt(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRegular(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(ConfigureAnalysisJudgeEntity entity, long rowId) {
        // rowId is ignored: for a TEXT primary key the SQLite rowid is a separate number, so the
        // key stays the id the caller set.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ConfigureAnalysisJudgeEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ConfigureAnalysisJudgeEntity entity) {
        // entity must not be null; an entity with a null id cannot be stored, given the NOT NULL
        // key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity ConfigureAnalysisJudgeEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property uses column name ID, not _id, because this table's key is text rather
         * than an integer rowid alias.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property Regular = new Property(3, String.class, "regular", false, "REGULAR");
    }
    
}
