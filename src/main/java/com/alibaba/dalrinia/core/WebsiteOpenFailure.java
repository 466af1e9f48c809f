/*
 * Models a failure to open a website as a checked exception with three stateless variants:
 * Unavailable, StaleRevision and Closed. The static ErrorHandler turns an error buffer from the
 * native side into a WebsiteOpenFailure by handing it to WebsiteOpenFailureConverter. Each variant
 * reports an empty message.
 */
package com.alibaba.dalrinia.core;

import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class WebsiteOpenFailure extends Exception {
    @NonNull
    public static final ErrorHandlerCompanion ErrorHandler = new ErrorHandlerCompanion(0);

    public WebsiteOpenFailure(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class ErrorHandlerCompanion implements FfiLifter<WebsiteOpenFailure> {
        public ErrorHandlerCompanion() {
        }

        @Override
        @NonNull
        public WebsiteOpenFailure lift(@NonNull RustBuffer.ByValue errorBuf) {
            // Calling getClass() on a null buffer throws NullPointerException, so a null argument
            // fails here before any decoding.
            errorBuf.getClass();
            WebsiteOpenFailureConverter websiteOpenFailureConverter = WebsiteOpenFailureConverter.INSTANCE;
            websiteOpenFailureConverter.getClass();
            // The converter decides which variant comes back by reading the buffer; this method
            // adds no mapping of its own.
            return FfiConverter.DefaultImpls.liftFromRustBuffer(websiteOpenFailureConverter, errorBuf);
        }

        public ErrorHandlerCompanion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public ErrorHandlerCompanion(int i) {
        }
    }

    private WebsiteOpenFailure() {
    }

    public static final class Unavailable extends WebsiteOpenFailure {
        public Unavailable() {
            // Passing null selects the marker constructor, which chains to the private no-argument
            // one.
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            // Returns an empty string rather than null, since the exception is built without a
            // message.
            return "";
        }
    }

    public static final class StaleRevision extends WebsiteOpenFailure {
        public StaleRevision() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class Closed extends WebsiteOpenFailure {
        public Closed() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }
}
