/*
 * Models markdown file transport failures as a checked exception base with seven nested subclasses
 * that hold no data, plus an ErrorHandler that lifts an FFI RustBuffer into one of them. Lifting
 * is delegated whole to a converter singleton through FfiConverter's default liftFromRustBuffer.
 * Every subclass constructs itself by calling super(null), which reaches the private no-argument
 * constructor through the public marker constructor.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public abstract class MarkdownFileTransportFailure extends Exception {
    /**
     * Shared handler created at class load; in an expression,
     * MarkdownFileTransportFailure.ErrorHandler resolves to this field rather than the nested type
     * of the same name.
     */
    @NonNull
    public static final ErrorHandler ErrorHandler = new ErrorHandler(0);

    /**
     * Only one-argument constructor, so super(null) from each subclass lands here; the marker
     * value is never read.
     */
    public MarkdownFileTransportFailure(DefaultConstructorMarker marker) {
        this();
    }

    private MarkdownFileTransportFailure() {}

    /**
     * Adds no state; getMessage is overridden to return the same literal on every instance, so the
     * type alone identifies the failure.
     */
    public static final class Cancelled extends MarkdownFileTransportFailure {
        public Cancelled() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class ErrorHandler implements FfiLifter<MarkdownFileTransportFailure> {
        public ErrorHandler() {}

        // Decodes the failure carried in the error buffer.
        @Override
        @NonNull
        public MarkdownFileTransportFailure lift(@NonNull RustBuffer.ByValue value) {
            // The converter singleton does the buffer reading; lift returns whatever it yields,
            // unchanged.
            FfiConverterMarkdownFileTransportFailure converter = FfiConverterMarkdownFileTransportFailure.INSTANCE;
            return FfiConverter.DefaultImpls.liftFromRustBuffer(converter, value);
        }

        public ErrorHandler(DefaultConstructorMarker marker) {}

        /**
         * The int argument is ignored; it exists so the static field initializer can pass 0 to
         * pick this overload.
         */
        public ErrorHandler(int i) {}
    }

    public static final class Network extends MarkdownFileTransportFailure {
        public Network() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class NotFound extends MarkdownFileTransportFailure {
        public NotFound() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class PermissionDenied extends MarkdownFileTransportFailure {
        public PermissionDenied() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class TimedOut extends MarkdownFileTransportFailure {
        public TimedOut() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class TooLarge extends MarkdownFileTransportFailure {
        public TooLarge() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    /**
     * Same shape as its siblings: no fields, a constructor that passes null to reach the base, and
     * a fixed message.
     */
    public static final class Unavailable extends MarkdownFileTransportFailure {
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
