package owt.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Shared date formats for the SDK's stats reports. SHANGHAI writes a millisecond time as
 * "yyyy-MM-dd HH:mm:ss.SSS" in China time (the reports' "formatDate"), whatever the device zone.
 */
public final class DateFormats {
    public static final DateFormats SHANGHAI = new DateFormats("yyyy-MM-dd HH:mm:ss.SSS", "Asia/Shanghai");

    private final ThreadLocal<SimpleDateFormat> format;

    private DateFormats(final String pattern, final String zone) {
        this.format = new ThreadLocal<SimpleDateFormat>() {
            @Override
            protected SimpleDateFormat initialValue() {
                SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
                f.setTimeZone(TimeZone.getTimeZone(zone));
                return f;
            }
        };
    }

    public String format(long timeMillis) {
        return format.get().format(new Date(timeMillis));
    }

    public String format(Date date) {
        return format.get().format(date);
    }
}
