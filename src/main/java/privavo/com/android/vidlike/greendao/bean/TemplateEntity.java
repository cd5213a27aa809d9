/*
 * greenDAO entity for a template row keyed by a caller-supplied String id rather than a generated
 * number. Rows carry a configureId, a url, an int state, a regular string, a text create_time and
 * three spare string columns.
 */
package privavo.com.android.vidlike.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A page template of a platform (configureId).
 */
@Entity
public class TemplateEntity {
    /**
     * No autoincrement here, so the id must be set before insert, because greenDAO does not
     * generate String keys; insertOrReplace with an id already stored overwrites that row.
     */
    @Id
    private String id;
    private String configureId;
    private String url;
    /**
     * Primitive int, so it is never null; a bean built with the no-arg constructor holds 0 here
     * until set.
     */
    private int state;
    private String regular;
    /**
     * Kept as a String, not a Long, so ordering by this column sorts text rather than numbers.
     */
    private String create_time;
    private String backupOne;
    private String backupTwo;
    private String backupThree;

    public TemplateEntity() {
    }

    public TemplateEntity(String id, String configureId, String url, int state, String regular, String create_time, String backupOne, String backupTwo, String backupThree) {
        this.id = id;
        this.configureId = configureId;
        this.url = url;
        this.state = state;
        this.regular = regular;
        this.create_time = create_time;
        this.backupOne = backupOne;
        this.backupTwo = backupTwo;
        this.backupThree = backupThree;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConfigureId() {
        return configureId;
    }

    public void setConfigureId(String configureId) {
        this.configureId = configureId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getRegular() {
        return regular;
    }

    public void setRegular(String regular) {
        this.regular = regular;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getBackupOne() {
        return backupOne;
    }

    public void setBackupOne(String backupOne) {
        this.backupOne = backupOne;
    }

    public String getBackupTwo() {
        return backupTwo;
    }

    public void setBackupTwo(String backupTwo) {
        this.backupTwo = backupTwo;
    }

    public String getBackupThree() {
        return backupThree;
    }

    public void setBackupThree(String backupThree) {
        this.backupThree = backupThree;
    }
}
