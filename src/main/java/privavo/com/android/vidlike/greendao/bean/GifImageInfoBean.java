/*
 * Declares a greenDAO entity with a single auto-increment Long key and no other columns, so each
 * stored row is only an id.
 */
package privavo.com.android.vidlike.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * GIF table kept in the schema.
 */
@Entity
public class GifImageInfoBean {
    @Id(autoincrement = true)
    private Long id;

    public GifImageInfoBean() {
    }

    public GifImageInfoBean(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
