/*
 * Maps ConfiguresEntity objects to rows of the CONFIGURES_ENTITY table, keyed by a text ID that
 * the caller supplies. DaoMaster drives the static createTable and dropTable. At run time
 * greenDAO's AbstractDao calls bindValues to write an entity into an insert or update statement,
 * and readEntity to turn a cursor row back into an entity. Four places name the same columns in
 * the same order and must agree: the CREATE TABLE text, the 1-based bind indices, the 0-based
 * cursor offsets and the Properties ordinals.
 */
package privavo.com.android.vidlike.greendao.gen;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import privavo.com.android.vidlike.greendao.bean.ConfiguresEntity;


/**
 * DAO for table "CONFIGURES_ENTITY".
*/
public class ConfiguresEntityDao extends AbstractDao<ConfiguresEntity, String> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "CONFIGURES_ENTITY";

    public ConfiguresEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ConfiguresEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating over an existing table raises an SQL error instead of
        // being skipped.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is NOT NULL, so an entity whose id is null cannot be inserted; TYPE is NOT NULL as
        // well but is always bound from a primitive int.
        db.execSQL("CREATE TABLE " + constraint + "\"CONFIGURES_ENTITY\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"URL\" TEXT);"); // 3: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONFIGURES_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConfiguresEntity entity) {
        // Statements are reused between entities, and clearing first sets every parameter to NULL,
        // so a null field skipped below is stored as NULL rather than keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // Bound without a null check because getType returns a primitive; bind index 3 is cursor
        // offset 2.
        stmt.bindLong(3, entity.getType());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
    }

    /**
     * Performs the same binding for a raw Android statement and must be kept identical to the
     * DatabaseStatement overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ConfiguresEntity entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getType());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads at offset rather than 0 so the key is found when this entity's columns follow
        // other columns in a joined cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ConfiguresEntity readEntity(Cursor cursor, int offset) {
        // With offset 4, for example, id comes from cursor column 4, name from 5, type from 6 and
        // url from 7, and the isNull checks keep NULL text as null.
        ConfiguresEntity entity = new ConfiguresEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // url
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ConfiguresEntity entity, int offset) {
        // Overwrites each field of an existing instance in place, so a caller holding that
        // instance sees the stored row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(ConfiguresEntity entity, long rowId) {
        // The key is the caller's text id, so the SQLite row id is ignored and the entity is left
        // unchanged.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ConfiguresEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ConfiguresEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity ConfiguresEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal and must equal the offset read in readEntity;
         * true marks ID as the primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
    }
    
}
