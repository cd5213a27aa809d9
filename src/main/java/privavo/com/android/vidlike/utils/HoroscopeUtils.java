/*
 * Maps an English zodiac sign name to a drawable resource id and a "month.day-month.day" date
 * range label. Any other name returns null.
 */
package privavo.com.android.vidlike.utils;

import android.util.Pair;

import privavo.com.android.vidlike.R;

import java.util.HashMap;
import java.util.Map;

public class HoroscopeUtils {
    public static Pair<Integer, String> getHoroscopeIcon(String sign) {
        // The map is rebuilt on every call, so no state is shared between calls.
        Map<String, Pair<Integer, String>> horoscopeMap = new HashMap<>();
        horoscopeMap.put("Aquarius", new Pair<>(R.drawable.icon_horoscope_aquarius, "1.20-2.18"));
        horoscopeMap.put("Aries", new Pair<>(R.drawable.icon_horoscope_aries, "3.21-4.19"));
        horoscopeMap.put("Cancer", new Pair<>(R.drawable.icon_horoscope_cancer, "6.22-7.22"));
        // This range crosses the year end, so its start month is greater than its end month.
        horoscopeMap.put("Capricorn", new Pair<>(R.drawable.icon_horoscope_capricorn, "12.22-1.19"));
        horoscopeMap.put("Gemini", new Pair<>(R.drawable.icon_horoscope_gemini, "5.21-6.21"));
        horoscopeMap.put("Leo", new Pair<>(R.drawable.icon_horoscope_leo, "7.23-8.22"));
        horoscopeMap.put("Libra", new Pair<>(R.drawable.icon_horoscope_libra, "9.23-10.23"));
        horoscopeMap.put("Pisces", new Pair<>(R.drawable.icon_horoscope_pisces, "2.19-3.20"));
        horoscopeMap.put("Sagittarius", new Pair<>(R.drawable.icon_horoscope_sagittarius, "11.23-12.21"));
        horoscopeMap.put("Scorpio", new Pair<>(R.drawable.icon_horoscope_scorpio, "10.24-11.22"));
        horoscopeMap.put("Taurus", new Pair<>(R.drawable.icon_horoscope_taurus, "4.20-5.20"));
        horoscopeMap.put("Virgo", new Pair<>(R.drawable.icon_horoscope_virgo, "8.23-9.22"));
        // The lookup is case-sensitive: "aries" or null returns null.
        return horoscopeMap.get(sign);
    }
}
