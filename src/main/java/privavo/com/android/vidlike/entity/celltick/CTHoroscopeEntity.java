package privavo.com.android.vidlike.entity.celltick;

/**
 * One horoscope of the content API.
 */
public class CTHoroscopeEntity {
}
