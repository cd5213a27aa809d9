/*
 * greenDAO entity that stores an analysisUrlStr text together with the configureId it belongs to,
 * keyed by an auto-increment Long.
 */
package privavo.com.android.vidlike.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A page text that marks a failed analysis, from the server config.
 */
@Entity
public class HtmlErrorEntity {
    @Id(autoincrement = true)
    private Long id;
    private String analysisUrlStr;
    private String configureId;

    public HtmlErrorEntity() {
    }

    /**
     * Argument order id, analysisUrlStr, configureId follows the field order; pass a null id for a
     * new row so SQLite assigns one on insert.
     */
    public HtmlErrorEntity(Long id, String analysisUrlStr, String configureId) {
        this.id = id;
        this.analysisUrlStr = analysisUrlStr;
        this.configureId = configureId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAnalysisUrlStr() {
        return analysisUrlStr;
    }

    public void setAnalysisUrlStr(String analysisUrlStr) {
        this.analysisUrlStr = analysisUrlStr;
    }

    public String getConfigureId() {
        return configureId;
    }

    public void setConfigureId(String configureId) {
        this.configureId = configureId;
    }
}
