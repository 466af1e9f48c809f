/*
 * Defines a checked exception with two failure subtypes, InvalidData and Unavailable, whose
 * messages are fixed constants. ErrorHandler turns an error RustBuffer into one of them through
 * FfiConverterTypeSessionStorageFailure.
 */
package com.alibaba.dalrinia.core;

import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class SessionStorageFailure extends Exception {
    @NonNull
    public static final ErrorLifter ErrorHandler = new ErrorLifter(0);

    public SessionStorageFailure(DefaultConstructorMarker marker) {
        this();
    }

    private SessionStorageFailure() {
    }

    public static final class ErrorLifter implements FfiLifter<SessionStorageFailure> {
        public ErrorLifter() {
        }

        public ErrorLifter(DefaultConstructorMarker marker) {
            this();
        }

        public ErrorLifter(int i) {
        }

        @Override
        @NonNull
        public SessionStorageFailure lift(@NonNull RustBuffer.ByValue errorBuf) {
            // Forces a NullPointerException on a null buffer before any conversion starts.
            errorBuf.getClass();
            // Delegates to FfiConverter's default liftFromRustBuffer; lift returns the resulting
            // exception rather than throwing it, so the caller decides whether to throw.
            return FfiConverter.DefaultImpls.liftFromRustBuffer(FfiConverterTypeSessionStorageFailure.INSTANCE, errorBuf);
        }
    }

    public static final class InvalidData extends SessionStorageFailure {
        public InvalidData() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class Unavailable extends SessionStorageFailure {
        public Unavailable() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }
}
