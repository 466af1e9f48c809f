/*
 * Exception cases for a failed file read: Unavailable, Cancelled and NotFound, each with an empty
 * message. ErrorHandler lifts a native error buffer into one of them through
 * FfiConverterFileReadFailure.
 */
package com.alibaba.dalrinia.core;

import java.util.Objects;

import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class FileReadFailure extends Exception {
    @NonNull
    public static final FileReadFailureErrorHandler ErrorHandler = new FileReadFailureErrorHandler(0);

    public FileReadFailure(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    private FileReadFailure() {
    }

    public static final class FileReadFailureErrorHandler implements FfiLifter<FileReadFailure> {
        public FileReadFailureErrorHandler() {
        }

        @Override
        @NonNull
        public FileReadFailure lift(@NonNull RustBuffer.ByValue buffer) {
            // A null buffer fails here with NullPointerException before any decoding.
            Objects.requireNonNull(buffer);
            // FileReadFailure decodes which case the buffer holds.
            return FfiConverter.DefaultImpls.liftFromRustBuffer(FfiConverterFileReadFailure.INSTANCE, buffer);
        }

        public FileReadFailureErrorHandler(int defaultConstructorMarker) {
            this();
        }

        public FileReadFailureErrorHandler(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public static final class Unavailable extends FileReadFailure {
        public Unavailable() {
            // Passes null as the marker, which the base constructor ignores.
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class Cancelled extends FileReadFailure {
        public Cancelled() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class NotFound extends FileReadFailure {
        public NotFound() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            // The message is empty, so NotFound is told apart only by its type.
            return "";
        }
    }
}
