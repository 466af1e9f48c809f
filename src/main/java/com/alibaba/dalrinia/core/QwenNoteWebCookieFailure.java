/*
 * Exception type for web-cookie failures, with two nested cases, a missing cookie list or a
 * payload that is not JSON, told apart only by subclass. Its ErrorHandler lifts a RustBuffer into
 * this hierarchy through QwenNoteWebCookieFailureConverter.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public abstract class QwenNoteWebCookieFailure extends Exception {

    @NonNull
    public static final ErrorHandlerCompanion ErrorHandler = new ErrorHandlerCompanion(0);

    public static final class CookieListMissing extends QwenNoteWebCookieFailure {
        public CookieListMissing() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class ErrorHandlerCompanion implements FfiLifter<QwenNoteWebCookieFailure> {
        public ErrorHandlerCompanion() {
        }

        @Override // com.alibaba.dalrinia.core.FfiLifter
        @NonNull
        public QwenNoteWebCookieFailure lift(@NonNull RustBuffer.ByValue byValue) {
            // A null buffer triggers NullPointerException here, before the converter is reached.
            byValue.getClass();
            return FfiConverter.DefaultImpls.liftFromRustBuffer(QwenNoteWebCookieFailureConverter.INSTANCE, byValue);
        }

        public ErrorHandlerCompanion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public ErrorHandlerCompanion(int i) {
        }
    }

    public static final class PayloadNotJson extends QwenNoteWebCookieFailure {
        public PayloadNotJson() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    private QwenNoteWebCookieFailure() {
    }

    /**
     * The marker argument is ignored; this constructor lets the nested subclasses reach the
     * private no-argument one.
     */
    public QwenNoteWebCookieFailure(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
