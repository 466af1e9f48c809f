/*
 * Base of decoded log records: holds the common header fields, reads them from a RecordReader in a
 * fixed order, and renders them as text tags or as a map. Subclasses call readFields and toMap
 * through super before adding their own fields. They use levelTag, moduleCategoryTag and
 * formatTimestamp to build their text lines.
 */
package com.alibaba.android.holmes.upload.decode.model;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import android.annotation.NonNull;
import unnamed.KeyBuilder;
import unnamed.RecordReader;

public abstract class BaseRecord {
    public String module;
    public String category;
    public int level;
    /**
     * Stays Long.MAX_VALUE until readFields sets it, so a record that has not been read carries
     * this value.
     */
    public long timestamp = Long.MAX_VALUE;
    public long pid;
    public long tid;
    public int version;
    /**
     * Holds one SimpleDateFormat per thread, since that class is not safe to share between
     * threads; formatTimestamp fills it lazily.
     */
    public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = new ThreadLocal<SimpleDateFormat>();

    public abstract RecordType getRecordType();

    /**
     * Maps the numeric level to a tag: 1 is DEBUG, 10 INFO, 20 WARN, 30 ERROR and 40 FATAL, while
     * any other value, such as 15, gives [UNKNOWN].
     */
    public String levelTag() {
        switch (level) {
            case 1:
                return "[DEBUG]";
            case 10:
                return "[INFO]";
            case 20:
                return "[WARN]";
            case 30:
                return "[ERROR]";
            case 40:
                return "[FATAL]";
        }
        return "[UNKNOWN]";
    }

    public String moduleCategoryTag() {
        boolean notEmptyModule = !TextUtils.isEmpty(module);
        boolean notEmptyCategory = !TextUtils.isEmpty(category);

        // A non-empty module equal to the category collapses into a single MC tag; for example,
        // both set to "net" takes this branch.
        if (notEmptyModule && module.equals(category)) {
            return KeyBuilder.build(new StringBuilder("[MC:"), module, "]");
        }

        // Otherwise each non-empty part gets its own tag: module "net" with category "io" gives
        // "[M:net][C:io]", and both empty gives "".
        StringBuilder sb = new StringBuilder();

        if (notEmptyModule) {
            sb.append("[M:");
            sb.append(module);
            sb.append("]");
        }

        if (notEmptyCategory) {
            sb.append("[C:");
            sb.append(category);
            sb.append("]");
        }

        if (sb.length() > 0) {
            return sb.toString();
        } else {
            return "";
        }
    }

    @NonNull
    public String formatTimestamp() {

        // The first call on each thread builds the formatter with the default locale and caches
        // it; later calls on that thread reuse it.
        SimpleDateFormat simpleDateFormat = DATE_FORMAT.get();
        if (simpleDateFormat == null) {
            synchronized (BaseRecord.class) {
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
                DATE_FORMAT.set(simpleDateFormat);
            }
        }

        return simpleDateFormat.format(new Date(timestamp));
    }

    /**
     * Reads the shared header in the order the stream holds it: version, module, category, level,
     * timestamp, pid, tid. Subclasses call this first and then read their own fields, so changing
     * this order shifts every later read.
     */
    public void readFields(RecordReader in) {
        this.version = in.readVersion();
        this.module = in.readString();
        this.category = in.readString();
        this.level = in.readInt();
        this.timestamp = in.readLong();

        this.pid = in.readLong();
        this.tid = in.readLong();
    }

    /**
     * Builds a new mutable map of the header fields, which subclasses extend with their own keys.
     */
    public Map<String, Object> toMap() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("module", module);
        data.put("category", category);
        data.put("level", level);
        data.put("timestamp", timestamp);
        data.put("pid", pid);
        data.put("tid", tid);
        return data;
    }
}
