/*
 * Plain greenDAO entity for a history row: a SQLite-assigned Long key plus url, title, a Long
 * init_date and a free remark1 string. The full constructor takes its arguments in field order, id
 * first.
 */
package privavo.com.android.vidlike.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A page visited in the in-app browser.
 */
@Entity
public class HistoryRecordEntity {
    /**
     * Null until the row is inserted; with autoincrement SQLite picks the value and greenDAO
     * writes it back into this field.
     */
    @Id(autoincrement = true)
    private Long id;
    private String url;
    private String title;
    private Long init_date;
    private String remark1;

    public HistoryRecordEntity() {
    }

    public HistoryRecordEntity(Long id, String url, String title, Long init_date, String remark1) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.init_date = init_date;
        this.remark1 = remark1;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getInit_date() {
        return init_date;
    }

    public void setInit_date(Long init_date) {
        this.init_date = init_date;
    }

    public String getRemark1() {
        return remark1;
    }

    public void setRemark1(String remark1) {
        this.remark1 = remark1;
    }
}
