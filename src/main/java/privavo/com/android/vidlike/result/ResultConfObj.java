package privavo.com.android.vidlike.result;

import privavo.com.android.vidlike.greendao.bean.ConfigureFilePathManageEntity;
import privavo.com.android.vidlike.greendao.bean.ConfiguresEntity;
import privavo.com.android.vidlike.greendao.bean.TemplateTempNewsEntity;

import java.util.List;

/**
 * The server config: platforms, page templates, other apps' media folders and the platform list
 * the browser shows.
 */
public class ResultConfObj {
    public List<ConfiguresEntity> configures;
    public List<TemplateTempNewsEntity> templateTempNews;
    public List<ConfigureFilePathManageEntity> configureFilePathManages;
    public List<Object> platformConfigures;
}
