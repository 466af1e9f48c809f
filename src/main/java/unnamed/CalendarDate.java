/*
 * Stores a year, month and day after java.util.Calendar has normalised them, and converts them
 * back to Calendar objects or to midnight epoch milliseconds. The constructor and set both pass
 * their values through Calendar.set, so out-of-range parts roll over into the next unit. Months
 * are zero-based, as in Calendar.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.performance.CalendarProxy;
import com.alibaba.android.dingtalkbase.utils.StringUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarDate {
    public int year;
    public int month;
    public int day;

    /**
     * The lenient default Calendar normalises the input. Example: month 0, day 32 is stored as
     * month 1, day 1 of the same year.
     */
    public CalendarDate(int i, int i2, int i3) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(i, i2, i3);
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH);
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * A null calendar returns null instead of throwing.
     */
    public static CalendarDate fromCalendar(final Calendar calendar) {
        if (calendar == null) {
            return null;
        }
        return new CalendarDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    public int getDay() {
        return this.day;
    }

    public int getMonth() {
        return this.month;
    }

    public int getYear() {
        return this.year;
    }

    public void set(int i, int i2, int i3) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(i, i2, i3);
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH);
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public Calendar toCalendar() {
        // set(year, month, day) leaves the time-of-day fields alone, so the result keeps the time
        // at which getInstance was called.
        Calendar calendar = Calendar.getInstance();
        calendar.set(this.year, this.month, this.day);
        return calendar;
    }

    public void fillCalendar(Calendar calendar) {
        if (calendar != null) {
            calendar.set(this.year, this.month, this.day);
        }
    }

    /**
     * Hour, minute, second and millisecond are zeroed, so the result is the start of the day in
     * the default time zone.
     */
    public long toStartMillis() {
        Calendar calendar = CalendarProxy.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        calendar.set(this.year, this.month, this.day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    @Override // java.lang.Object
    public String toString() {
        // The month prints zero-based, so the first month shows as 0.
        return StringUtils.concat2(String.valueOf(this.year), "/", String.valueOf(this.month), "/", String.valueOf(this.day));
    }
}
