/*
 * Keeps one shared holder for the error-page markers of the server config, created on the first
 * getInstance call; setConfigures replaces the held list with the one the server sent.
 */
package privavo.com.android.vidlike.common.singleton;

import privavo.com.android.vidlike.greendao.bean.HtmlErrorEntity;

import java.util.List;

/**
 * 解析错误页面配置 (the error-page markers of the server config)
 */

public class HtmlErrors {
    /**
     * Null until setConfigures is first called; the list reference is kept as given.
     */
    private List<HtmlErrorEntity> htmlErrors;
    private static HtmlErrors instance;

    public static HtmlErrors getInstance() {
        if (instance == null) {
            synchronized (HtmlErrors.class) {
                // Checked again under the lock so two threads that both saw null build only one
                // instance.
                if (instance == null) {
                    instance = new HtmlErrors();
                }
            }
        }
        return instance;
    }

    public void setConfigures(List<HtmlErrorEntity> htmlErrors) {
        this.htmlErrors = htmlErrors;
    }
}
