/*
 * greenDAO entity for a user record whose public fields are read and written directly: an
 * auto-increment Long id and four string columns, account, invitationCode, inviteeCode and
 * version.
 */
package privavo.com.android.vidlike.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The registered user.
 */
@Entity
public class UserEntity {
    @Id(autoincrement = true)
    public Long id;
    public String account;
    public String invitationCode;
    public String inviteeCode;
    public String version;

    public UserEntity() {
    }

    public UserEntity(Long id, String account, String invitationCode, String inviteeCode, String version) {
        this.id = id;
        this.account = account;
        this.invitationCode = invitationCode;
        this.inviteeCode = inviteeCode;
        this.version = version;
    }
}
