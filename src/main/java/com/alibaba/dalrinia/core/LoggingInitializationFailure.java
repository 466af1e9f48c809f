/*
 * Checked exceptions for logging setup: DiagnosticFileUnavailable, AlreadyInitialized and
 * InvalidUtcOffset, each with an empty message, plus an ErrorHandler that lifts a RustBuffer from
 * FFI into one of them through FfiConverterLoggingInitializationFailure.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public abstract class LoggingInitializationFailure extends Exception {
    /**
     * Shared static lifter, built once at class load through the constructor whose int argument is
     * ignored.
     */
    @NonNull
    public static final ErrorHandler ErrorHandler = new ErrorHandler(0);

    private LoggingInitializationFailure() {
    }


    public static final class DiagnosticFileUnavailable extends LoggingInitializationFailure {
        public DiagnosticFileUnavailable() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            // Returns an empty string, not null; the subclass alone identifies the failure.
            return "";
        }
    }

    public static final class AlreadyInitialized extends LoggingInitializationFailure {
        public AlreadyInitialized() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class InvalidUtcOffset extends LoggingInitializationFailure {
        public InvalidUtcOffset() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class ErrorHandler implements FfiLifter<LoggingInitializationFailure> {
        public ErrorHandler() {

        }

        @Override
        @NonNull
        public LoggingInitializationFailure lift(@NonNull RustBuffer.ByValue value) {
            // No checks here; the converter's default liftFromRustBuffer decodes the buffer and
            // picks the subclass.
            return FfiConverter.DefaultImpls.liftFromRustBuffer(FfiConverterLoggingInitializationFailure.INSTANCE, value);
        }

        public ErrorHandler(DefaultConstructorMarker marker) {
        }

        public ErrorHandler(int i) {
        }

    }

    /**
     * Reached by each subclass via super(null); the marker is ignored and the private constructor
     * runs.
     */
    public LoggingInitializationFailure(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
