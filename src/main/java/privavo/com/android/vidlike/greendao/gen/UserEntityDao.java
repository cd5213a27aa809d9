/*
 * Maps UserEntity objects to rows of the USER_ENTITY table for greenDAO's AbstractDao, with a
 * nullable Long id as the key. createTable and dropTable manage the schema, bindValues writes an
 * entity's fields into statement positions 1 to 5, and readKey and readEntity read cursor columns
 * offset+0 to offset+4. Column order is shared by createTable, both bindValues overloads, both
 * readEntity overloads and Properties, so changing a column means changing all of them together. A
 * null id on insert lets SQLite assign one, and updateKeyAfterInsert then writes the new row id
 * back into the entity.
 */
package privavo.com.android.vidlike.greendao.gen;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import privavo.com.android.vidlike.greendao.bean.UserEntity;


/**
 * DAO for table "USER_ENTITY".
*/
public class UserEntityDao extends AbstractDao<UserEntity, Long> {

    /**
     * Must match the quoted table name inside createTable and dropTable.
     */
    public static final String TABLENAME = "USER_ENTITY";

    public UserEntityDao(DaoConfig config) {
        super(config);
    }
    
    public UserEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so a second call
        // on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here, _id then ACCOUNT, INVITATION_CODE, INVITEE_CODE and VERSION, is
        // the index order 0 to 4 used by Properties and the read methods, and bind positions 1 to
        // 5.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"INVITATION_CODE\" TEXT," + // 2: invitationCode
                "\"INVITEE_CODE\" TEXT," + // 3: inviteeCode
                "\"VERSION\" TEXT);"); // 4: version
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserEntity entity) {
        // Clearing first matters because a statement is reused; without it a null field would keep
        // the previous entity's bound value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.id;
        // A null id leaves position 1 unbound, so _id is NULL and AUTOINCREMENT picks the next id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String account = entity.account;
        // Null strings are skipped the same way, so their columns are stored as NULL.
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String invitationCode = entity.invitationCode;
        if (invitationCode != null) {
            stmt.bindString(3, invitationCode);
        }
 
        String inviteeCode = entity.inviteeCode;
        if (inviteeCode != null) {
            stmt.bindString(4, inviteeCode);
        }
 
        String version = entity.version;
        if (version != null) {
            stmt.bindString(5, version);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserEntity entity) {
        // Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement; the two
        // overloads must stay identical.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String account = entity.account;
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String invitationCode = entity.invitationCode;
        if (invitationCode != null) {
            stmt.bindString(3, invitationCode);
        }
 
        String inviteeCode = entity.inviteeCode;
        if (inviteeCode != null) {
            stmt.bindString(4, inviteeCode);
        }
 
        String version = entity.version;
        if (version != null) {
            stmt.bindString(5, version);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column; a NULL id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserEntity readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the row: with offset 3, id comes
        // from column 3 and version from column 7.
        UserEntity entity = new UserEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // invitationCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // inviteeCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // version
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserEntity entity, int offset) {
        // Refills an existing entity in place, overwriting all five fields; NULL columns set the
        // field to null.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.account = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.invitationCode = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.inviteeCode = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.version = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserEntity entity, long rowId) {
        // Storing the row id lets later update and delete calls find the row; for an INTEGER
        // PRIMARY KEY column SQLite's row id is the _id value.
        entity.id = rowId;
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserEntity entity) {
        // A null entity gives a null key here instead of throwing.
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserEntity entity) {
        // Unlike getKey, this dereferences entity directly, so it needs a non-null entity.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that this entity's fields may be written in place,
        // as the three-argument readEntity does.
        return true;
    }

    /**
     * Properties of entity UserEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column index, which must match the column's position in
         * createTable. Id is the only property marked as primary key and maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property InvitationCode = new Property(2, String.class, "invitationCode", false, "INVITATION_CODE");
        public final static Property InviteeCode = new Property(3, String.class, "inviteeCode", false, "INVITEE_CODE");
        public final static Property Version = new Property(4, String.class, "version", false, "VERSION");
    }
    
}
