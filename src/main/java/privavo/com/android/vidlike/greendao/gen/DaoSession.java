/*
 * Builds one data-access object for each of fifteen stored entity classes on a single database,
 * and keeps them for the life of the session. The constructor takes a shared map of per-DAO
 * configurations and copies each entry. It attaches an identity scope of the requested type to the
 * copy, wraps the copy in a DAO bound to this session, and registers that DAO under its entity
 * class. That registration lets the base session route generic calls by class. The getters hand
 * out these fixed instances, and clear empties every identity scope at once.
 */
package privavo.com.android.vidlike.greendao.gen;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;
import privavo.com.android.vidlike.entity.browserDownload.FileDownloadEntity;
import privavo.com.android.vidlike.greendao.bean.AnalysisTemplatesEntity;
import privavo.com.android.vidlike.greendao.bean.BookmarkEntity;
import privavo.com.android.vidlike.greendao.bean.ConfigureAnalysisJudgeEntity;
import privavo.com.android.vidlike.greendao.bean.ConfigureFilePathManageEntity;
import privavo.com.android.vidlike.greendao.bean.ConfiguresEntity;
import privavo.com.android.vidlike.greendao.bean.FileDownloadData;
import privavo.com.android.vidlike.greendao.bean.FileDownloadDataEntity;
import privavo.com.android.vidlike.greendao.bean.GifImageInfoBean;
import privavo.com.android.vidlike.greendao.bean.HistoryRecordEntity;
import privavo.com.android.vidlike.greendao.bean.HtmlErrorEntity;
import privavo.com.android.vidlike.greendao.bean.TemplateEntity;
import privavo.com.android.vidlike.greendao.bean.TemplateTempEntity;
import privavo.com.android.vidlike.greendao.bean.TemplateTempNewsEntity;
import privavo.com.android.vidlike.greendao.bean.UserEntity;


import java.util.Map;

