/*
 * Declares the failures a feature-policy native call can report as Exception subclasses, together
 * with the ErrorHandler that turns an error buffer from native code into one of them.
 */
package com.alibaba.dalrinia.core;

import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class FeaturePolicyFailure extends Exception {
    @NonNull
    public static final ErrorConverter ErrorHandler = new ErrorConverter(0);

    public static final class ErrorConverter implements FfiLifter<FeaturePolicyFailure> {

        @Override
        @NonNull
        public FeaturePolicyFailure lift(@NonNull RustBuffer.ByValue value) {
            return FfiConverter.DefaultImpls.liftFromRustBuffer(FeaturePolicyFailureConverter.INSTANCE, value);
        }

        public ErrorConverter() {
        }

        public ErrorConverter(DefaultConstructorMarker marker) {
        }

        public ErrorConverter(int i) {
        }
    }

    public static final class InvalidRegistry extends FeaturePolicyFailure {

        public InvalidRegistry() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            // The message is empty, so callers must tell failures apart by subclass, not by text.
            return "";
        }
    }

    public static final class StateUnavailable extends FeaturePolicyFailure {

        public StateUnavailable() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public FeaturePolicyFailure(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    private FeaturePolicyFailure() {
    }
}
