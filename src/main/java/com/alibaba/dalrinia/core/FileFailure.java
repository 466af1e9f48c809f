/*
 * Defines the eight failure cases that a native file operation can report, each as its own
 * exception subclass with an empty message. ErrorHandler turns a native error buffer into one of
 * these cases by passing it to FfiConverterTypeFileFailure. The class is therefore the only thing
 * that tells one failure from another, for example an instanceof check against NotFound.
 */
package com.alibaba.dalrinia.core;

import java.util.Objects;

import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class FileFailure extends Exception {
    @NonNull
    public static final FileFailureErrorHandler ErrorHandler = new FileFailureErrorHandler(0);

    /**
     * Every case below calls this constructor with null. The marker only selects the constructor
     * and is never read.
     */
    public FileFailure(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    private FileFailure() {
    }

    public static final class FileFailureErrorHandler implements FfiLifter<FileFailure> {
        public FileFailureErrorHandler() {
        }

        @Override
        @NonNull
        public FileFailure lift(@NonNull RustBuffer.ByValue buffer) {
            Objects.requireNonNull(buffer);
            // Which subclass comes back is decided entirely by FfiConverterTypeFileFailure reading
            // the buffer. This method adds only the null check.
            return FfiConverter.DefaultImpls.liftFromRustBuffer(FfiConverterTypeFileFailure.INSTANCE, buffer);
        }

        public FileFailureErrorHandler(int defaultConstructorMarker) {
            this();
        }

        public FileFailureErrorHandler(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public static final class TimedOut extends FileFailure {
        public TimedOut() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            // TimedOut carries no text, so its class is the only detail it gives.
            return "";
        }
    }

    public static final class NetworkUnavailable extends FileFailure {
        public NetworkUnavailable() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class ServiceUnavailable extends FileFailure {
        public ServiceUnavailable() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class SessionStorageUnavailable extends FileFailure {
        public SessionStorageUnavailable() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class InvalidInput extends FileFailure {
        public InvalidInput() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class Unauthenticated extends FileFailure {
        public Unauthenticated() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class Cancelled extends FileFailure {
        public Cancelled() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class NotFound extends FileFailure {
        public NotFound() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            // Like every case here, NotFound has no fields, so two NotFound instances differ only
            // by identity and stack trace.
            return "";
        }
    }
}
