package privavo.com.android.vidlike.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.util.List;

/**
 * Decides from a page whether it holds images (type 1) or a video (type 2).
 */
@Entity
public class ConfigureAnalysisJudgeEntity {
    @Id
    private String id;
    private int type;
    private String url;
    private String regular;
    /** Patterns for AnalysisTemplatesEntity rows; filled from the server reply, not stored in this table. */
    @Transient
    private List<String> templates;

    public ConfigureAnalysisJudgeEntity() {
    }

    public ConfigureAnalysisJudgeEntity(String id, int type, String url, String regular) {
        this.id = id;
        this.type = type;
        this.url = url;
        this.regular = regular;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getRegular() {
        return regular;
    }

    public void setRegular(String regular) {
        this.regular = regular;
    }

    public List<String> getTemplates() {
        return templates;
    }
}
