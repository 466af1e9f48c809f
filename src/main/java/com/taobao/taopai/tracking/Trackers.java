/*
 * Static facade over one Tracker created by TrackerFactory when this class initializes. Each
 * method forwards to the matching final Tracker method, so hook failures are swallowed there.
 * Methods without a throwable parameter, such as reportErrorLazy and reportFormatted, pass null
 * for it.
 */
package com.taobao.taopai.tracking;

import java.util.concurrent.Callable;

import unnamed.CameraErrorCodes;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * 埋点模块的静态入口。
 */
public class Trackers {

    public static final Tracker tracker;

    static {
        // Created once and shared by every call below. If create throws, the class fails to
        // initialize.
        tracker = TrackerFactory.create();
    }

    public static final void reportStack(final int code, final @NonNull Throwable exception) {
        tracker.reportStack(code, exception);
    }

    /**
     * Forwards the message and detail with no throwable.
     */
    public static void reportErrorMessage(final @NonNull @CameraErrorCodes String errorCode, final @Nullable String errorMessage, final @NonNull String errorMessageDetail) {
        tracker.reportErrorWithDetail(errorCode, errorMessage, errorMessageDetail);
    }

    public static void reportErrorThrowable(final @NonNull @CameraErrorCodes String errorCode, final @Nullable String errorMessage, final @Nullable Throwable exception) {
        tracker.reportErrorWithThrowable(errorCode, errorMessage, exception);
    }

    public static void reportErrorDetail(final @NonNull @CameraErrorCodes String errorCode, final @Nullable String errorMessage, final @Nullable Throwable exception, final @NonNull String errorMessageDetail) {
        tracker.reportErrorDetail(errorCode, errorMessage, exception, errorMessageDetail);
    }

    public static void reportErrorLazyDetail(final @NonNull @CameraErrorCodes String errorCode, final @Nullable String errorMessage, final @Nullable Throwable exception, final @NonNull Callable<String> detailGenerator) {
        tracker.reportErrorWithCallable(errorCode, errorMessage, exception, detailGenerator);
    }

    public static void reportErrorLazy(final @NonNull @CameraErrorCodes String errorCode, final @Nullable String errorMessage, final @NonNull Callable<String> detailGenerator) {
        tracker.reportErrorWithCallable(errorCode, errorMessage, null, detailGenerator);
    }

    /**
     * Goes to onEvent, not onCustomEvent, so DefaultTracker uses eventId as the page name.
     */
    public static void trackEvent(String eventId, final String... keyValues) {
        tracker.trackEventVarargs(eventId, keyValues);
    }

    public static void reportFormatted(final @NonNull @CameraErrorCodes String errorCode, final @Nullable String errorMessage, final @NonNull String format, final Object... args) {
        tracker.reportFormattedError(errorCode, errorMessage, null, format, args);
    }
}
