package privavo.com.android.vidlike.common.singleton;

import privavo.com.android.vidlike.greendao.GreenDaoManager;
import privavo.com.android.vidlike.greendao.bean.ConfiguresEntity;

import java.util.List;

/**
 * 平台配置 (the download sources of the server config)
 */

public class Configures {
    /**
     * Null until the first load; setConfigures replaces it with the list the server sent.
     */
    private List<ConfiguresEntity> configures;
    private static Configures instance;

    public static Configures getInstance() {
        if (instance == null) {
            synchronized (Configures.class) {
                if (instance == null) {
                    instance = new Configures();
                }
            }
        }
        return instance;
    }

    /**
     * Loaded from the database once, then cached.
     */
    public List<ConfiguresEntity> getConfigures() {
        if (configures == null) {
            try {
                configures = GreenDaoManager.getInstance().getSession().getConfiguresEntityDao().queryBuilder().list();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return configures;
    }

    public void setConfigures(List<ConfiguresEntity> configures) {
        this.configures = configures;
    }
}
