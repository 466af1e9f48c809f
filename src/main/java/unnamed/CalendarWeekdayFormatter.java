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
        // Day 1 gives the short Sunday name. This mutates the shared calendar.
        calendar.set(Calendar.DAY_OF_WEEK, day);
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
    }
}
