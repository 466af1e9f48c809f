/*
 * Checked exceptions for key-value storage: Unavailable, InvalidInput, Closed and
 * AlreadyInitialized, each with an empty message, plus an ErrorHandler that lifts a RustBuffer
 * from the FFI layer into one of them via KeyValueStorageFailureConverter.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public abstract class KeyValueStorageFailure extends Exception {
    @NonNull
    public static final ErrorHandler ErrorHandler = new ErrorHandler(0);

    /**
     * Private, so subclasses construct through the public DefaultConstructorMarker overload, whose
     * marker argument is ignored.
     */
    private KeyValueStorageFailure() {
    }


    public static final class Unavailable extends KeyValueStorageFailure {
        public Unavailable() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            // Always an empty string, never null; distinguish failures by their subclass, not by
            // message text.
            return "";
        }
    }

    public static final class InvalidInput extends KeyValueStorageFailure {
        public InvalidInput() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class Closed extends KeyValueStorageFailure {
        public Closed() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class AlreadyInitialized extends KeyValueStorageFailure {
        public AlreadyInitialized() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class ErrorHandler implements FfiLifter<KeyValueStorageFailure> {
        public ErrorHandler() {

        }

        @Override
        @NonNull
        public KeyValueStorageFailure lift(@NonNull RustBuffer.ByValue value) {
            // Decoding of the buffer, including which of the four subclasses comes back, is left
            // to the converter's default liftFromRustBuffer.
            return FfiConverter.DefaultImpls.liftFromRustBuffer(KeyValueStorageFailureConverter.INSTANCE, value);
        }

        public ErrorHandler(DefaultConstructorMarker marker) {
        }

        public ErrorHandler(int i) {
        }

    }

    public KeyValueStorageFailure(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
