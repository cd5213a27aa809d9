package privavo.com.android.vidlike.entity.celltick;

import java.util.ArrayList;

/**
 * Video page of the content API.
 */
public class CTVideoList {
    private ArrayList<CTVideoEntity> content;

    public ArrayList<CTVideoEntity> getContent() {
        return content;
    }
}
