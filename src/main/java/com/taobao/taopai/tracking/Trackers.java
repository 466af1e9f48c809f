package com.taobao.taopai.tracking;

import java.util.concurrent.Callable;

import unnamed.CameraErrorCodes;
import unnamed.NonNullMark;
import unnamed.NullableMark;

/**
 * 埋点模块的静态入口。
 */
public class Trackers {

    /**
     * Created once, when the class initializes. Every call below delegates to it and inherits
     * Tracker's rule of swallowing failures.
     */
    public static final Tracker tracker;

    static {
        tracker = TrackerFactory.create();
    }

    public static final void reportStack(final int code, final @NonNullMark Throwable exception) {
        tracker.reportStack(code, exception);
    }

    public static void reportErrorMessage(final @NonNullMark @CameraErrorCodes String errorCode, final @NullableMark String errorMessage, final @NonNullMark String errorMessageDetail) {
        tracker.reportErrorWithDetail(errorCode, errorMessage, errorMessageDetail);
    }

    public static void reportErrorThrowable(final @NonNullMark @CameraErrorCodes String errorCode, final @NullableMark String errorMessage, final @NullableMark Throwable exception) {
        tracker.reportErrorWithThrowable(errorCode, errorMessage, exception);
    }

    public static void reportErrorDetail(final @NonNullMark @CameraErrorCodes String errorCode, final @NullableMark String errorMessage, final @NullableMark Throwable exception, final @NonNullMark String errorMessageDetail) {
        tracker.reportErrorDetail(errorCode, errorMessage, exception, errorMessageDetail);
    }

    public static void reportErrorLazyDetail(final @NonNullMark @CameraErrorCodes String errorCode, final @NullableMark String errorMessage, final @NullableMark Throwable exception, final @NonNullMark Callable<String> detailGenerator) {
        tracker.reportErrorWithCallable(errorCode, errorMessage, exception, detailGenerator);
    }

    /**
     * Same as reportErrorLazyDetail with no throwable.
     */
    public static void reportErrorLazy(final @NonNullMark @CameraErrorCodes String errorCode, final @NullableMark String errorMessage, final @NonNullMark Callable<String> detailGenerator) {
        tracker.reportErrorWithCallable(errorCode, errorMessage, null, detailGenerator);
    }

    /**
     * Goes through onEvent, so in DefaultTracker the event id becomes the page name.
     */
    public static void trackEvent(String eventId, final String... keyValues) {
        tracker.trackEventVarargs(eventId, keyValues);
    }

    /**
     * A bad format string sends ERROR_DETAIL_FALLBACK along with the formatting exception.
     */
    public static void reportFormatted(final @NonNullMark @CameraErrorCodes String errorCode, final @NullableMark String errorMessage, final @NonNullMark String format, final Object... args) {
        tracker.reportFormattedError(errorCode, errorMessage, null, format, args);
    }
}
