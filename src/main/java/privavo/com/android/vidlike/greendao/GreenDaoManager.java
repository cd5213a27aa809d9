package privavo.com.android.vidlike.greendao;

import android.app.Application;

import oversea.com.android.app.core.base.CoreApplication;
import privavo.com.android.vidlike.greendao.gen.DaoMaster;
import privavo.com.android.vidlike.greendao.gen.DaoSession;

/**
 * Opens the app database once and hands out its session.
 */
public class GreenDaoManager {
    private static final String DB_NAME = "vidlike.db";

    private static GreenDaoManager instance;

    private final Application application;
    private final DaoSession session;

    private GreenDaoManager(Application application) {
        this.application = application;
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(application, DB_NAME);
        session = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * One database per running application: a new application instance opens its own, and the
     * previous one's is closed.
     */
    public static synchronized GreenDaoManager getInstance() {
        if (instance == null || instance.application != CoreApplication.getInstance()) {
            if (instance != null) {
                instance.session.getDatabase().close();
            }
            instance = new GreenDaoManager(CoreApplication.getInstance());
        }
        return instance;
    }

    public DaoSession getSession() {
        return session;
    }
}
