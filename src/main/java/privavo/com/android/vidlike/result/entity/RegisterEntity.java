package privavo.com.android.vidlike.result.entity;

import privavo.com.android.vidlike.greendao.bean.ConfiguresEntity;
import privavo.com.android.vidlike.greendao.bean.UserEntity;

import java.util.List;

/**
 * The registered user and the platform config.
 */
public class RegisterEntity {
    public UserEntity user;
    public List<ConfiguresEntity> configures;
}
