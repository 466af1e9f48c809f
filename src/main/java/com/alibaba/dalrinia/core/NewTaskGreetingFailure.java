/*
 * Represents new-task greeting failures as a checked exception with one nested subclass,
 * InvalidLocalHour, and an ErrorHandler that lifts an FFI buffer through a converter singleton
 * into an instance.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public abstract class NewTaskGreetingFailure extends Exception {
    @NonNull
    public static final ErrorHandler ErrorHandler = new ErrorHandler(0);

    /**
     * super(null) from InvalidLocalHour resolves here as the only one-argument constructor; the
     * marker itself is ignored.
     */
    public NewTaskGreetingFailure(DefaultConstructorMarker marker) {
        this();
    }

    private NewTaskGreetingFailure() {}

    public static final class ErrorHandler implements FfiLifter<NewTaskGreetingFailure> {
        public ErrorHandler() {}

        // Decodes the failure carried in the error buffer.
        @Override
        @NonNull
        public NewTaskGreetingFailure lift(@NonNull RustBuffer.ByValue value) {
            // lift passes the whole buffer to this converter's default liftFromRustBuffer and
            // returns its result unchanged.
            FfiConverterTypeNewTaskGreetingFailure converter = FfiConverterTypeNewTaskGreetingFailure.INSTANCE;
            return FfiConverter.DefaultImpls.liftFromRustBuffer(converter, value);
        }

        public ErrorHandler(DefaultConstructorMarker marker) {}

        public ErrorHandler(int i) {}
    }

    public static final class InvalidLocalHour extends NewTaskGreetingFailure {
        public InvalidLocalHour() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }
}
