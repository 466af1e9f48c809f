/*
 * Shows date and time picker dialogs and hands the user's choice back, formatted with a
 * caller-supplied SimpleDateFormat pattern, through PickerCallback.onPicked, or reports a cancel
 * through onCanceled. One static Calendar, created lazily by ensureCalendar, is shared by the
 * helpers. getHour and getMinute fall back to it. The today-variant date picker opens on its date.
 * Time pickers copy its date into the result, and showTimePickerAndSync writes picked hour and
 * minute back into it. The static show methods need an Activity context and return silently after
 * a trace otherwise.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.alibaba.android.dingtalkbase.performance.CalendarProxy;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import unnamed.TimeTitledPickerDialog;

/**
 * 通用的时间选择Picker
 */
public class PikerMagician {
    public static final String LOG_TAG = "PikerMagician";
    /**
     * Shared by every method here and handed out by getCalendar; null until ensureCalendar runs,
     * and within this class only showTimePickerAndSync changes it afterwards, by setting hour and
     * minute.
     */
    public static Calendar calendar = null;

    /**
     * Receives the outcome of a picker: onPicked with the formatted string, or onCanceled when a
     * dialog that has a cancel listener is cancelled by back or an outside touch.
     */
    public interface PickerCallback {
        void onPicked(String result);

        void onCanceled();
    }

    /**
     * With useHoloTheme the result is one of the raw values 2 or 3, chosen by
     * ThemeHelper.isDarkTheme(); without it the platform Material alert dialog theme, dark or
     * light to match. Callers pass the result as the dialog theme argument.
     */
    public static int getDialogTheme(boolean useHoloTheme) {
        if (useHoloTheme) {
            if (ThemeHelper.isDarkTheme()) {
                return 2;
            }
            return 3;
        } else if (ThemeHelper.isDarkTheme()) {
            return android.R.style.Theme_Material_Dialog_Alert;
        } else {
            return android.R.style.Theme_Material_Light_Dialog_Alert;
        }
    }

    /**
     * Every reader of calendar in this class except getCalendar calls this first, so calendar is
     * non-null when they read it.
     */
    public static void ensureCalendar() {
        if (calendar == null) {
            calendar = CalendarProxy.getInstance();
        }
    }

