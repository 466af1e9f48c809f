/*
 * Hands out one Logger per category and forwards each call to android.util.Log under a tag built
 * from that category. getLogger keeps instances in a static map under the class lock, so equal
 * category strings share one Logger. The d and v methods first ask Log.isLoggable for the category
 * and return 0 when that level is off. The e, i, w and wtf methods call Log directly and return
 * its result.
 */
package com.alibaba.doraemon;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import unnamed.StringConcat4;

public final class Logger {

    /**
     * getLogger reads and writes this map under the class lock. HashMap accepts null as a key, so
     * getLogger(null) also yields one shared instance.
     */
    static final Map<String, Logger> cache = new HashMap<String, Logger>();

    String category ;

    private Logger(String category) {
        this.category = category;
    }

    public static synchronized Logger getLogger(String category) {
        Logger logger = cache.get(category);
        if (logger == null) {
            logger = new Logger(category);
            cache.put(category, logger);
        }
        return logger;
    }

    /**
     * Uses the category alone when tag is null, otherwise category, a colon, then tag. For
     * example, category "net" with tag "dns" gives "net:dns".
     */
    private String getTag(String tag) {
        String cache = this.category;
        return tag == null ? cache : StringConcat4.concat(cache, ":", tag);
    }

    public int d(String tag, String msg) {
        // The loggable check uses the bare category, not the combined tag, so one category-level
        // setting governs every tag of this logger.
        return Log.isLoggable(category, Log.DEBUG) ? Log.d(getTag(tag), msg) : 0;
    }

    public int d(String msg) {
        return Log.isLoggable(category, Log.DEBUG) ? Log.d(getTag(null), msg) : 0;
    }

    public int e(String tag, String msg) {
        return Log.e(getTag(tag), msg);
    }

    public int e(String msg) {
        return Log.e(getTag(null), msg);
    }


    public int i(String tag, String msg) {
        return Log.i(getTag(tag), msg);
    }

    public int v(String tag, String msg) {
        return Log.isLoggable(category, Log.VERBOSE) ? Log.v(getTag(tag), msg) : 0;
    }

    public int v(String msg) {
        return Log.isLoggable(category, Log.VERBOSE) ? Log.v(getTag(null), msg) : 0;
    }

    public int w(String tag, String msg) {
        return Log.e(getTag(tag), msg);
    }

    public int w(String msg) {
        return  Log.e(getTag(null), msg);
    }

    public int wtf(String tag, String msg) {
        return Log.wtf(getTag(tag), msg);
    }

    public int wtf(String msg) {
        return Log.wtf(getTag(null), msg);
    }

    public int d(String tag, String msg, Throwable tr) {
        return Log.isLoggable(category, Log.DEBUG) ? Log.d(getTag(tag), msg, tr) : 0;
    }

    /**
     * Delegates with a null tag, so the message is logged under the category alone.
     */
    public int d(String msg, Throwable tr) {
        return d(null, msg, tr);
    }

    public int e(String tag, String msg, Throwable tr) {
        return Log.e(getTag(tag), msg, tr);
    }

    public int e(String msg, Throwable tr) {
        return  Log.e(getTag(null), msg, tr);
    }

    public int i(String tag, String msg, Throwable tr) {
        return Log.i(getTag(tag), msg, tr);
    }

    public int v(String tag, String msg, Throwable tr) {
        return Log.isLoggable(category, Log.VERBOSE) ? Log.v(getTag(tag), msg, tr) : 0;
    }

    public int v(String msg, Throwable tr) {
        return Log.isLoggable(category, Log.VERBOSE) ? Log.v(getTag(null), msg, tr) : 0;
    }

    public int w(String tag, String msg, Throwable tr) {
        return Log.w(getTag(tag), msg, tr);
    }

    public int w(String msg, Throwable tr) {
        return  Log.w(getTag(null), msg, tr);
    }

    public int wtf(String tag, String msg, Throwable tr) {
        return Log.wtf(getTag(tag), msg, tr);
    }

    public int wtf(String msg, Throwable tr) {
        return Log.wtf(getTag(null), msg, tr);
    }
}
