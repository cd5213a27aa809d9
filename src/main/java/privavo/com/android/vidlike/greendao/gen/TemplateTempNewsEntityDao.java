/*
 * Persists TemplateTempNewsEntity objects via greenDAO, keyed by a String id instead of a
 * generated number, plus five text columns. The column order in createTable must match the bind
 * slots 1 to 6 in both bindValues overloads and cursor columns offset + 0 to + 5 in readEntity.
 * The Properties ordinals 0 to 5 follow the same order. SQLite cannot generate this key, so the
 * caller must set the id before inserting, and updateKeyAfterInsert just returns it. Null non-key
 * fields are stored as NULL and read back as null.
 */
package privavo.com.android.vidlike.greendao.gen;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import privavo.com.android.vidlike.greendao.bean.TemplateTempNewsEntity;


/**
 * DAO for table "TEMPLATE_TEMP_NEWS_ENTITY".
*/
public class TemplateTempNewsEntityDao extends AbstractDao<TemplateTempNewsEntity, String> {

    /**
     * Must match the quoted table name inside createTable and dropTable, which hard-code it.
     */
    public static final String TABLENAME = "TEMPLATE_TEMP_NEWS_ENTITY";

    public TemplateTempNewsEntityDao(DaoConfig config) {
        super(config);
    }
    
    public TemplateTempNewsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TEXT PRIMARY KEY NOT NULL means no AUTOINCREMENT. A row can only be stored with an id
        // already set, and two entities with the same id collide on the primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"TEMPLATE_TEMP_NEWS_ENTITY\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"REGULAR\" TEXT," + // 2: regular
                "\"IMAGE_REGULAR\" TEXT," + // 3: imageRegular
                "\"VIDEO_REGULAR\" TEXT," + // 4: videoRegular
                "\"JUDGE_CHAR\" TEXT);"); // 5: judgeChar
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEMPLATE_TEMP_NEWS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TemplateTempNewsEntity entity) {
        // After clearing, a null id leaves slot 1 NULL, which the NOT NULL key column rejects. For
        // the other fields, a null simply stores NULL.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        // The regular, imageRegular, videoRegular and judgeChar fields are all plain strings bound
        // to slots 3 to 6 in declaration order.
        String regular = entity.getRegular();
        if (regular != null) {
            stmt.bindString(3, regular);
        }
 
        String imageRegular = entity.getImageRegular();
        if (imageRegular != null) {
            stmt.bindString(4, imageRegular);
        }
 
        String videoRegular = entity.getVideoRegular();
        if (videoRegular != null) {
            stmt.bindString(5, videoRegular);
        }
 
        String judgeChar = entity.getJudgeChar();
        if (judgeChar != null) {
            stmt.bindString(6, judgeChar);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TemplateTempNewsEntity entity) {
        // Twin of the DatabaseStatement overload for raw SQLiteStatement; a new or reordered
        // column must be changed in both.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String regular = entity.getRegular();
        if (regular != null) {
            stmt.bindString(3, regular);
        }
 
        String imageRegular = entity.getImageRegular();
        if (imageRegular != null) {
            stmt.bindString(4, imageRegular);
        }
 
        String videoRegular = entity.getVideoRegular();
        if (videoRegular != null) {
            stmt.bindString(5, videoRegular);
        }
 
        String judgeChar = entity.getJudgeChar();
        if (judgeChar != null) {
            stmt.bindString(6, judgeChar);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read with getString, matching the String key type of this DAO rather than the
        // Long used by the other tables.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TemplateTempNewsEntity readEntity(Cursor cursor, int offset) {
        // Example: with offset 2, url is read from cursor column 3 and judgeChar from column 7.
        // Each NULL column produces a null constructor argument.
        TemplateTempNewsEntity entity = new TemplateTempNewsEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // regular
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imageRegular
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // videoRegular
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // judgeChar
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TemplateTempNewsEntity entity, int offset) {
        // Refreshes every field of an existing object, including the id, from the same six columns
        // in the same order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRegular(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImageRegular(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVideoRegular(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setJudgeChar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(TemplateTempNewsEntity entity, long rowId) {
        // rowId is ignored because SQLite's internal row id is not this table's key. The entity's
        // own String id, set by the caller, is returned unchanged.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(TemplateTempNewsEntity entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TemplateTempNewsEntity entity) {
        // An entity counts as keyed only when its String id is non-null; an empty string still
        // counts. A null entity throws here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the library refresh existing objects in place through the three-argument
        // readEntity.
        return true;
    }

    /**
     * Properties of entity TemplateTempNewsEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Unlike the other tables' "_id", the key column here is named "ID". It is typed String
         * and flagged as primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Regular = new Property(2, String.class, "regular", false, "REGULAR");
        public final static Property ImageRegular = new Property(3, String.class, "imageRegular", false, "IMAGE_REGULAR");
        public final static Property VideoRegular = new Property(4, String.class, "videoRegular", false, "VIDEO_REGULAR");
        /**
         * Last ordinal 5 matches the final bind slot 6 and cursor column offset + 5.
         */
        public final static Property JudgeChar = new Property(5, String.class, "judgeChar", false, "JUDGE_CHAR");
    }
    
}
