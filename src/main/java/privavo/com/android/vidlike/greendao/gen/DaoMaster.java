/*
 * Holds the schema version and the list of DAOs for one database, and hands out sessions that
 * share their configuration. The static methods create or drop each of the fifteen tables by
 * delegating to that DAO's createTable or dropTable. The constructor registers the same fifteen
 * DAO classes, so their configs land in daoConfigMap. The nested open helpers tie this into
 * Android's open cycle: a new database gets all its tables, and DevOpenHelper answers a version
 * change by dropping and recreating them. A new DAO has to be added to createAllTables,
 * dropAllTables and the constructor together.
 */
package privavo.com.android.vidlike.greendao.gen;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;


/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to AbstractDaoMaster and to the open helper; raising it makes an existing
     * database run onUpgrade the next time it is opened.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        FileDownloadEntityDao.createTable(db, ifNotExists);
        HistoryRecordEntityDao.createTable(db, ifNotExists);
        AnalysisTemplatesEntityDao.createTable(db, ifNotExists);
        BookmarkEntityDao.createTable(db, ifNotExists);
        TemplateTempNewsEntityDao.createTable(db, ifNotExists);
        HtmlErrorEntityDao.createTable(db, ifNotExists);
        ConfiguresEntityDao.createTable(db, ifNotExists);
        TemplateTempEntityDao.createTable(db, ifNotExists);
        TemplateEntityDao.createTable(db, ifNotExists);
        FileDownloadDataDao.createTable(db, ifNotExists);
        ConfigureAnalysisJudgeEntityDao.createTable(db, ifNotExists);
        UserEntityDao.createTable(db, ifNotExists);
        GifImageInfoBeanDao.createTable(db, ifNotExists);
        ConfigureFilePathManageEntityDao.createTable(db, ifNotExists);
        FileDownloadDataEntityDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        FileDownloadEntityDao.dropTable(db, ifExists);
        HistoryRecordEntityDao.dropTable(db, ifExists);
        AnalysisTemplatesEntityDao.dropTable(db, ifExists);
        BookmarkEntityDao.dropTable(db, ifExists);
        TemplateTempNewsEntityDao.dropTable(db, ifExists);
        HtmlErrorEntityDao.dropTable(db, ifExists);
        ConfiguresEntityDao.dropTable(db, ifExists);
        TemplateTempEntityDao.dropTable(db, ifExists);
        TemplateEntityDao.dropTable(db, ifExists);
        FileDownloadDataDao.dropTable(db, ifExists);
        ConfigureAnalysisJudgeEntityDao.dropTable(db, ifExists);
        UserEntityDao.dropTable(db, ifExists);
        GifImageInfoBeanDao.dropTable(db, ifExists);
        ConfigureFilePathManageEntityDao.dropTable(db, ifExists);
        FileDownloadDataEntityDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds a DaoConfig for the class and stores it in daoConfigMap, which
        // every session created below receives.
        registerDaoClass(FileDownloadEntityDao.class);
        registerDaoClass(HistoryRecordEntityDao.class);
        registerDaoClass(AnalysisTemplatesEntityDao.class);
        registerDaoClass(BookmarkEntityDao.class);
        registerDaoClass(TemplateTempNewsEntityDao.class);
        registerDaoClass(HtmlErrorEntityDao.class);
        registerDaoClass(ConfiguresEntityDao.class);
        registerDaoClass(TemplateTempEntityDao.class);
        registerDaoClass(TemplateEntityDao.class);
        registerDaoClass(FileDownloadDataDao.class);
        registerDaoClass(ConfigureAnalysisJudgeEntityDao.class);
        registerDaoClass(UserEntityDao.class);
        registerDaoClass(GifImageInfoBeanDao.class);
        registerDaoClass(ConfigureFilePathManageEntityDao.class);
        registerDaoClass(FileDownloadDataEntityDao.class);
    }

    public DaoSession newSession() {
        // Uses session identity scope, so loading the same key twice within one session yields the
        // same entity instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose another scope, for example IdentityScopeType.None, which turns
        // off the per-session entity cache.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates all tables when the database file is first made.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false omits IF NOT EXISTS; this runs only when the database is first
            // created, when the tables are expected to be absent.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so that tables absent from the old schema do not make the drop
            // fail; every row is lost before onCreate rebuilds the tables.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
