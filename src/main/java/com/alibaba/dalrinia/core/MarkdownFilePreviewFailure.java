/*
 * Models markdown file preview failures as a checked exception base with seven nested subclasses
 * that carry no data, plus an ErrorHandler that turns an FFI RustBuffer into one of them. The
 * handler passes the buffer to a converter singleton through FfiConverter's default
 * liftFromRustBuffer, so this class does no decoding itself. Subclasses reach the private
 * no-argument constructor through the public marker constructor by calling super(null).
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public abstract class MarkdownFilePreviewFailure extends Exception {
    /**
     * One shared handler instance; because it has the nested class's name,
     * MarkdownFilePreviewFailure.ErrorHandler in an expression refers to this field, not the type.
     */
    @NonNull
    public static final ErrorHandler ErrorHandler = new ErrorHandler(0);

    /**
     * The marker is ignored; as the only one-argument constructor, it is what each subclass's
     * super(null) resolves to before chaining to the private one.
     */
    public MarkdownFilePreviewFailure(DefaultConstructorMarker marker) {
        this();
    }

    private MarkdownFilePreviewFailure() {}

    public static final class ErrorHandler implements FfiLifter<MarkdownFilePreviewFailure> {
        public ErrorHandler() {}

        // Decodes the failure carried in the error buffer.
        @Override
        @NonNull
        public MarkdownFilePreviewFailure lift(@NonNull RustBuffer.ByValue value) {
            // A singleton converter, so lift keeps no state of its own between calls.
            FfiConverterMarkdownFilePreviewFailure converter = FfiConverterMarkdownFilePreviewFailure.INSTANCE;
            return FfiConverter.DefaultImpls.liftFromRustBuffer(converter, value);
        }

        /**
         * Both this and the int constructor ignore their argument; the static field uses the int
         * form with 0.
         */
        public ErrorHandler(DefaultConstructorMarker marker) {}

        public ErrorHandler(int i) {}
    }

    /**
     * Carries no fields; getMessage returns a fixed literal, so instances of this subclass differ
     * only by stack trace.
     */
    public static final class InvalidEncoding extends MarkdownFilePreviewFailure {
        public InvalidEncoding() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class Network extends MarkdownFilePreviewFailure {
        public Network() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class NotFound extends MarkdownFilePreviewFailure {
        public NotFound() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class PermissionDenied extends MarkdownFilePreviewFailure {
        public PermissionDenied() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class TimedOut extends MarkdownFilePreviewFailure {
        public TimedOut() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class TooLarge extends MarkdownFilePreviewFailure {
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
     * Like its siblings, it adds no state and is told apart only by its type, for example through
     * instanceof.
     */
    public static final class Unavailable extends MarkdownFilePreviewFailure {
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
