/*
 * Defines an abstract checked exception with ten subclasses that hold no fields, and a lifter that
 * turns a by-value RustBuffer from native code into one of them. lift passes the buffer and a
 * package-level codec singleton to FfiConverter.DefaultImpls.liftFromRustBuffer and returns what
 * that call builds. Because the subclasses carry no data, catching code can tell failures apart
 * only by their type.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

/**
 * ErrorHandler is one stateless converter that all callers share. Its 0 argument only selects the
 * int constructor, which ignores it.
 */
public abstract class SettingsFailure extends Exception {

    // Lifts errors returned across the FFI boundary.
    @NonNull
    public static final SettingsFailureConverter ErrorHandler = new SettingsFailureConverter(0);

    private SettingsFailure() {
    }

    /**
     * The marker is never read, and every subclass here passes null. super(null) can bind only to
     * this one-argument overload, which then runs the private no-arg constructor, so no message or
     * cause is stored.
     */
    public SettingsFailure(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class Cancelled extends SettingsFailure {
        public Cancelled() {
            super(null);
        }

        /**
         * getMessage is final here and in every sibling, and it returns a fixed constant rather
         * than Throwable's stored message.
         */
        @Override
        @NonNull
        public final String getMessage() {
            return "";
        }
    }

    public static final class Unauthenticated extends SettingsFailure {
        public Unauthenticated() {
            super(null);
        }

        @Override
        @NonNull
        public final String getMessage() {
            return "";
        }
    }

    public static final class Forbidden extends SettingsFailure {
        public Forbidden() {
            super(null);
        }

        @Override
        @NonNull
        public final String getMessage() {
            return "";
        }
    }

    public static final class TimedOut extends SettingsFailure {
        public TimedOut() {
            super(null);
        }

        @Override
        @NonNull
        public final String getMessage() {
            return "";
        }
    }

    public static final class InvalidInput extends SettingsFailure {
        public InvalidInput() {
            super(null);
        }

        @Override
        @NonNull
        public final String getMessage() {
            return "";
        }
    }

    public static final class Conflict extends SettingsFailure {
        public Conflict() {
            super(null);
        }

        @Override
        @NonNull
        public final String getMessage() {
            return "";
        }
    }

    public static final class NotFound extends SettingsFailure {
        public NotFound() {
            super(null);
        }

        @Override
        @NonNull
        public final String getMessage() {
            return "";
        }
    }

    public static final class NetworkUnavailable extends SettingsFailure {
        public NetworkUnavailable() {
            super(null);
        }

        @Override
        @NonNull
        public final String getMessage() {
            return "";
        }
    }

    public static final class ServiceUnavailable extends SettingsFailure {
        public ServiceUnavailable() {
            super(null);
        }

        @Override
        @NonNull
        public final String getMessage() {
            return "";
        }
    }

    public static final class SessionStorageUnavailable extends SettingsFailure {
        public SessionStorageUnavailable() {
            super(null);
        }

        @Override
        @NonNull
        public final String getMessage() {
            return "";
        }
    }

    /**
     * Implements FfiLifter for the base type. It keeps no state, and the no-arg, marker and int
     * constructors behave the same.
     */
    public static final class SettingsFailureConverter implements FfiLifter<SettingsFailure> {
        public SettingsFailureConverter() {
        }

        @NonNull
        @Override
        public SettingsFailure lift(@NonNull RustBuffer.ByValue byValue) {
            // Choosing the subclass is left to SettingsFailureConverter; this method only
            // routes the buffer to it.
            com.alibaba.dalrinia.core.SettingsFailureConverter converter = com.alibaba.dalrinia.core.SettingsFailureConverter.INSTANCE;
            // The package qualifier is required because this nested class has the same simple
            // name. Inside SettingsFailure, the bare name would resolve to the nested class rather
            // than the package-level one whose INSTANCE is used here.
            return FfiConverter.DefaultImpls.liftFromRustBuffer(converter, byValue);
        }

        public SettingsFailureConverter(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public SettingsFailureConverter(int i) {
        }
    }
}
