/*
 * Checked exceptions for local file preview, ten final subclasses including NotText,
 * InvalidEncoding, FileChanged and InsufficientSpace. None carries detail: each getMessage returns
 * an empty string, so the subclass is the whole signal. ErrorHandler turns a RustBuffer returned
 * over FFI into one of these by handing it to FfiConverterTypeLocalFilePreviewFailure.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public abstract class LocalFilePreviewFailure extends Exception {
    /**
     * One lifter for all call sites, built at class load through the int constructor, whose
     * argument is unused.
     */
    @NonNull
    public static final ErrorHandler ErrorHandler = new ErrorHandler(0);

    /**
     * Private; every nested subclass reaches it via super(null), which selects the public
     * DefaultConstructorMarker overload.
     */
    private LocalFilePreviewFailure() {
    }


    public static final class Cancelled extends LocalFilePreviewFailure {
        public Cancelled() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            // Returns an empty string instead of inheriting null from Exception, so getMessage is
            // never null for any subclass here.
            return "";
        }
    }

    public static final class Unavailable extends LocalFilePreviewFailure {
        public Unavailable() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class NotText extends LocalFilePreviewFailure {
        public NotText() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class FileChanged extends LocalFilePreviewFailure {
        public FileChanged() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class NotFound extends LocalFilePreviewFailure {
        public NotFound() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class Network extends LocalFilePreviewFailure {
        public Network() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class TimedOut extends LocalFilePreviewFailure {
        public TimedOut() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class InvalidEncoding extends LocalFilePreviewFailure {
        public InvalidEncoding() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            // Like every case here, it has no fields, so an instance carries nothing beyond its
            // type.
            return "";
        }
    }

    public static final class PermissionDenied extends LocalFilePreviewFailure {
        public PermissionDenied() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class InsufficientSpace extends LocalFilePreviewFailure {
        public InsufficientSpace() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class ErrorHandler implements FfiLifter<LocalFilePreviewFailure> {
        public ErrorHandler() {

        }

        @Override
        @NonNull
        public LocalFilePreviewFailure lift(@NonNull RustBuffer.ByValue value) {
            // The converter's default liftFromRustBuffer does all decoding; this method adds no
            // checks of its own.
            return FfiConverter.DefaultImpls.liftFromRustBuffer(FfiConverterTypeLocalFilePreviewFailure.INSTANCE, value);
        }

        /**
         * This and the int overload do nothing beyond the no-argument form.
         */
        public ErrorHandler(DefaultConstructorMarker marker) {
        }

        public ErrorHandler(int i) {
        }

    }

    /**
     * The marker argument is ignored; construction falls through to the private no-argument
     * constructor.
     */
    public LocalFilePreviewFailure(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
