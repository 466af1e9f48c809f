/*
 * Resolves the theme's materialCalendarStyle attribute and reads the day and year item styles,
 * plus a range fill color, from that style. Everything is loaded once in the constructor into
 * final fields. The fill color becomes a Paint. The TypedArray is recycled only after the last
 * read, so every lookup must come before that call.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;

import com.google.android.material.R;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.resources.MaterialAttributes;

/**
 * Styles for a {@link MaterialCalendar}.
 */
public final class CalendarStyles {

  @NonNull
  public final CalendarItemStyle dayStyle;
  @NonNull
  public final CalendarItemStyle dayInvalidStyle;
  @NonNull
  public final CalendarItemStyle daySelectedStyle;
  @NonNull
  public final CalendarItemStyle dayTodayStyle;
  @NonNull
  public final CalendarItemStyle yearStyle;
  @NonNull
  public final CalendarItemStyle yearSelectedStyle;
  @NonNull
  public final CalendarItemStyle yearTodayStyle;
  @NonNull
  public final Paint rangeFillPaint;

  public CalendarStyles(@NonNull Context context) {
    // Throws if the current theme does not define materialCalendarStyle. data holds the resource
    // id of the style that is read next.
    int calendarStyle =
        MaterialAttributes.resolveTypedValueOrThrow(
                context, R.attr.materialCalendarStyle, MaterialCalendar.class.getCanonicalName())
            .data;
    TypedArray a = context.obtainStyledAttributes(calendarStyle, R.styleable.MaterialCalendar);
    // A missing style attribute yields resource id 0, which is passed to CalendarItemStyle.create
    // unchanged.
    dayStyle =
        CalendarItemStyle.create(
            context, a.getResourceId(R.styleable.MaterialCalendar_dayStyle, 0));
    dayInvalidStyle =
        CalendarItemStyle.create(
            context, a.getResourceId(R.styleable.MaterialCalendar_dayInvalidStyle, 0));
    daySelectedStyle =
        CalendarItemStyle.create(
            context, a.getResourceId(R.styleable.MaterialCalendar_daySelectedStyle, 0));
    dayTodayStyle =
        CalendarItemStyle.create(
            context, a.getResourceId(R.styleable.MaterialCalendar_dayTodayStyle, 0));

    // Read before a is recycled, even though the Paint that uses it is created further down.
    ColorStateList rangeFillColorList =
        ThemeAttributes.getColorStateListFromArray(
            context, a, R.styleable.MaterialCalendar_rangeFillColor);
    yearStyle =
        CalendarItemStyle.create(
            context, a.getResourceId(R.styleable.MaterialCalendar_yearStyle, 0));
    yearSelectedStyle =
        CalendarItemStyle.create(
            context, a.getResourceId(R.styleable.MaterialCalendar_yearSelectedStyle, 0));
    yearTodayStyle =
        CalendarItemStyle.create(
            context, a.getResourceId(R.styleable.MaterialCalendar_yearTodayStyle, 0));
    rangeFillPaint = new Paint();
    // Only the list's default color is kept, so any state-specific colors in rangeFillColor have
    // no effect on this paint.
    rangeFillPaint.setColor(rangeFillColorList.getDefaultColor());
    // Must stay after every read from a, because a recycled TypedArray may no longer be used.
    a.recycle();
  }
}
