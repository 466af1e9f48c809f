/*
 * Holds an optional instant in epoch milliseconds and an optional time zone, and builds a Calendar
 * from them on demand. Either part may be null, and EMPTY has both null.
 */
package unnamed;

import android.annotation.Nullable;
import java.util.Calendar;
import java.util.TimeZone;

public class CalendarSpec {
    public static final CalendarSpec EMPTY = new CalendarSpec(null, null);
    @Nullable
    public final Long millis;
    @Nullable
    public final TimeZone zone;

    public CalendarSpec(@Nullable Long millis, @Nullable TimeZone zone) {
        this.millis = millis;
        this.zone = zone;
    }

    public static CalendarSpec fromMillis(long j) {
        return new CalendarSpec(Long.valueOf(j), null);
    }

    public static CalendarSpec fromMillisInZone(long j, @Nullable TimeZone timeZone) {
        return new CalendarSpec(Long.valueOf(j), timeZone);
    }

    public static CalendarSpec empty() {
        return EMPTY;
    }

    public Calendar toCalendar() {
        return toCalendarIn(this.zone);
    }

    public Calendar toCalendarIn(@Nullable TimeZone timeZone) {
        Calendar calendar;
        // A null zone falls back to the default zone. A null millis leaves the calendar at the
        // current time instead of setting it.
        if (timeZone == null) {
            calendar = Calendar.getInstance();
        } else {
            calendar = Calendar.getInstance(timeZone);
        }
        Long l = this.millis;
        if (l != null) {
            calendar.setTimeInMillis(l.longValue());
        }
        return calendar;
    }
}
