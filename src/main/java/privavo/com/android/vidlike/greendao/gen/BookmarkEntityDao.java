/*
 * Maps BookmarkEntity to BOOKMARK_ENTITY with seven columns: an auto-increment _id, URL, TITLE and
 * ISTOP as text, and INIT_DATE, RECENTLY_DATE and TOP_DATE as integers. Writes go through
 * bindValues into parameters 1 to 7, reads through readEntity at cursor offsets 0 to 6, and after
 * an insert updateKeyAfterInsert copies the new rowid into the entity. Column order in
 * createTable, bind indexes, cursor offsets and Properties ordinals form one mapping and must
 * change together.
 */
package privavo.com.android.vidlike.greendao.gen;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import privavo.com.android.vidlike.greendao.bean.BookmarkEntity;


/**
 * DAO for table "BOOKMARK_ENTITY".
*/
public class BookmarkEntityDao extends AbstractDao<BookmarkEntity, Long> {

    /**
     * Also spelled out in createTable and dropTable, so a rename touches all three.
     */
    public static final String TABLENAME = "BOOKMARK_ENTITY";

    public BookmarkEntityDao(DaoConfig config) {
        super(config);
    }
    
    public BookmarkEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true makes repeated creation harmless; false makes the call fail if the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Each entity field maps to one column, and the trailing comments give its position, which
        // the bind and read code below depend on.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOKMARK_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"TITLE\" TEXT," + // 2: title
                "\"INIT_DATE\" INTEGER," + // 3: init_date
                "\"RECENTLY_DATE\" INTEGER," + // 4: recently_date
                "\"ISTOP\" TEXT," + // 5: istop
                "\"TOP_DATE\" INTEGER);"); // 6: top_date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false this raises an SQL error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOKMARK_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookmarkEntity entity) {
        // Needed because the statement is reused: null fields are skipped below and must end as
        // NULL, not as the previous bookmark's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        Long init_date = entity.getInit_date();
        if (init_date != null) {
            // Date fields are nullable Longs: a null leaves parameter 4 unbound (NULL), and any
            // long value is stored as INTEGER unchanged.
            stmt.bindLong(4, init_date);
        }
 
        Long recently_date = entity.getRecently_date();
        if (recently_date != null) {
            stmt.bindLong(5, recently_date);
        }
 
        String istop = entity.getIstop();
        if (istop != null) {
            // istop is text, not a boolean or integer, so whatever string the entity holds is
            // stored as is.
            stmt.bindString(6, istop);
        }
 
        Long top_date = entity.getTop_date();
        if (top_date != null) {
            stmt.bindLong(7, top_date);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookmarkEntity entity) {
        // Mirror of the DatabaseStatement overload for Android's SQLiteStatement; a column added
        // to one must be added to the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        Long init_date = entity.getInit_date();
        if (init_date != null) {
            stmt.bindLong(4, init_date);
        }
 
        Long recently_date = entity.getRecently_date();
        if (recently_date != null) {
            stmt.bindLong(5, recently_date);
        }
 
        String istop = entity.getIstop();
        if (istop != null) {
            stmt.bindString(6, istop);
        }
 
        Long top_date = entity.getTop_date();
        if (top_date != null) {
            stmt.bindLong(7, top_date);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0 and gives null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BookmarkEntity readEntity(Cursor cursor, int offset) {
        // Arguments are in column order; for example, with offset 3 in a join, url is read from
        // cursor column 4 and top_date from column 9.
        BookmarkEntity entity = new BookmarkEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // init_date
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // recently_date
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // istop
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // top_date
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BookmarkEntity entity, int offset) {
        // Sets every field, nulls included, so an entity reused for a refresh carries no values
        // from its former row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInit_date(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setRecently_date(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setIstop(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTop_date(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BookmarkEntity entity, long rowId) {
        // SQLite returns the new rowid, which equals _id here; storing it lets a later update or
        // delete find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BookmarkEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookmarkEntity entity) {
        // entity must not be null; a null id marks a bookmark not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true means greenDAO may change this entity object in place, such as setting its key
        // after insert.
        return true;
    }

    /**
     * Properties of entity BookmarkEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals 0 to 6 equal the cursor offsets in readEntity; the last argument is
         * the SQL column name used in queries.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Init_date = new Property(3, Long.class, "init_date", false, "INIT_DATE");
        public final static Property Recently_date = new Property(4, Long.class, "recently_date", false, "RECENTLY_DATE");
        public final static Property Istop = new Property(5, String.class, "istop", false, "ISTOP");
        public final static Property Top_date = new Property(6, Long.class, "top_date", false, "TOP_DATE");
    }
    
}
