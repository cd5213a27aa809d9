/*
 * A greenDAO row for one saved page: its URL and title, two dates, a top flag and a top date, with
 * a plain getter and setter for each column.
 */
package privavo.com.android.vidlike.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A bookmarked page.
 */
@Entity
public class BookmarkEntity {
    /**
     * Null until the row is inserted; greenDAO then fills in the next number.
     */
    @Id(autoincrement = true)
    private Long id;
    private String url;
    private String title;
    /**
     * The dates are boxed Long values, so they can be null when unset, where a primitive long
     * would default to 0.
     */
    private Long init_date;
    private Long recently_date;
    /**
     * Stored as a String, not a boolean, so compare it with equals.
     */
    private String istop;
    private Long top_date;

    public BookmarkEntity() {
    }

    /**
     * The arguments come in column order, so adding a column changes this signature and every call
     * of it.
     */
    public BookmarkEntity(Long id, String url, String title, Long init_date, Long recently_date, String istop, Long top_date) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.init_date = init_date;
        this.recently_date = recently_date;
        this.istop = istop;
        this.top_date = top_date;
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

    public Long getRecently_date() {
        return recently_date;
    }

    public void setRecently_date(Long recently_date) {
        this.recently_date = recently_date;
    }

    public String getIstop() {
        return istop;
    }

    public void setIstop(String istop) {
        this.istop = istop;
    }

    public Long getTop_date() {
        return top_date;
    }

    public void setTop_date(Long top_date) {
        this.top_date = top_date;
    }
}
