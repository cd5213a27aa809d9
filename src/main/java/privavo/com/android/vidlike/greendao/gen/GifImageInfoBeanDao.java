/*
 * Stores GifImageInfoBean objects as greenDAO rows in a SQLite table whose only column is an
 * auto-increment key. createTable and dropTable manage the schema. The library's insert and load
 * paths call bindValues to write the id into parameter 1, and call readKey or readEntity to read
 * it back from cursor column offset + 0. After an insert, updateKeyAfterInsert copies the id
 * SQLite chose back into the entity.
 */
package privavo.com.android.vidlike.greendao.gen;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import privavo.com.android.vidlike.greendao.bean.GifImageInfoBean;


/**
 * DAO for table "GIF_IMAGE_INFO_BEAN".
*/
public class GifImageInfoBeanDao extends AbstractDao<GifImageInfoBean, Long> {

    /**
     * Must equal the quoted name in createTable and dropTable; renaming one alone makes the DAO
     * point at a different table.
     */
    public static final String TABLENAME = "GIF_IMAGE_INFO_BEAN";

    public GifImageInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public GifImageInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against a database that already has the table does
        // nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GIF_IMAGE_INFO_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GIF_IMAGE_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GifImageInfoBean entity) {
        // The statement may be reused. A null id is left unbound, so without this clear the
        // previous entity's id would remain in slot 1; as NULL, slot 1 lets AUTOINCREMENT pick a
        // fresh key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GifImageInfoBean entity) {
        // Mirrors the DatabaseStatement overload for the raw Android statement, so a schema change
        // must edit both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GifImageInfoBean readEntity(Cursor cursor, int offset) {
        GifImageInfoBean entity = new GifImageInfoBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GifImageInfoBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GifImageInfoBean entity, long rowId) {
        // Example: an entity inserted with a null id that SQLite stores as row 7 reports getId()
        // == 7 afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GifImageInfoBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GifImageInfoBean entity) {
        // Unlike getKey, this dereferences the entity, so a null argument throws
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity GifImageInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches cursor column offset + 0 and bind slot 1; true marks it as the primary
         * key, stored in column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }
    
}
