package com.selrovel.protocol.schedule.exception;

/**
 * A route lookup that failed in a way worth retrying (the server answered, but not with routes:
 * a non-200 status or an empty body). RouterManager reports it to its listener as
 * onStatusChanged(false, true), every other failure as (false, false).
 */
public class RetryException extends Exception {
    public final int status;

    public RetryException(String message) {
        this(message, 0);
    }

    public RetryException(String message, int status) {
        super(message);
        this.status = status;
    }
}
