/*
 * Checked exceptions for HTML file rendering: four final subclasses, each told apart by type alone
 * with an empty message, plus an ErrorHandler that lifts a RustBuffer from the FFI layer into one
 * of them through HtmlFileRenderingFailureConverter. Subclasses call super(null), which reaches
 * the private no-argument constructor through the DefaultConstructorMarker overload.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public abstract class HtmlFileRenderingFailure extends Exception {
    @NonNull
    public static final ErrorHandler ErrorHandler = new ErrorHandler(0);

    private HtmlFileRenderingFailure() {
    }


    public static final class Unavailable extends HtmlFileRenderingFailure {
        public Unavailable() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            // Returns an empty string rather than the null that Exception's no-argument
            // constructor leaves, so callers reading the message need no null check.
            return "";
        }
    }

    public static final class Cancelled extends HtmlFileRenderingFailure {
        public Cancelled() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class Network extends HtmlFileRenderingFailure {
        public Network() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class TimedOut extends HtmlFileRenderingFailure {
        public TimedOut() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class ErrorHandler implements FfiLifter<HtmlFileRenderingFailure> {
        public ErrorHandler() {

        }

        @Override
        @NonNull
        public HtmlFileRenderingFailure lift(@NonNull RustBuffer.ByValue value) {
            return FfiConverter.DefaultImpls.liftFromRustBuffer(HtmlFileRenderingFailureConverter.INSTANCE, value);
        }

        public ErrorHandler(DefaultConstructorMarker marker) {
        }

        public ErrorHandler(int i) {
        }

    }

    public HtmlFileRenderingFailure(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