/**
 * 管理全部dao对象。
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Session-owned copies of each DAO's configuration. Each one holds the identity scope its DAO
     * caches entities in, and clear reaches the scopes through these fields rather than through
     * the DAOs.
     */
    private final DaoConfig fileDownloadEntityDaoConfig;
    private final DaoConfig historyRecordEntityDaoConfig;
    private final DaoConfig analysisTemplatesEntityDaoConfig;
    private final DaoConfig bookmarkEntityDaoConfig;
    private final DaoConfig templateTempNewsEntityDaoConfig;
    private final DaoConfig htmlErrorEntityDaoConfig;
    private final DaoConfig configuresEntityDaoConfig;
    private final DaoConfig templateTempEntityDaoConfig;
    private final DaoConfig templateEntityDaoConfig;
    private final DaoConfig fileDownloadDataDaoConfig;
    private final DaoConfig configureAnalysisJudgeEntityDaoConfig;
    private final DaoConfig userEntityDaoConfig;
    private final DaoConfig gifImageInfoBeanDaoConfig;
    private final DaoConfig configureFilePathManageEntityDaoConfig;
    private final DaoConfig fileDownloadDataEntityDaoConfig;

    /**
     * One DAO per entity, created once in the constructor and shared by every caller of the
     * matching getter. Being final, none can be swapped after construction.
     */
    private final FileDownloadEntityDao fileDownloadEntityDao;
    private final HistoryRecordEntityDao historyRecordEntityDao;
    private final AnalysisTemplatesEntityDao analysisTemplatesEntityDao;
    private final BookmarkEntityDao bookmarkEntityDao;
    private final TemplateTempNewsEntityDao templateTempNewsEntityDao;
    private final HtmlErrorEntityDao htmlErrorEntityDao;
    private final ConfiguresEntityDao configuresEntityDao;
    private final TemplateTempEntityDao templateTempEntityDao;
    private final TemplateEntityDao templateEntityDao;
    private final FileDownloadDataDao fileDownloadDataDao;
    private final ConfigureAnalysisJudgeEntityDao configureAnalysisJudgeEntityDao;
    private final UserEntityDao userEntityDao;
    private final GifImageInfoBeanDao gifImageInfoBeanDao;
    private final ConfigureFilePathManageEntityDao configureFilePathManageEntityDao;
    private final FileDownloadDataEntityDao fileDownloadDataEntityDao;

    /**
     * type decides what kind of per-key entity cache each DAO gets in this session. daoConfigMap
     * needs an entry for each of the fifteen DAO classes: a missing one makes get return null, and
     * the clone call then throws NullPointerException before any DAO is built.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        // Hands the database to the base session before any DAO is created or registered against
        // it.
        super(db);

        // Cloning before initIdentityScope gives this session its own scope, so two sessions built
        // from the same map do not share cached entities; the same clone-then-init pair repeats
        // for every entity below.
        fileDownloadEntityDaoConfig = daoConfigMap.get(FileDownloadEntityDao.class).clone();
        fileDownloadEntityDaoConfig.initIdentityScope(type);

        historyRecordEntityDaoConfig = daoConfigMap.get(HistoryRecordEntityDao.class).clone();
        historyRecordEntityDaoConfig.initIdentityScope(type);

        analysisTemplatesEntityDaoConfig = daoConfigMap.get(AnalysisTemplatesEntityDao.class).clone();
        analysisTemplatesEntityDaoConfig.initIdentityScope(type);

        bookmarkEntityDaoConfig = daoConfigMap.get(BookmarkEntityDao.class).clone();
        bookmarkEntityDaoConfig.initIdentityScope(type);

        templateTempNewsEntityDaoConfig = daoConfigMap.get(TemplateTempNewsEntityDao.class).clone();
        templateTempNewsEntityDaoConfig.initIdentityScope(type);

        htmlErrorEntityDaoConfig = daoConfigMap.get(HtmlErrorEntityDao.class).clone();
        htmlErrorEntityDaoConfig.initIdentityScope(type);

        configuresEntityDaoConfig = daoConfigMap.get(ConfiguresEntityDao.class).clone();
        configuresEntityDaoConfig.initIdentityScope(type);

        templateTempEntityDaoConfig = daoConfigMap.get(TemplateTempEntityDao.class).clone();
        templateTempEntityDaoConfig.initIdentityScope(type);

        templateEntityDaoConfig = daoConfigMap.get(TemplateEntityDao.class).clone();
        templateEntityDaoConfig.initIdentityScope(type);

        fileDownloadDataDaoConfig = daoConfigMap.get(FileDownloadDataDao.class).clone();
        fileDownloadDataDaoConfig.initIdentityScope(type);

        configureAnalysisJudgeEntityDaoConfig = daoConfigMap.get(ConfigureAnalysisJudgeEntityDao.class).clone();
        configureAnalysisJudgeEntityDaoConfig.initIdentityScope(type);

        userEntityDaoConfig = daoConfigMap.get(UserEntityDao.class).clone();
        userEntityDaoConfig.initIdentityScope(type);

        gifImageInfoBeanDaoConfig = daoConfigMap.get(GifImageInfoBeanDao.class).clone();
        gifImageInfoBeanDaoConfig.initIdentityScope(type);

        configureFilePathManageEntityDaoConfig = daoConfigMap.get(ConfigureFilePathManageEntityDao.class).clone();
        configureFilePathManageEntityDaoConfig.initIdentityScope(type);

        fileDownloadDataEntityDaoConfig = daoConfigMap.get(FileDownloadDataEntityDao.class).clone();
        fileDownloadDataEntityDaoConfig.initIdentityScope(type);

        // DAOs are built only after every configuration carries its scope, because each DAO takes
        // its scope from the config it is given. Passing this links each DAO back to the session
        // that owns it.
        fileDownloadEntityDao = new FileDownloadEntityDao(fileDownloadEntityDaoConfig, this);
        historyRecordEntityDao = new HistoryRecordEntityDao(historyRecordEntityDaoConfig, this);
        analysisTemplatesEntityDao = new AnalysisTemplatesEntityDao(analysisTemplatesEntityDaoConfig, this);
        bookmarkEntityDao = new BookmarkEntityDao(bookmarkEntityDaoConfig, this);
        templateTempNewsEntityDao = new TemplateTempNewsEntityDao(templateTempNewsEntityDaoConfig, this);
        htmlErrorEntityDao = new HtmlErrorEntityDao(htmlErrorEntityDaoConfig, this);
        configuresEntityDao = new ConfiguresEntityDao(configuresEntityDaoConfig, this);
        templateTempEntityDao = new TemplateTempEntityDao(templateTempEntityDaoConfig, this);
        templateEntityDao = new TemplateEntityDao(templateEntityDaoConfig, this);
        fileDownloadDataDao = new FileDownloadDataDao(fileDownloadDataDaoConfig, this);
        configureAnalysisJudgeEntityDao = new ConfigureAnalysisJudgeEntityDao(configureAnalysisJudgeEntityDaoConfig, this);
        userEntityDao = new UserEntityDao(userEntityDaoConfig, this);
        gifImageInfoBeanDao = new GifImageInfoBeanDao(gifImageInfoBeanDaoConfig, this);
        configureFilePathManageEntityDao = new ConfigureFilePathManageEntityDao(configureFilePathManageEntityDaoConfig, this);
        fileDownloadDataEntityDao = new FileDownloadDataEntityDao(fileDownloadDataEntityDaoConfig, this);

        // Registration maps each entity class to its DAO, so the base session's generic methods
        // can find the right DAO from an entity or its class. FileDownloadEntity comes from a
        // different package than the other beans but is registered the same way, and a class left
        // out here could not be handled through those generic methods.
        registerDao(FileDownloadEntity.class, fileDownloadEntityDao);
        registerDao(HistoryRecordEntity.class, historyRecordEntityDao);
        registerDao(AnalysisTemplatesEntity.class, analysisTemplatesEntityDao);
        registerDao(BookmarkEntity.class, bookmarkEntityDao);
        registerDao(TemplateTempNewsEntity.class, templateTempNewsEntityDao);
        registerDao(HtmlErrorEntity.class, htmlErrorEntityDao);
        registerDao(ConfiguresEntity.class, configuresEntityDao);
        registerDao(TemplateTempEntity.class, templateTempEntityDao);
        registerDao(TemplateEntity.class, templateEntityDao);
        registerDao(FileDownloadData.class, fileDownloadDataDao);
        registerDao(ConfigureAnalysisJudgeEntity.class, configureAnalysisJudgeEntityDao);
        registerDao(UserEntity.class, userEntityDao);
        registerDao(GifImageInfoBean.class, gifImageInfoBeanDao);
        registerDao(ConfigureFilePathManageEntity.class, configureFilePathManageEntityDao);
        registerDao(FileDownloadDataEntity.class, fileDownloadDataEntityDao);
    }

    /**
     * Empties the identity scope of all fifteen configurations, so later loads build entities from
     * fresh database rows instead of returning cached objects. Objects already handed out keep
     * their field values; only the session's key-to-object cache is dropped.
     */
    public void clear() {
        fileDownloadEntityDaoConfig.clearIdentityScope();
        historyRecordEntityDaoConfig.clearIdentityScope();
        analysisTemplatesEntityDaoConfig.clearIdentityScope();
        bookmarkEntityDaoConfig.clearIdentityScope();
        templateTempNewsEntityDaoConfig.clearIdentityScope();
        htmlErrorEntityDaoConfig.clearIdentityScope();
        configuresEntityDaoConfig.clearIdentityScope();
        templateTempEntityDaoConfig.clearIdentityScope();
        templateEntityDaoConfig.clearIdentityScope();
        fileDownloadDataDaoConfig.clearIdentityScope();
        configureAnalysisJudgeEntityDaoConfig.clearIdentityScope();
        userEntityDaoConfig.clearIdentityScope();
        gifImageInfoBeanDaoConfig.clearIdentityScope();
        configureFilePathManageEntityDaoConfig.clearIdentityScope();
        fileDownloadDataEntityDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the same instance on every call; each getter below follows this pattern for its own
     * entity.
     */
    public FileDownloadEntityDao getFileDownloadEntityDao() {
        return fileDownloadEntityDao;
    }

    public HistoryRecordEntityDao getHistoryRecordEntityDao() {
        return historyRecordEntityDao;
    }

    public AnalysisTemplatesEntityDao getAnalysisTemplatesEntityDao() {
        return analysisTemplatesEntityDao;
    }

    public BookmarkEntityDao getBookmarkEntityDao() {
        return bookmarkEntityDao;
    }

    public TemplateTempNewsEntityDao getTemplateTempNewsEntityDao() {
        return templateTempNewsEntityDao;
    }

    public HtmlErrorEntityDao getHtmlErrorEntityDao() {
        return htmlErrorEntityDao;
    }

    public ConfiguresEntityDao getConfiguresEntityDao() {
        return configuresEntityDao;
    }

    public TemplateTempEntityDao getTemplateTempEntityDao() {
        return templateTempEntityDao;
    }

    public TemplateEntityDao getTemplateEntityDao() {
        return templateEntityDao;
    }

    public FileDownloadDataDao getFileDownloadDataDao() {
        return fileDownloadDataDao;
    }

    public ConfigureAnalysisJudgeEntityDao getConfigureAnalysisJudgeEntityDao() {
        return configureAnalysisJudgeEntityDao;
    }

    public UserEntityDao getUserEntityDao() {
        return userEntityDao;
    }

    public GifImageInfoBeanDao getGifImageInfoBeanDao() {
        return gifImageInfoBeanDao;
    }

    public ConfigureFilePathManageEntityDao getConfigureFilePathManageEntityDao() {
        return configureFilePathManageEntityDao;
    }

    /**
     * Last of the getters; like the others it returns the DAO built in the constructor, whose
     * cache is among those clear empties.
     */
    public FileDownloadDataEntityDao getFileDownloadDataEntityDao() {
        return fileDownloadDataEntityDao;
    }

}
