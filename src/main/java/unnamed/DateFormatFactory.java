package unnamed;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** The time-of-day format of the device: 24-hour "HH:mm" or 12-hour "h:mm a", as the user set it. */
public final class DateFormatFactory {

    private DateFormatFactory() {
    }

    public static SimpleDateFormat create(Context context) {
        String pattern = DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm a";
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }
}
