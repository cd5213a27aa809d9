/*
 * A greenDAO row that holds one pattern string and the string key that ties it to its judge entry.
 */
package privavo.com.android.vidlike.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One regular expression of a ConfigureAnalysisJudgeEntity, linked to it by regularId.
 */
@Entity
public class AnalysisTemplatesEntity {
    /**
     * Leave it null on insert, and greenDAO assigns the next number.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Holds the judge entry's String id; nothing in this class enforces the link.
     */
    private String regularId;
    private String regular;

    public AnalysisTemplatesEntity() {
    }

    /**
     * Takes the id as well; pass null for a row that is not yet stored.
     */
    public AnalysisTemplatesEntity(Long id, String regularId, String regular) {
        this.id = id;
        this.regularId = regularId;
        this.regular = regular;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRegularId() {
        return regularId;
    }

    public void setRegularId(String regularId) {
        this.regularId = regularId;
    }

    public String getRegular() {
        return regular;
    }

    public void setRegular(String regular) {
        this.regular = regular;
    }
}
