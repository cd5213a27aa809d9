package privavo.com.android.vidlike.entity.celltick;

import java.util.List;

/**
 * Promoted-content page of the content API.
 */
public class CTPromoteList {
    private List<Object> content;

    public List<Object> getContent() {
        return content;
    }
}
