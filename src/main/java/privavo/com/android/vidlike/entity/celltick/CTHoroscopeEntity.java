package privavo.com.android.vidlike.entity.celltick;

/**
 * One horoscope of the content API.
 */
public class CTHoroscopeEntity {
    private String title;
    private String text;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
