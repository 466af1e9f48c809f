/*
 * Represents four distinct rendering failures as subclasses of one checked Exception. It also
 * provides an ErrorConverter that turns a RustBuffer.ByValue into the matching failure by handing
 * WebsiteRenderingFailureConverter to FfiConverter's default lifting. Each subclass has only a
 * no-argument constructor and a fixed getMessage, so callers tell failures apart by type.
 */
package com.alibaba.dalrinia.core;

import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class WebsiteRenderingFailure extends Exception {

    /**
     * Shared converter instance used to lift failures; it has no fields, so it keeps no state
     * between calls.
     */
    @NonNull
    public static final ErrorConverter ErrorHandler = new ErrorConverter(0);

    /**
     * Private, so code outside this class reaches the base only through the marker constructor,
     * which each subclass here calls with null.
     */
    private WebsiteRenderingFailure() {
    }

    public WebsiteRenderingFailure(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Network extends WebsiteRenderingFailure {
        public Network() {
            // Passing null selects the DefaultConstructorMarker constructor, which ignores its argument.
            super(null);
        }

        /**
         * Returns a fixed literal in place of any per-instance text, the same in all four
         * subclasses.
         */
        @Override // java.lang.Throwable
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class Expired extends WebsiteRenderingFailure {
        public Expired() {
            super(null);
        }

        @Override // java.lang.Throwable
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class Unavailable extends WebsiteRenderingFailure {
        public Unavailable() {
            super(null);
        }

        @Override // java.lang.Throwable
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class Cancelled extends WebsiteRenderingFailure {
        public Cancelled() {
            super(null);
        }

        @Override // java.lang.Throwable
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    /**
     * Stateless; its int and marker constructors ignore their arguments.
     */
    public static final class ErrorConverter implements FfiLifter<WebsiteRenderingFailure> {
        public ErrorConverter() {
        }

        public ErrorConverter(DefaultConstructorMarker marker) {
        }

        public ErrorConverter(int index) {
            this();
        }

        // Reads a rendering failure from the buffer handed over by the native side.
        @Override
        @NonNull
        public WebsiteRenderingFailure lift(@NonNull RustBuffer.ByValue value) {
            // Throws NullPointerException on a null buffer before any converter work is done.
            value.getClass();
            WebsiteRenderingFailureConverter converter = WebsiteRenderingFailureConverter.INSTANCE;
            // Also checks that the shared converter is non-null, then lets the default
            // implementation read the buffer with it.
            converter.getClass();
            return FfiConverter.DefaultImpls.liftFromRustBuffer(converter, value);
        }
    }
}
