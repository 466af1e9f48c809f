/*
 * Stand-in for the biz-error reporting SDK's record types (the maker's crash/biz-error reporter,
 * not served by any registry): one error record, filled field by field by its reporter
 * (taopai's DefaultTracker) and handed to unnamed.ErrorReporter, which logs it.
 */
package com.alibaba.ha.bizerrorreporter.module;

public class BizErrorModule {
    /** The reporting module. */
    public String a;
    public AggregationType b;
    /** The error message. */
    public String c;
    /** The error code. */
    public String d;
    public Object f;
    /** The detail text. */
    public String j;
    public Throwable k;
    public Thread l;

    @Override
    public String toString() {
        return "BizErrorModule{module=" + a + ", aggregation=" + b + ", code=" + d + ", message=" + c
                + ", detail=" + j + ", thread=" + (l == null ? null : l.getName()) + ", error=" + k + "}";
    }
}
