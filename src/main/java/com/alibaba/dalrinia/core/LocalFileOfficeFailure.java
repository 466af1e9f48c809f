/*
 * Checked exceptions for the local-file office flow, ten final subclasses ranging from Cancelled
 * and NotFound to UploadRejected and InsufficientSpace. Each is told apart by type only, since
 * every getMessage returns an empty string. The nested ErrorHandler lifts a RustBuffer coming back
 * across the FFI boundary into one of these subclasses by delegating to
 * FfiConverterLocalFileOfficeFailure.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public abstract class LocalFileOfficeFailure extends Exception {
    /**
     * Shared lifter instance created once when the class loads; the int constructor argument is
     * ignored.
     */
    @NonNull
    public static final ErrorHandler ErrorHandler = new ErrorHandler(0);

    /**
     * Private, so subclasses reach it through the public DefaultConstructorMarker constructor by
     * passing null.
     */
    private LocalFileOfficeFailure() {
    }


    public static final class Cancelled extends LocalFileOfficeFailure {
        public Cancelled() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            // Overrides Throwable's null default with an empty string, so Throwable.toString
            // prints the class name followed by a colon and a space.
            return "";
        }
    }

    public static final class Unavailable extends LocalFileOfficeFailure {
        public Unavailable() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class Unsupported extends LocalFileOfficeFailure {
        public Unsupported() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class FileChanged extends LocalFileOfficeFailure {
        public FileChanged() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            // FileChanged and NotFound are separate types, so handlers can react to each by an
            // instanceof check or its own catch clause.
            return "";
        }
    }

    public static final class NotFound extends LocalFileOfficeFailure {
        public NotFound() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class Network extends LocalFileOfficeFailure {
        public Network() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class TimedOut extends LocalFileOfficeFailure {
        public TimedOut() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class UploadRejected extends LocalFileOfficeFailure {
        public UploadRejected() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class PermissionDenied extends LocalFileOfficeFailure {
        public PermissionDenied() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class InsufficientSpace extends LocalFileOfficeFailure {
        public InsufficientSpace() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class ErrorHandler implements FfiLifter<LocalFileOfficeFailure> {
        public ErrorHandler() {

        }

        @Override
        @NonNull
        public LocalFileOfficeFailure lift(@NonNull RustBuffer.ByValue value) {
            // Delegates to the converter's default liftFromRustBuffer; the variant decoded from
            // the buffer decides which subclass is returned.
            return FfiConverter.DefaultImpls.liftFromRustBuffer(FfiConverterLocalFileOfficeFailure.INSTANCE, value);
        }

        public ErrorHandler(DefaultConstructorMarker marker) {
        }

        public ErrorHandler(int i) {
        }

    }

    /**
     * Marker value is unused; the call just runs the private constructor.
     */
    public LocalFileOfficeFailure(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