    /**
     * Only the part before the colon is read, and only when splitting on ":" yields exactly two
     * parts: "09:30" gives 9, while null, "9", "9:30:00" or "ab:30" fall back to the shared
     * calendar's HOUR_OF_DAY.
     */
    public static int getHour(String time) {
        int currentHour;
        ensureCalendar();
        if (time != null) {
            String[] split = time.split(":");
            if (split == null || split.length != 2) {
                currentHour = calendar.get(Calendar.HOUR_OF_DAY);
            } else {
                try {
                    // Integer.valueOf rejects surrounding spaces, so " 9:30" lands in the catch
                    // and returns the fallback.
                    currentHour = Integer.valueOf(split[0]).intValue();
                } catch (Exception e) {
                    currentHour = calendar.get(Calendar.HOUR_OF_DAY);
                }
            }
            return currentHour;
        }
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Same rules as getHour for the part after the colon: "09:30" gives 30, while "09:" splits
     * into one part because trailing empty strings are dropped, and so falls back to the
     * calendar's MINUTE.
     */
    public static int getMinute(String time) {
        int currentMinute;
        ensureCalendar();
        if (time != null) {
            String[] split = time.split(":");
            if (split == null || split.length != 2) {
                currentMinute = calendar.get(Calendar.MINUTE);
            } else {
                try {
                    currentMinute = Integer.valueOf(split[1]).intValue();
                } catch (Exception e) {
                    currentMinute = calendar.get(Calendar.MINUTE);
                }
            }
            return currentMinute;
        }
        return calendar.get(Calendar.MINUTE);
    }



    /**
     * month is zero-based as in Calendar.MONTH, so 0 opens January; minDate and maxDate must be
     * written in pattern.
     */
    public static void showDatePickerInRange(Context context, String pattern, String minDate, String maxDate, int year, int month, int dayOfMonth, PickerCallback pickerCallback) {
        showDatePickerDialog(context, pattern, minDate, maxDate, year, month, dayOfMonth, false, pickerCallback);
    }

    /**
     * The same pattern formats the picked date and parses both bounds, so a bound written in
     * another format fails to parse and leaves that side open.
     */
    public static void showDatePickerDialog(Context context, final String pattern, String minDate, String maxDate, int year, int month, int dayOfMonth, boolean useHoloTheme, final PickerCallback pickerCallback) {
        if (!(context instanceof Activity)) {
            TraceUtils.trace("dingtalkbase", LOG_TAG, "popPickDate cancel, context is not activity");
            return;
        }
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                // Only year, month and day are overwritten, so the time-of-day fields in the
                // result are those of the instance CalendarProxy returns.
                Calendar picked = CalendarProxy.getInstance();
                picked.setTimeInMillis(picked.getTimeInMillis());
                picked.set(Calendar.YEAR, selectedYear);
                picked.set(Calendar.MONTH, selectedMonth);
                picked.set(Calendar.DAY_OF_MONTH, selectedDay);
                String result;
                try {
                    // An invalid pattern makes the SimpleDateFormat constructor throw
                    // IllegalArgumentException; the catch then formats with
                    // DateUtil.formatMonthDayAlias instead of failing the pick.
                    result = new SimpleDateFormat(pattern).format(picked.getTime());
                } catch (IllegalArgumentException e) {
                    result = DateUtil.formatMonthDayAlias(picked.getTimeInMillis());
                }
                if (pickerCallback != null) {
                    pickerCallback.onPicked(result);
                }
            }
        };
        // Only the holo path passes an explicit theme from getDialogTheme(true); otherwise the
        // dialog takes the context's default theme.
        DatePickerDialog datePickerDialogCompat = useHoloTheme ? new DatePickerDialog(context, getDialogTheme(true), dateSetListener, year, month, dayOfMonth) : new DatePickerDialog(context, dateSetListener, year, month, dayOfMonth);
        // An outside touch cancels the dialog, which fires the cancel listener below and so
        // onCanceled.
        datePickerDialogCompat.setCanceledOnTouchOutside(true);
        datePickerDialogCompat.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                if (pickerCallback != null) {
                    pickerCallback.onCanceled();
                }
            }
        });
        if (datePickerDialogCompat.getDatePicker() != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            // A null or empty bound leaves the picker unrestricted on that side.
            if (!TextUtils.isEmpty(minDate)) {
                try {
                    long time = simpleDateFormat.parse(minDate).getTime();
                    // Only positive epoch millis are applied, so a bound at or before the epoch is
                    // ignored; an unparsable bound is logged and skipped.
                    if (time > 0) {
                        datePickerDialogCompat.getDatePicker().setMinDate(time);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(maxDate)) {
                try {
                    long time2 = simpleDateFormat.parse(maxDate).getTime();
                    if (time2 > 0) {
                        datePickerDialogCompat.getDatePicker().setMaxDate(time2);
                    }
                } catch (ParseException e2) {
                    e2.printStackTrace();
                }
            }
        }
        datePickerDialogCompat.show();
    }


    /**
     * Opens on the shared calendar's date with the default dialog theme.
     */
    public static void showDatePickerForToday(Context context, String pattern, String minDate, String maxDate, PickerCallback pickerCallback) {
        showDatePickerForTodayStyled(context, pattern, minDate, maxDate, false, pickerCallback);
    }

    public static void showDatePickerForTodayStyled(Context context, String pattern, String minDate, String maxDate, boolean useHoloTheme, PickerCallback pickerCallback) {
        ensureCalendar();
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so it is passed through
        // unchanged.
        showDatePickerDialog(context, pattern, minDate, maxDate, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), useHoloTheme, pickerCallback);
    }

    /**
     * Unlike the date picker, a theme is always passed explicitly: a raw value from getDialogTheme
     * when useHoloTheme is set, the Material alert theme otherwise. hour and minute set the
     * initial selection, for example from getHour and getMinute.
     */
    public static void showTimePickerDialog(Context context, final String pattern, int hour, int minute, boolean useHoloTheme, final PickerCallback pickerCallback) {
        if (!(context instanceof Activity)) {
            TraceUtils.trace("dingtalkbase", LOG_TAG, "showPullWidget cancel, context is not activity");
            return;
        }
        ensureCalendar();
        TimeTitledPickerDialog timeTitledPickerDialog = new TimeTitledPickerDialog(context, getDialogTheme(useHoloTheme), new TimePickerDialog.OnTimeSetListener() {
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                Calendar picked = CalendarProxy.getInstance();
                // The shared calendar's date and time are copied first, then hour and minute are
                // replaced, so the date fields in the result come from the shared calendar, which
                // is left unchanged.
                picked.setTimeInMillis(PikerMagician.calendar.getTimeInMillis());
                picked.set(Calendar.HOUR_OF_DAY, selectedHour);
                picked.set(Calendar.MINUTE, selectedMinute);
                String result = "";
                try {
                    result = new SimpleDateFormat(pattern, Locale.getDefault()).format(picked.getTime());
                } catch (IllegalArgumentException e) {
                    result = DateUtil.formatTimeOfDay(picked.getTimeInMillis());
                }
                if (pickerCallback != null) {
                    pickerCallback.onPicked(result);
                }
            }
        }, hour, minute, true);
        timeTitledPickerDialog.setCanceledOnTouchOutside(true);
        timeTitledPickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                if (pickerCallback != null) {
                    pickerCallback.onCanceled();
                }
            }
        });
        timeTitledPickerDialog.show();
    }

    /**
     * Opens on the shared calendar's hour and minute and, on a pick, writes them back, so the next
     * call opens on the last choice. No Activity check is made and no cancel listener is set, so
     * onCanceled is never called from here.
     */
    public final void showTimePickerAndSync(Context context, final String pattern, String text, final PickerCallback pickerCallback) {
        ensureCalendar();
        TimeTitledPickerDialog timeTitledPickerDialog = new TimeTitledPickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                Calendar picked = CalendarProxy.getInstance();
                picked.setTimeInMillis(PikerMagician.calendar.getTimeInMillis());
                picked.set(Calendar.HOUR_OF_DAY, selectedHour);
                picked.set(Calendar.MINUTE, selectedMinute);
                PikerMagician.calendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                PikerMagician.calendar.set(Calendar.MINUTE, selectedMinute);
                String result = "";
                try {
                    // Formatting reads the updated shared calendar rather than picked; both hold
                    // the same fields at this point.
                    result = new SimpleDateFormat(pattern).format(PikerMagician.calendar.getTime());
                } catch (IllegalArgumentException e) {
                    result = DateUtil.formatTimeOfDay(PikerMagician.calendar.getTimeInMillis());
                }
                if (pickerCallback != null) {
                    pickerCallback.onPicked(result);
                }
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        timeTitledPickerDialog.setCanceledOnTouchOutside(true);
        timeTitledPickerDialog.show();
    }

    /**
     * Returns the shared instance itself, null before any ensureCalendar call; changes a caller
     * makes to it reach every picker here.
     */
    public static Calendar getCalendar() {
        return calendar;
    }
}
