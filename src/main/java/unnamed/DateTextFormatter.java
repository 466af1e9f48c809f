/*
 * Formats a weekday number as text; DEFAULT is built from the current Calendar instance.
 */
package unnamed;

import java.util.Calendar;

public interface DateTextFormatter {

  DateTextFormatter DEFAULT = new CalendarWeekdayFormatter(Calendar.getInstance());

  CharSequence format(int weekday);
}
