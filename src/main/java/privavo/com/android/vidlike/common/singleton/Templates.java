/*
 * Caches, in one shared instance, the template rows read from the database on first request.
 * setConfigures replaces the cached list in memory without writing to the database.
 */
package privavo.com.android.vidlike.common.singleton;

import privavo.com.android.vidlike.greendao.GreenDaoManager;
import privavo.com.android.vidlike.greendao.bean.TemplateTempNewsEntity;
import privavo.com.android.vidlike.greendao.gen.TemplateTempNewsEntityDao;

import java.util.List;

/**
 * 模版配置
 */

public class Templates {
    private List<TemplateTempNewsEntity> templates;
    private static Templates instance;
    public static Templates getInstance(){
        if(instance == null){
            synchronized(Templates.class){
                if(instance == null){
                    instance = new Templates();
                }
            }
        }
        return instance;
    }

    public List<TemplateTempNewsEntity> getTemplates() {
        if(templates == null){
            TemplateTempNewsEntityDao templateTempNewsEntityDao = GreenDaoManager.getInstance().getSession().getTemplateTempNewsEntityDao();
            try {
                // If the query throws, templates stays null and the next call tries again; the
                // session lookup above sits outside the try, so its failures reach the caller.
                templates = templateTempNewsEntityDao.queryBuilder().
                        list();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return templates;
    }


    public void setConfigures(List<TemplateTempNewsEntity> templates) {
        this.templates = templates;
    }
}
