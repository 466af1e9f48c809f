/*
 * Represents the ways a feedback operation can fail as Exception subclasses that carry no data.
 * ErrorHandler is the FfiLifter that turns a native error buffer into the matching subclass by
 * delegating to FfiConverterFeedbackFailure. Each subclass reports an empty message, so callers
 * branch on the subclass type.
 */
package com.alibaba.dalrinia.core;

import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class FeedbackFailure extends Exception {
    /**
     * One shared converter with no state; the 0 passed in reaches a constructor that ignores it.
     */
    @NonNull
    public static final ErrorConverter ErrorHandler = new ErrorConverter(0);

    public static final class ErrorConverter implements FfiLifter<FeedbackFailure> {

        @Override
        @NonNull
        public FeedbackFailure lift(@NonNull RustBuffer.ByValue value) {
            // Decoding and the choice of subclass happen in FfiConverterFeedbackFailure; lift only
            // forwards the buffer.
            return FfiConverter.DefaultImpls.liftFromRustBuffer(FfiConverterFeedbackFailure.INSTANCE, value);
        }

        public ErrorConverter() {
        }

        public ErrorConverter(DefaultConstructorMarker marker) {
        }

        public ErrorConverter(int i) {
        }
    }

    /**
     * Like every variant below, carries no fields and differs from its siblings only by class.
     */
    public static final class ArchiveUnavailable extends FeedbackFailure {

        public ArchiveUnavailable() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            // No message reaches the Exception constructor, so Throwable's message would be null;
            // returning an empty string keeps @NonNull true.
            return "";
        }
    }

    public static final class DescriptionTooLong extends FeedbackFailure {

        public DescriptionTooLong() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class DiagnosticUnavailable extends FeedbackFailure {

        public DiagnosticUnavailable() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class EmptyContent extends FeedbackFailure {

        public EmptyContent() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class FileReadUnavailable extends FeedbackFailure {

        public FileReadUnavailable() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class InvalidImage extends FeedbackFailure {

        public InvalidImage() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class InvalidReportId extends FeedbackFailure {

        public InvalidReportId() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class NothingToRetry extends FeedbackFailure {

        public NothingToRetry() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class NotificationRejected extends FeedbackFailure {

        public NotificationRejected() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    /**
     * A separate type from NotificationRejected and NotificationTemporary, so a handler matching
     * on type can treat each of the three differently.
     */
    public static final class NotificationResultUnknown extends FeedbackFailure {

        public NotificationResultUnknown() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class NotificationTemporary extends FeedbackFailure {

        public NotificationTemporary() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class SubmissionCancelled extends FeedbackFailure {

        public SubmissionCancelled() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class SubmissionInProgress extends FeedbackFailure {

        public SubmissionInProgress() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class TooManyImages extends FeedbackFailure {

        public TooManyImages() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class UploadRejected extends FeedbackFailure {

        public UploadRejected() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    /**
     * Distinct from UploadRejected, so catch blocks can separate the two upload outcomes by type
     * alone.
     */
    public static final class UploadTemporary extends FeedbackFailure {

        public UploadTemporary() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    /**
     * The nested subclasses reach this constructor through super(null); it only runs the private
     * constructor.
     */
    public FeedbackFailure(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    /**
     * Private, so classes outside this one can extend it only through the public marker
     * constructor.
     */
    private FeedbackFailure() {
    }
}
