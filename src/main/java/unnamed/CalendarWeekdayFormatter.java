package unnamed;

import java.util.Calendar;
import java.util.Locale;

public class CalendarWeekdayFormatter implements DateTextFormatter {

    public Calendar calendar;

    public CalendarWeekdayFormatter(Calendar calendar) {
        this.calendar = calendar;
    }

    @Override
    public CharSequence format(int day) {
        // Field 7 is DAY_OF_WEEK and style 1 is SHORT, so day 1 gives the short Sunday name. This
        // mutates the shared calendar.
        calendar.set(7, day);
        return calendar.getDisplayName(7, 1, Locale.getDefault());
    }
}
