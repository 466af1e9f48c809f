/*
 * Models media file playback failures as a checked exception base with seven nested subclasses
 * that carry no data, plus an ErrorHandler that converts an FFI RustBuffer into one of them. The
 * handler hands the buffer to a converter singleton through FfiConverter's default
 * liftFromRustBuffer, keeping decoding out of this class. Subclasses call super(null), which
 * resolves to the public marker constructor and chains to the private one.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public abstract class MediaFilePlaybackFailure extends Exception {
    /**
     * Single handler instance built at class load; an expression naming
     * MediaFilePlaybackFailure.ErrorHandler reads this field, since Java prefers a variable over a
     * type.
     */
    @NonNull
    public static final ErrorHandler ErrorHandler = new ErrorHandler(0);

    /**
     * The marker is never read; null is what every nested subclass passes here.
     */
    public MediaFilePlaybackFailure(DefaultConstructorMarker marker) {
        this();
    }

    private MediaFilePlaybackFailure() {}

    /**
     * Holds no fields; its getMessage returns a fixed literal, so instances differ only in their
     * stack traces.
     */
    public static final class Cancelled extends MediaFilePlaybackFailure {
        public Cancelled() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class ErrorHandler implements FfiLifter<MediaFilePlaybackFailure> {
        public ErrorHandler() {}

        // Decodes the failure carried in the error buffer.
        @Override
        @NonNull
        public MediaFilePlaybackFailure lift(@NonNull RustBuffer.ByValue value) {
            // Singleton converter; lift stores nothing between calls and returns the converter's
            // result as is.
            FfiConverterTypeMediaFilePlaybackFailure converter = FfiConverterTypeMediaFilePlaybackFailure.INSTANCE;
            return FfiConverter.DefaultImpls.liftFromRustBuffer(converter, value);
        }

        public ErrorHandler(DefaultConstructorMarker marker) {}

        /**
         * Ignores its argument; the static field passes 0 only to select this overload.
         */
        public ErrorHandler(int i) {}
    }

    public static final class Network extends MediaFilePlaybackFailure {
        public Network() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class NotFound extends MediaFilePlaybackFailure {
        public NotFound() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class PermissionDenied extends MediaFilePlaybackFailure {
        public PermissionDenied() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class TimedOut extends MediaFilePlaybackFailure {
        public TimedOut() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class Unavailable extends MediaFilePlaybackFailure {
        public Unavailable() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    /**
     * Follows the same pattern as the other subclasses, with no state beyond what Exception itself
     * records.
     */
    public static final class Unsupported extends MediaFilePlaybackFailure {
        public Unsupported() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }
}
