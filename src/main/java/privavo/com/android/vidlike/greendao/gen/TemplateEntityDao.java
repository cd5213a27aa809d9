/*
 * Maps TemplateEntity objects to rows of the TEMPLATE_ENTITY table and back, keyed by a text id
 * that the caller supplies. createTable and dropTable manage the table itself, bindValues writes
 * an entity's nine fields into statements, and readEntity and readKey pull them back from a
 * cursor. All of these share one column order: the cursor reads at offset plus the column index,
 * statements bind at that index plus one, and the Properties ordinals follow the same order.
 * Changing a column therefore means changing every one of them together.
 */
package privavo.com.android.vidlike.greendao.gen;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import privavo.com.android.vidlike.greendao.bean.TemplateEntity;


/**
 * DAO for table "TEMPLATE_ENTITY".
*/
public class TemplateEntityDao extends AbstractDao<TemplateEntity, String> {

    /**
     * The base DAO builds its SQL with this name, so it has to match the quoted name in
     * createTable and dropTable.
     */
    public static final String TABLENAME = "TEMPLATE_ENTITY";

    /**
     * Builds a DAO with no session; DaoSession uses the two-argument constructor below.
     */
    public TemplateEntityDao(DaoConfig config) {
        super(config);
    }
    
    public TemplateEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the keyword apart from the quoted table name. With false, the
        // statement fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only ID and state are NOT NULL: ID holds the caller's text key, and state, an int on the
        // entity, is stored as INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "\"TEMPLATE_ENTITY\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"configure_id\" TEXT," + // 1: configureId
                "\"url\" TEXT," + // 2: url
                "\"state\" INTEGER NOT NULL ," + // 3: state
                "\"regular\" TEXT," + // 4: regular
                "\"create_time\" TEXT," + // 5: create_time
                "\"backupOne\" TEXT," + // 6: backupOne
                "\"backupTwo\" TEXT," + // 7: backupTwo
                "\"backupThree\" TEXT);"); // 8: backupThree
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEMPLATE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TemplateEntity entity) {
        // The statement is reused across entities, and a null field is skipped rather than bound.
        // Without this clear it would keep the previous entity's value instead of writing NULL.
        stmt.clearBindings();
 
        // The id is bound with no null check, so an entity must have its id set before it is
        // written, matching the NOT NULL key column.
        stmt.bindString(1, entity.getId());
 
        String configureId = entity.getConfigureId();
        if (configureId != null) {
            stmt.bindString(2, configureId);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
        // state is a primitive int, so it is always bound; bindLong widens it, so 3 is stored as
        // INTEGER 3.
        stmt.bindLong(4, entity.getState());
 
        String regular = entity.getRegular();
        if (regular != null) {
            stmt.bindString(5, regular);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(6, create_time);
        }
 
        String backupOne = entity.getBackupOne();
        if (backupOne != null) {
            stmt.bindString(7, backupOne);
        }
 
        String backupTwo = entity.getBackupTwo();
        if (backupTwo != null) {
            stmt.bindString(8, backupTwo);
        }
 
        String backupThree = entity.getBackupThree();
        if (backupThree != null) {
            stmt.bindString(9, backupThree);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TemplateEntity entity) {
        // Binds exactly as the DatabaseStatement version above does, for the platform statement
        // type, so the two must change together.
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getId());
 
        String configureId = entity.getConfigureId();
        if (configureId != null) {
            stmt.bindString(2, configureId);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
        stmt.bindLong(4, entity.getState());
 
        String regular = entity.getRegular();
        if (regular != null) {
            stmt.bindString(5, regular);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(6, create_time);
        }
 
        String backupOne = entity.getBackupOne();
        if (backupOne != null) {
            stmt.bindString(7, backupOne);
        }
 
        String backupTwo = entity.getBackupTwo();
        if (backupTwo != null) {
            stmt.bindString(8, backupTwo);
        }
 
        String backupThree = entity.getBackupThree();
        if (backupThree != null) {
            stmt.bindString(9, backupThree);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, at offset + 0.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TemplateEntity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row: with offset 9, id is read from
        // column 9 and backupThree from column 17. Nullable text columns go through isNull to
        // yield null, while id and state are read directly.
        TemplateEntity entity = new TemplateEntity(
            cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // configureId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.getInt(offset + 3), // state
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // regular
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // create_time
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // backupOne
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // backupTwo
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // backupThree
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TemplateEntity entity, int offset) {
        // Overwrites every field of an existing object, writing null for NULL columns, so nothing
        // from its earlier state survives.
        entity.setId(cursor.getString(offset + 0));
        entity.setConfigureId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setState(cursor.getInt(offset + 3));
        entity.setRegular(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreate_time(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBackupOne(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBackupTwo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBackupThree(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(TemplateEntity entity, long rowId) {
        // rowId is ignored because the key is the caller-chosen text id, which inserting does not
        // change.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(TemplateEntity entity) {
        // A null entity yields null instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TemplateEntity entity) {
        // Any call throws UnsupportedOperationException, whatever the entity holds.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets the base DAO update and refresh stored TemplateEntity rows in place.
        return true;
    }

    /**
     * Properties of entity TemplateEntity.
     */
    public static class Properties {
        /**
         * Each Property records its ordinal, Java type, field name, whether it is the key, and its
         * column name. The ordinals equal the cursor column indexes used above; for example, State
         * has ordinal 3, is read at offset + 3 and is bound at index 4.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property ConfigureId = new Property(1, String.class, "configureId", false, "configure_id");
        public final static Property Url = new Property(2, String.class, "url", false, "url");
        public final static Property State = new Property(3, int.class, "state", false, "state");
        public final static Property Regular = new Property(4, String.class, "regular", false, "regular");
        public final static Property Create_time = new Property(5, String.class, "create_time", false, "create_time");
        public final static Property BackupOne = new Property(6, String.class, "backupOne", false, "backupOne");
        public final static Property BackupTwo = new Property(7, String.class, "backupTwo", false, "backupTwo");
        public final static Property BackupThree = new Property(8, String.class, "backupThree", false, "backupThree");
    }
    
}
