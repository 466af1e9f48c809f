/*
 * Models a failed feedback file read as one of two Exception subclasses, ReadFailed or
 * Unavailable, and supplies an ErrorHandler that lifts a native error buffer through
 * FeedbackFileReadFailureConverter.
 */
package com.alibaba.dalrinia.core;

import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class FeedbackFileReadFailure extends Exception {
    @NonNull
    public static final ErrorConverter ErrorHandler = new ErrorConverter(0);

    public static final class ErrorConverter implements FfiLifter<FeedbackFileReadFailure> {

        @Override
        @NonNull
        public FeedbackFileReadFailure lift(@NonNull RustBuffer.ByValue value) {
            // The converter decides which subclass comes back; this method only forwards the
            // buffer.
            return FfiConverter.DefaultImpls.liftFromRustBuffer(FeedbackFileReadFailureConverter.INSTANCE, value);
        }

        public ErrorConverter() {
        }

        public ErrorConverter(DefaultConstructorMarker marker) {
        }

        public ErrorConverter(int i) {
        }
    }

    public static final class ReadFailed extends FeedbackFileReadFailure {

        public ReadFailed() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class Unavailable extends FeedbackFileReadFailure {

        public Unavailable() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public FeedbackFileReadFailure(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    /**
     * Private, so classes outside this one can create or extend it only through the public marker
     * constructor.
     */
    private FeedbackFileReadFailure() {
    }
}
