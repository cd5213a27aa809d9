/*
 * Maps TemplateTempEntity objects through greenDAO to a table that holds nothing but an
 * auto-increment key. bindValues puts the id into slot 1, leaving it NULL when absent so SQLite
 * generates one. readKey and readEntity read it back from cursor column offset + 0. After each
 * insert, updateKeyAfterInsert stores the new row id in the entity for later updates and deletes.
 */
package privavo.com.android.vidlike.greendao.gen;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import privavo.com.android.vidlike.greendao.bean.TemplateTempEntity;


/**
 * DAO for table "TEMPLATE_TEMP_ENTITY".
*/
public class TemplateTempEntityDao extends AbstractDao<TemplateTempEntity, Long> {

    /**
     * Keep in sync with the quoted name in createTable and dropTable, which do not read this
     * constant.
     */
    public static final String TABLENAME = "TEMPLATE_TEMP_ENTITY";

    public TemplateTempEntityDao(DaoConfig config) {
        super(config);
    }
    
    public TemplateTempEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true lets setup code call this against an existing schema without an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TEMPLATE_TEMP_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEMPLATE_TEMP_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TemplateTempEntity entity) {
        // Resets slot 1 to NULL first, so an entity with no id is inserted with a generated key
        // rather than the id left by an earlier bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TemplateTempEntity entity) {
        // Same logic for the raw Android statement; both overloads must stay identical in what
        // they bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key column instead of 0, which getLong would otherwise give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TemplateTempEntity readEntity(Cursor cursor, int offset) {
        TemplateTempEntity entity = new TemplateTempEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TemplateTempEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TemplateTempEntity entity, long rowId) {
        // Example: if SQLite assigns row id 12, the entity's id becomes 12 and 12 is returned as
        // the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TemplateTempEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TemplateTempEntity entity) {
        // Calls getId() on the argument directly, so null input throws here while getKey tolerates
        // it.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity TemplateTempEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal 0 ties this property to cursor column offset + 0; the column itself is named
         * "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }
    
}
