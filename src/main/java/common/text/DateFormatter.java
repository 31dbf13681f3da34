package common.text;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One English pattern both ways, e.g. "Mar 29, 2020 08:00 PM".
 */
public class DateFormatter {
    public static final String PATTERN = "MMM dd, yyyy hh:mm a";

    /**
     * Returns "" for null.
     */
    public static String format(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(PATTERN, Locale.ENGLISH).format(date);
    }

    /**
     * Returns null for null or text that does not follow the pattern.
     */
    public static Date parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(PATTERN, Locale.ENGLISH).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
