/*
 * Groups eight error cases under one sealed, abstract checked exception, and none of the cases
 * hold fields. ErrorConverter decodes a native error buffer into one of these cases through
 * DocumentFileTransportFailureConverter, and ErrorHandler is the shared instance.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

/**
 * With no permits clause, the permitted subclasses are those declared in this compilation unit, so
 * the nested cases below are the only direct subtypes and a pattern switch over them can be
 * exhaustive.
 */
public abstract sealed class DocumentFileTransportFailure extends Exception {

    /**
     * Each case relies on its implicit constructor and overrides only getMessage, so callers
     * distinguish the cases by type.
     */
    public static final class TooLarge extends DocumentFileTransportFailure {
        @Override @NotNull public String getMessage() {
            return "";
        }
    }

    public static final class NotFound extends DocumentFileTransportFailure {
        @Override @NotNull public String getMessage() {
            return "";
        }
    }

    public static final class PermissionDenied extends DocumentFileTransportFailure {
        @Override @NotNull public String getMessage() {
            return "";
        }
    }

    public static final class Unavailable extends DocumentFileTransportFailure {
        @Override @NotNull public String getMessage() {
            return "";
        }
    }

    public static final class Network extends DocumentFileTransportFailure {
        @Override @NotNull public String getMessage() {
            return "";
        }
    }

    public static final class TimedOut extends DocumentFileTransportFailure {
        @Override @NotNull public String getMessage() {
            return "";
        }
    }

    public static final class Cancelled extends DocumentFileTransportFailure {
        @Override @NotNull public String getMessage() {
            return "";
        }
    }

    public static final class InsufficientSpace extends DocumentFileTransportFailure {
        @Override @NotNull public String getMessage() {
            return "";
        }
    }

    // Turns an error buffer from the native side into the matching exception.
    public static final class ErrorConverter implements FfiLifter<DocumentFileTransportFailure> {
        public ErrorConverter() {
        }

        public ErrorConverter(DefaultConstructorMarker constructorMarker) {
        }

        public ErrorConverter(int i) {
        }

        /**
         * Hands the buffer as is to liftFromRustBuffer with DocumentFileTransportFailureConverter;
         * this method does no checking of its own.
         */
        @Override
        @NotNull
        public DocumentFileTransportFailure lift(@NotNull RustBuffer.ByValue byteBuffer) {
            return FfiConverter.DefaultImpls.liftFromRustBuffer(DocumentFileTransportFailureConverter.INSTANCE, byteBuffer);
        }
    }

    /**
     * Built once through the int overload, whose argument is ignored, and reused by every caller.
     */
    @NotNull
    public static final ErrorConverter ErrorHandler = new ErrorConverter(0);
    private DocumentFileTransportFailure() {
    }

    public DocumentFileTransportFailure( DefaultConstructorMarker constructorMarker) {
        this();
    }
}
