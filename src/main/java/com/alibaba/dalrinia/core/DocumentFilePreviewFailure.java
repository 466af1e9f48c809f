/*
 * Groups error cases under one abstract checked exception, each case being a final nested
 * subclass; only Desktop carries data, wrapping a DesktopRemoteArtifactFailure. ErrorConverter
 * decodes a native error buffer into one of these cases through
 * DocumentFilePreviewFailureConverter, and ErrorHandler is the shared converter instance.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public abstract class DocumentFilePreviewFailure extends Exception {

    public static final class Desktop extends DocumentFilePreviewFailure {
        /**
         * Set once in the constructor and never reassigned; getFailure returns this same
         * reference.
         */
        @NotNull private final DesktopRemoteArtifactFailure failure;
        public Desktop(@NotNull DesktopRemoteArtifactFailure failure) {
            this.failure = failure;
        }

        @NotNull
        public final DesktopRemoteArtifactFailure getFailure() {
            return failure;
        }


        /**
         * The text depends on DesktopRemoteArtifactFailure's toString; none of the other cases
         * carry such detail.
         */
        @Override @NotNull public String getMessage() {
            return "failure=" + failure;
        }
    }

    /**
     * Like the cases after it, this one holds no fields, so its subclass type is all the
     * information it carries.
     */
    public static final class TooLarge extends DocumentFilePreviewFailure {
        @Override @NotNull public String getMessage() {
            return "";
        }
    }

    public static final class NotText extends DocumentFilePreviewFailure {
        @Override @NotNull public String getMessage() {
            return "";
        }
    }

    public static final class InvalidEncoding extends DocumentFilePreviewFailure {
        @Override @NotNull public String getMessage() {
            return "";
        }
    }

    public static final class NotFound extends DocumentFilePreviewFailure {
        @Override @NotNull public String getMessage() {
            return "";
        }
    }

    public static final class PermissionDenied extends DocumentFilePreviewFailure {
        @Override @NotNull public String getMessage() {
            return "";
        }
    }

    public static final class Unavailable extends DocumentFilePreviewFailure {
        @Override @NotNull public String getMessage() {
            return "";
        }
    }

    public static final class Network extends DocumentFilePreviewFailure {
        @Override @NotNull public String getMessage() {
            return "";
        }
    }

    public static final class TimedOut extends DocumentFilePreviewFailure {
        @Override @NotNull public String getMessage() {
            return "";
        }
    }

    // Turns an error buffer from the native side into the matching exception.
    public static final class ErrorConverter implements FfiLifter<DocumentFilePreviewFailure> {
        public ErrorConverter() {
        }

        public ErrorConverter(DefaultConstructorMarker constructorMarker) {
        }

        public ErrorConverter(int i) {
        }

        /**
         * Passes the buffer unchanged to liftFromRustBuffer with
         * DocumentFilePreviewFailureConverter, which produces the returned case, including Desktop
         * with its payload.
         */
        @Override
        @NotNull
        public DocumentFilePreviewFailure lift(@NotNull RustBuffer.ByValue byteBuffer) {
            return FfiConverter.DefaultImpls.liftFromRustBuffer(DocumentFilePreviewFailureConverter.INSTANCE, byteBuffer);
        }
    }

    /**
     * One stateless instance, made at class load and reused for every lift.
     */
    @NotNull
    public static final ErrorConverter ErrorHandler = new ErrorConverter(0);
    /**
     * Private, so only the nested cases reach it; Desktop's constructor calls it implicitly before
     * storing its field.
     */
    private DocumentFilePreviewFailure() {
    }

    public DocumentFilePreviewFailure( DefaultConstructorMarker constructorMarker) {
        this();
    }
}
