package privavo.com.android.vidlike.entity.celltick;

import java.util.List;

/**
 * Horoscope reply of the content API.
 */
public class CTHoroscopeList {
    private List<CTHoroscopeEntity> content;

    public List<CTHoroscopeEntity> getContent() {
        return content;
    }
}
