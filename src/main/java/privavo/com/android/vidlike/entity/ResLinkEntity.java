package privavo.com.android.vidlike.entity;

import java.util.List;

/**
 * A parsed play link: title, duration, the play URLs and the thumbnails.
 */
public class ResLinkEntity {
    private String title;
    private long duration;
    private List<String> pUrls;
    private List<Thumbnail> thumbnails;

    public String getTitle() {
        return title;
    }

    public long getDuration() {
        return duration;
    }

    public List<String> getpUrls() {
        return pUrls;
    }

    public List<Thumbnail> getThumbnails() {
        return thumbnails;
    }

    public static class Thumbnail {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
