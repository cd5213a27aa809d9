package privavo.com.android.vidlike.entity;

/**
 * A reverse-video item; its cover image is loaded into the list.
 */
public class ReverseBean {
    private String cover;

    public ReverseBean(String cover) {
        this.cover = cover;
    }

    public String getCover() {
        return cover;
    }
}
