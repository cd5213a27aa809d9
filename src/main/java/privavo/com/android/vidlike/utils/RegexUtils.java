package privavo.com.android.vidlike.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Regular-expression look-ups in page text.
 */
public class RegexUtils {

    /**
     * The first match of regex in text: its first group when the pattern has one, else the whole
     * match; "" when nothing matches.
     */
    public static String findMatch(String text, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        if (!matcher.find()) {
            return "";
        }
        return matcher.groupCount() > 0 ? matcher.group(1) : matcher.group();
    }
}
