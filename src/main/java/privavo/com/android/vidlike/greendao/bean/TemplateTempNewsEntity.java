/*
 * greenDAO entity keyed by a String id supplied by the caller, holding a url, three pattern
 * strings (regular, imageRegular, videoRegular) and a judgeChar string. All fields are nullable
 * Strings with plain getters and setters, and the full constructor takes them in declaration
 * order.
 */
package privavo.com.android.vidlike.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A page template from the server config: the patterns that find the media URL in a page.
 */
@Entity
public class TemplateTempNewsEntity {
    /**
     * Must be set before insert because the database does not generate String keys;
     * insertOrReplace with an id already stored overwrites that row.
     */
    @Id
    private String id;
    private String url;
    private String regular;
    private String imageRegular;
    private String videoRegular;
    private String judgeChar;

    public TemplateTempNewsEntity() {
    }

    /**
     * Argument order matters: it matches field order, so swapping two String arguments still
     * compiles but stores the patterns in the wrong fields.
     */
    public TemplateTempNewsEntity(String id, String url, String regular, String imageRegular, String videoRegular, String judgeChar) {
        this.id = id;
        this.url = url;
        this.regular = regular;
        this.imageRegular = imageRegular;
        this.videoRegular = videoRegular;
        this.judgeChar = judgeChar;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRegular() {
        return regular;
    }

    public void setRegular(String regular) {
        this.regular = regular;
    }

    public String getImageRegular() {
        return imageRegular;
    }

    public void setImageRegular(String imageRegular) {
        this.imageRegular = imageRegular;
    }

    public String getVideoRegular() {
        return videoRegular;
    }

    public void setVideoRegular(String videoRegular) {
        this.videoRegular = videoRegular;
    }

    public String getJudgeChar() {
        return judgeChar;
    }

    public void setJudgeChar(String judgeChar) {
        this.judgeChar = judgeChar;
    }
}
