/*
 * Exception hierarchy for token failures, with one nested subclass per failure case and no case
 * carrying fields or message text. The static ErrorHandler is a lifter: its lift turns a
 * RustBuffer describing the error into an instance of this hierarchy through
 * FfiConverterTypeQwenNoteTokenFailure. Callers tell the cases apart only by type.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

/**
 * Variants are told apart by subclass; the class is sealed to those nested here (which reach the
 * private constructor through the marker constructor), so a Kotlin when over them is exhaustive.
 */
public abstract sealed class QwenNoteTokenFailure extends Exception {

    /**
     * Shared lifter instance; it holds no state, so one object serves every conversion.
     */
    @NonNull
    public static final ErrorHandlerCompanion ErrorHandler = new ErrorHandlerCompanion(0);

    public static final class Cancelled extends QwenNoteTokenFailure {
        public Cancelled() {
            // Passes a null DefaultConstructorMarker only to select the public constructor that
            // forwards to the private one; the marker value is never read.
            super(null);
        }

        /**
         * Reports no message text; the failure case is identified by the subclass alone.
         */
        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class ErrorHandlerCompanion implements FfiLifter<QwenNoteTokenFailure> {
        public ErrorHandlerCompanion() {
        }

        @Override // com.alibaba.dalrinia.core.FfiLifter
        @NonNull
        public QwenNoteTokenFailure lift(@NonNull RustBuffer.ByValue byValue) {
            // Dereferences the argument first, so a null buffer fails with NullPointerException
            // before any conversion starts.
            byValue.getClass();
            // Reading the buffer and choosing the subclass are left to
            // FfiConverterTypeQwenNoteTokenFailure, reached through the converter interface's
            // default liftFromRustBuffer.
            return FfiConverter.DefaultImpls.liftFromRustBuffer(FfiConverterTypeQwenNoteTokenFailure.INSTANCE, byValue);
        }

        public ErrorHandlerCompanion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public ErrorHandlerCompanion(int i) {
        }
    }

    public static final class PhoneUnbound extends QwenNoteTokenFailure {
        public PhoneUnbound() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class RefreshUnsupported extends QwenNoteTokenFailure {
        public RefreshUnsupported() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class RetryBackoffInEffect extends QwenNoteTokenFailure {
        public RetryBackoffInEffect() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class SessionStorageUnavailable extends QwenNoteTokenFailure {
        public SessionStorageUnavailable() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class TemporarilyUnavailable extends QwenNoteTokenFailure {
        public TemporarilyUnavailable() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class Unauthenticated extends QwenNoteTokenFailure {
        public Unauthenticated() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    private QwenNoteTokenFailure() {
    }

    public QwenNoteTokenFailure(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
