/*
 * Defines an abstract checked exception with ten subclasses that hold no fields, and a lifter that
 * turns a by-value RustBuffer from native code into one of them. lift passes the buffer and the
 * ThirdPartyAuthenticationFailureCodes singleton to FfiConverter.DefaultImpls.liftFromRustBuffer
 * and returns that result unchanged. Which subclass is produced depends on that codec. Because
 * instances carry no data, code handling them can only branch on the concrete type.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

/**
 * The static ErrorHandler is one converter that all callers share. Its int argument only selects a
 * constructor that ignores it.
 */
public abstract class ThirdPartyAuthenticationFailure extends Exception {

    // Lifts errors returned across the FFI boundary.
    @NonNull
    public static final ThirdPartyAuthenticationFailureConverter ErrorHandler = new ThirdPartyAuthenticationFailureConverter(0);

    private ThirdPartyAuthenticationFailure() {
    }

    /**
     * Subclasses pass null here, and the marker is never read. This overload delegates to the
     * private no-arg constructor, so each instance is an Exception with no message or cause set.
     */
    public ThirdPartyAuthenticationFailure(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class Cancelled extends ThirdPartyAuthenticationFailure {
        public Cancelled() {
            super(null);
        }

        /**
         * getMessage is final and returns a fixed constant here and in every sibling class, so
         * Throwable's stored message is never exposed.
         */
        @Override
        @NonNull
        public final String getMessage() {
            return "";
        }
    }

    public static final class InvalidOrExpiredAuthorization extends ThirdPartyAuthenticationFailure {
        public InvalidOrExpiredAuthorization() {
            super(null);
        }

        @Override
        @NonNull
        public final String getMessage() {
            return "";
        }
    }

    public static final class TooManyRequests extends ThirdPartyAuthenticationFailure {
        public TooManyRequests() {
            super(null);
        }

        @Override
        @NonNull
        public final String getMessage() {
            return "";
        }
    }

    public static final class AuthorizationTimedOut extends ThirdPartyAuthenticationFailure {
        public AuthorizationTimedOut() {
            super(null);
        }

        @Override
        @NonNull
        public final String getMessage() {
            return "";
        }
    }

    public static final class ProviderNotInstalled extends ThirdPartyAuthenticationFailure {
        public ProviderNotInstalled() {
            super(null);
        }

        @Override
        @NonNull
        public final String getMessage() {
            return "";
        }
    }

    public static final class StorageUnavailable extends ThirdPartyAuthenticationFailure {
        public StorageUnavailable() {
            super(null);
        }

        @Override
        @NonNull
        public final String getMessage() {
            return "";
        }
    }

    public static final class ServiceUnavailable extends ThirdPartyAuthenticationFailure {
        public ServiceUnavailable() {
            super(null);
        }

        @Override
        @NonNull
        public final String getMessage() {
            return "";
        }
    }

    public static final class ProtocolViolation extends ThirdPartyAuthenticationFailure {
        public ProtocolViolation() {
            super(null);
        }

        @Override
        @NonNull
        public final String getMessage() {
            return "";
        }
    }

    public static final class AuthorizationInterrupted extends ThirdPartyAuthenticationFailure {
        public AuthorizationInterrupted() {
            super(null);
        }

        @Override
        @NonNull
        public final String getMessage() {
            return "";
        }
    }

    /**
     * Converter constructors keep no state, and the no-arg, marker and int forms behave the same.
     */
    public static final class ThirdPartyAuthenticationFailureConverter implements FfiLifter<ThirdPartyAuthenticationFailure> {
        public ThirdPartyAuthenticationFailureConverter() {
        }

        @NonNull
        @Override
        public ThirdPartyAuthenticationFailure lift(@NonNull RustBuffer.ByValue byValue) {
            // Choosing the subclass is done by ThirdPartyAuthenticationFailureCodes;
            // this method passes the buffer straight through.
            ThirdPartyAuthenticationFailureCodes converter = ThirdPartyAuthenticationFailureCodes.INSTANCE;
            // The codec's simple name differs from this nested class, so it needs no package
            // qualifier. The buffer is handed over unchanged, and whatever exception the call
            // builds is returned.
            return FfiConverter.DefaultImpls.liftFromRustBuffer(converter, byValue);
        }

        public ThirdPartyAuthenticationFailureConverter(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public ThirdPartyAuthenticationFailureConverter(int i) {
        }
    }

    /**
     * Although it is declared after the converter, member order has no effect in Java. This class
     * extends the same base as the other nine subclasses and overrides getMessage in the same way.
     */
    public static final class NetworkUnavailable extends ThirdPartyAuthenticationFailure {
        public NetworkUnavailable() {
            super(null);
        }

        @Override
        @NonNull
        public final String getMessage() {
            return "";
        }
    }
}
