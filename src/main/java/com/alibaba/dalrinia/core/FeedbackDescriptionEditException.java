/*
 * Defines two edit failures, InvalidBoundary and InvalidRange, as Exception subclasses, with an
 * ErrorHandler that decodes native error buffers into them through
 * FeedbackDescriptionEditErrorConverter.
 */
package com.alibaba.dalrinia.core;

import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class FeedbackDescriptionEditException extends Exception {
    @NonNull
    public static final ErrorConverter ErrorHandler = new ErrorConverter(0);

    public static final class ErrorConverter implements FfiLifter<FeedbackDescriptionEditException> {

        @Override
        @NonNull
        public FeedbackDescriptionEditException lift(@NonNull RustBuffer.ByValue value) {
            return FfiConverter.DefaultImpls.liftFromRustBuffer(FeedbackDescriptionEditErrorConverter.INSTANCE, value);
        }

        public ErrorConverter() {
        }

        public ErrorConverter(DefaultConstructorMarker marker) {
        }

        public ErrorConverter(int i) {
        }
    }

    public static final class InvalidBoundary extends FeedbackDescriptionEditException {

        public InvalidBoundary() {
            // super(null) selects the marker constructor, which forwards to the private no-arg
            // one; the null marker is never read.
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            // Empty rather than null, which keeps the @NonNull promise; the class itself is the
            // only information carried.
            return "";
        }
    }

    public static final class InvalidRange extends FeedbackDescriptionEditException {

        public InvalidRange() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public FeedbackDescriptionEditException(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    private FeedbackDescriptionEditException() {
    }
}
