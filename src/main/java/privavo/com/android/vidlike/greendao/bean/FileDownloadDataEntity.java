/*
 * Declares a greenDAO entity whose only column is an auto-increment Long key, so each stored row
 * holds nothing but its id.
 */
package privavo.com.android.vidlike.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Download table kept in the schema.
 */
@Entity
public class FileDownloadDataEntity {
    @Id(autoincrement = true)
    private Long id;

    public FileDownloadDataEntity() {
    }

    public FileDownloadDataEntity(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
