/*
 * Maps ConfigureFilePathManageEntity to CONFIGURE_FILE_PATH_MANAGE_ENTITY: an auto-increment Long
 * _id and five nullable text columns, TYPE, NAME, FILE_PATH, NAME_PREFIX and PKG_NAME. greenDAO
 * calls bindValues to fill statement parameters 1 to 6 on insert or update, readEntity to build or
 * refill an entity from cursor columns offset to offset + 5, and updateKeyAfterInsert to store the
 * new rowid. All of these share one column order with createTable and Properties.
 */
package privavo.com.android.vidlike.greendao.gen;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import privavo.com.android.vidlike.greendao.bean.ConfigureFilePathManageEntity;


/**
 * DAO for table "CONFIGURE_FILE_PATH_MANAGE_ENTITY".
*/
public class ConfigureFilePathManageEntityDao extends AbstractDao<ConfigureFilePathManageEntity, Long> {

    /**
     * createTable and dropTable repeat this literal, so a rename touches all three.
     */
    public static final String TABLENAME = "CONFIGURE_FILE_PATH_MANAGE_ENTITY";

    public ConfigureFilePathManageEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ConfigureFilePathManageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true lets the call run on each schema setup; false raises an error when the
        // table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONFIGURE_FILE_PATH_MANAGE_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" TEXT," + // 1: type
                "\"NAME\" TEXT," + // 2: name
                "\"FILE_PATH\" TEXT," + // 3: filePath
                "\"NAME_PREFIX\" TEXT," + // 4: namePrefix
                "\"PKG_NAME\" TEXT);"); // 5: pkgName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONFIGURE_FILE_PATH_MANAGE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConfigureFilePathManageEntity entity) {
        // Clears leftovers from the previous entity bound on this reused statement; each null
        // field below is then skipped and stays NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id unbound so SQLite assigns the next AUTOINCREMENT value; a set
            // id is written as given, so inserting an id already stored conflicts with that row.
            stmt.bindLong(1, id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(4, filePath);
        }
 
        String namePrefix = entity.getNamePrefix();
        if (namePrefix != null) {
            stmt.bindString(5, namePrefix);
        }
 
        String pkgName = entity.getPkgName();
        if (pkgName != null) {
            stmt.bindString(6, pkgName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ConfigureFilePathManageEntity entity) {
        // Same six bindings for Android's SQLiteStatement; the two overloads must bind columns at
        // the same indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(4, filePath);
        }
 
        String namePrefix = entity.getNamePrefix();
        if (namePrefix != null) {
            stmt.bindString(5, namePrefix);
        }
 
        String pkgName = entity.getPkgName();
        if (pkgName != null) {
            stmt.bindString(6, pkgName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the cursor, so a join that places it after
        // three other columns passes 3 and reads _id from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ConfigureFilePathManageEntity readEntity(Cursor cursor, int offset) {
        // Each argument reads offset + n for field n; for example, filePath is field 3, so with
        // offset 0 it comes from cursor column 3.
        ConfigureFilePathManageEntity entity = new ConfigureFilePathManageEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // filePath
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // namePrefix
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // pkgName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ConfigureFilePathManageEntity entity, int offset) {
        // Overwrites all six fields, nulls included, so an instance refreshed from the cursor
        // matches the row exactly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFilePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNamePrefix(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPkgName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ConfigureFilePathManageEntity entity, long rowId) {
        // The rowid is the _id SQLite chose; setting it on the entity lets later update or delete
        // calls locate the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ConfigureFilePathManageEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ConfigureFilePathManageEntity entity) {
        // Must not receive null; false means the entity has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true means greenDAO may change this entity object in place, such as setting its key
        // after insert.
        return true;
    }

    /**
     * Properties of entity ConfigureFilePathManageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each entry gives ordinal, Java type, field name, primary-key flag and column name;
         * ordinals must equal the cursor offsets used in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property FilePath = new Property(3, String.class, "filePath", false, "FILE_PATH");
        public final static Property NamePrefix = new Property(4, String.class, "namePrefix", false, "NAME_PREFIX");
        public final static Property PkgName = new Property(5, String.class, "pkgName", false, "PKG_NAME");
    }
    
}
