/*
 * Keeps small pieces of state in the SharedPreferences file named by PREF_NAME, fetched through
 * PrefUtils, plus date helpers for that state. A reset counter per key is stored either as a bare
 * count, or as count, SEPARATOR and an hour stamp once the count reaches a limit.
 * increaseResetTimes writes the counter and isResetRecently reads it, removing the key once the
 * stamp is older than the given window. A separate single-mode flag is stored as "1" or "0".
 */
package com.selrovel.protocol.ipc;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.doraemon.utils.PrefUtils;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.util.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class IPCUtils {

    public static final String PREF_NAME = "multi_lwp";

    /**
     * Uses only hyphens, so a stamp never contains SEPARATOR and survives the split in the
     * reset-counter methods. Minutes are dropped, so a stamp reads back as the start of its hour.
     */
    public static final String HOUR_DATE_FORMAT = "yyyy-MM-dd-HH";
    public static final String RUN_SINGLE_MODE_KEY = "run_single_mode";

    public static final String SEPARATOR = ":";

    /**
     * Returns null for null, blank or unparsable input instead of throwing. A new SimpleDateFormat
     * with the default locale is built on each call.
     */
    public static Date parseDate(final String date, final String format) {
        if (date == null) {
            return null;
        }
        String trimmed = date.trim();
        if (trimmed.length() == 0) {
            return null;
        }
        DateFormat dateFormat = new SimpleDateFormat(format);
        try {
            return dateFormat.parse(trimmed);
        } catch (ParseException pe) {
        }
        return null;
    }

    public static String formatDate(final Date date, final String format) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * apply() queues the write asynchronously. A null preferences object or editor removes
     * nothing.
     */
    public static void removeKey(final SharedPreferences sp, final String key) {
        if (sp == null) return;
        final SharedPreferences.Editor editor = sp.edit();
        if (editor != null) {
            editor.remove(key).apply();
        }
    }

    public static void removePref(final String key) {
        final SharedPreferences sp = PrefUtils.getSharedPreferences(PREF_NAME);
        removeKey(sp, key);
    }

    /**
     * Example with maxTimes 3: nothing stored gives "1", "1" gives "2", and "2" gives "3" plus
     * SEPARATOR and the current hour stamp. Each later call stores the higher count with a fresh
     * stamp. An empty key does nothing, and exceptions are logged, not thrown.
     */
    public static void increaseResetTimes(final String key, final int maxTimes) {
        if (!TextUtils.isEmpty(key)) {
            try {
                final SharedPreferences sp = PrefUtils.getSharedPreferences(PREF_NAME);
                String str = sp.getString(key, "");
                String newVal;
                if(!TextUtils.isEmpty(str)) {
                    // A value made only of separators splits into an empty array, which takes the
                    // else branch and restarts the count at 1.
                    String split[] = str.split(SEPARATOR);
                    int ft = 0;
                    if(split.length>0) {
                        try {
                            // An unparsable count falls back to 0 here and becomes 1 after the
                            // increment.
                            ft = Integer.parseInt(split[0]);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        ft++;
                        if(ft >= maxTimes) {
                            newVal = StringUtils.concat(ft, SEPARATOR, formatDate(new Date(), HOUR_DATE_FORMAT));
                        } else {
                            newVal = String.valueOf(ft);
                        }
                    } else {
                        newVal = String.valueOf(1);
                    }
                } else {
                    newVal = String.valueOf(1);
                }
                final SharedPreferences.Editor editor = sp.edit();
                if(editor!=null) {
                    editor.putString(key, newVal).apply();
                }
            } catch (Exception ep) {
                TraceLogger.errorWithThrowable("increase reset times exp: ", ep);
            }
        }
    }

    /**
     * True only when the count is at least times and its stamp lies within the last days days.
     * Example with days 1: a stamp from 30 hours ago is before the cutoff of now minus 24 hours,
     * so the key is removed and false is returned, restarting the counter. A count with no stamp,
     * or with an unparsable stamp, returns false and keeps the key.
     */
    public static boolean isResetRecently(final String key, final int days, final int times) {
        if (TextUtils.isEmpty(key)) return false;
        final SharedPreferences sp;
        try {
            sp = PrefUtils.getSharedPreferences(PREF_NAME);
            String str = sp.getString(key, "");
            if (!TextUtils.isEmpty(str)) {
                String split[] = str.split(SEPARATOR);
                if (split.length > 0) {

                    int ft = 0;

                    boolean b = false;
                    try {
                        ft = Integer.parseInt(split[0]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        ft = 0;
                    }
                    if(ft < times) {
                        return false;
                    }

                    if (split.length > 1) {
                        String date = split[1];
                        if (!TextUtils.isEmpty(date)) {
                            TraceLogger.warn(StringUtils.concat("Last reset date: ", date, "[", key, "]"));
                            Date target = parseDate(date, HOUR_DATE_FORMAT);
                            if (target != null) {
                                Calendar calendar = Calendar.getInstance();
                                calendar.add(Calendar.DATE, -1 * days);
                                b = target.after(calendar.getTime());
                                if (!b) {
                                    removeKey(sp, key);
                                }
                                return b;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            TraceLogger.errorWithThrowable("Get reset times exp: ", e);
        }
        return false;
    }

    /**
     * Only the stored string "1" means single mode; a missing or other value, or any exception,
     * gives false.
     */
    public static boolean isSingleMode(Context context) {
        try {
            final SharedPreferences sp;
            if (context == null) {
                sp = PrefUtils.getSharedPreferences(PREF_NAME);
            } else {
                sp = PrefUtils.getSharedPreferences(context, PREF_NAME, true);
            }
            final String run = sp.getString(RUN_SINGLE_MODE_KEY, "");
            if ("1".equals(run)) {
                return true;
            }
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Stores "1" or "0" so that isSingleMode can compare strings; the write is applied
     * asynchronously.
     */
    public static void setSingleMode(final boolean single) {
        final SharedPreferences sp = PrefUtils.getSharedPreferences(PREF_NAME);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putString(RUN_SINGLE_MODE_KEY, single ? "1" : "0");
        editor.apply();
    }
}
