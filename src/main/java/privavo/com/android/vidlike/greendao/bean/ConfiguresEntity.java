/*
 * A greenDAO row for one platform: a string id, a name, an int type and a URL.
 */
package privavo.com.android.vidlike.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A supported platform from the server config.
 */
@Entity
public class ConfiguresEntity {
    /**
     * This key is not generated: the caller sets this String, and two rows cannot share it.
     */
    @Id
    private String id;
    private String name;
    /**
     * A primitive int, so an unset type reads as 0.
     */
    private int type;
    private String url;

    public ConfiguresEntity() {
    }

    /**
     * The arguments follow the column order.
     */
    public ConfiguresEntity(String id, String name, int type, String url) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
