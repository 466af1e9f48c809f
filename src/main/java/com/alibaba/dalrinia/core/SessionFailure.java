/*
 * Defines the checked exception family for session failures, with twenty-three final nested
 * subclasses for cases such as network, timeout, authentication, phone binding, verification code,
 * cancellation and storage problems. Each subclass adds no fields and overrides getMessage with a
 * fixed constant, so callers must tell failures apart by type, for example with instanceof. The
 * static ErrorHandler lifts an error RustBuffer into one of these subclasses by passing it with
 * SessionFailureConverter to FfiConverter's default liftFromRustBuffer. Subclasses reach the
 * private base constructor only through the public marker constructor, passing null.
 */
package com.alibaba.dalrinia.core;

import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class SessionFailure extends Exception {
    /**
     * Single static lifter instance, made through the int constructor, whose argument is
     * discarded.
     */
    @NonNull
    public static final ErrorLifter ErrorHandler = new ErrorLifter(0);

    /**
     * Only non-private base constructor: the marker is never read, and every nested subclass calls
     * it with null before it chains to the private no-argument one.
     */
    public SessionFailure(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Private, so outside code can only construct through the marker overload; the Exception
     * superclass gets no message and no cause.
     */
    private SessionFailure() {
    }

    public static final class AlreadyAuthenticated extends SessionFailure {
        /**
         * Marker passed as null; it has no effect on the exception built.
         */
        public AlreadyAuthenticated() {
            super(null);
        }

        /**
         * Returns a fixed constant instead of the Exception message, so the type alone identifies
         * this failure.
         */
        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class CancellationBlocked extends SessionFailure {
        public CancellationBlocked() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class CancellationContactUnavailable extends SessionFailure {
        public CancellationContactUnavailable() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class CancellationInProgress extends SessionFailure {
        public CancellationInProgress() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class CancellationOutcomeUnknown extends SessionFailure {
        public CancellationOutcomeUnknown() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    /**
     * Separate from the four Cancellation types above; none of these classes extends another, so
     * each has to be matched by its own type.
     */
    public static final class Cancelled extends SessionFailure {
        public Cancelled() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    /**
     * Stateless FfiLifter for this hierarchy; its three constructors produce equivalent instances
     * with no fields.
     */
    public static final class ErrorLifter implements FfiLifter<SessionFailure> {
        public ErrorLifter() {
        }

        public ErrorLifter(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Called with 0 by the ErrorHandler field; the int is ignored and no state results.
         */
        public ErrorLifter(int i) {
        }

        @Override
        @NonNull
        public SessionFailure lift(@NonNull RustBuffer.ByValue errorBuf) {
            // Dereferences errorBuf so a null buffer throws NullPointerException here, before the
            // converter sees it.
            errorBuf.getClass();
            // The converter reads the buffer and returns a concrete subclass; lift returns that
            // exception instead of throwing it, and any exception the conversion raises reaches
            // the caller.
            return FfiConverter.DefaultImpls.liftFromRustBuffer(SessionFailureConverter.INSTANCE, errorBuf);
        }
    }

    public static final class Forbidden extends SessionFailure {
        public Forbidden() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class InvalidInput extends SessionFailure {
        public InvalidInput() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class InvalidVerificationCode extends SessionFailure {
        public InvalidVerificationCode() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class NetworkUnavailable extends SessionFailure {
        public NetworkUnavailable() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class NoActivePhoneBinding extends SessionFailure {
        public NoActivePhoneBinding() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class PhoneAlreadyBound extends SessionFailure {
        public PhoneAlreadyBound() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    /**
     * Not a subtype of PhoneAlreadyBound, so catching that class misses this one and
     * PhoneAlreadyBoundToCurrentIdentity.
     */
    public static final class PhoneAlreadyBoundInTeam extends SessionFailure {
        public PhoneAlreadyBoundInTeam() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class PhoneAlreadyBoundToCurrentIdentity extends SessionFailure {
        public PhoneAlreadyBoundToCurrentIdentity() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class ServiceUnavailable extends SessionFailure {
        public ServiceUnavailable() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class SessionClosed extends SessionFailure {
        public SessionClosed() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    /**
     * Belongs to SessionFailure, not to the SessionStorageFailure hierarchy, so a catch of
     * SessionStorageFailure does not catch it.
     */
    public static final class SessionStorageUnavailable extends SessionFailure {
        public SessionStorageUnavailable() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class StorageCallbackReentry extends SessionFailure {
        public StorageCallbackReentry() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class TimedOut extends SessionFailure {
        public TimedOut() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class TooManyRequests extends SessionFailure {
        public TooManyRequests() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class Unauthenticated extends SessionFailure {
        public Unauthenticated() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class VerificationCodeExpired extends SessionFailure {
        public VerificationCodeExpired() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class VerificationCodeSendRejected extends SessionFailure {
        public VerificationCodeSendRejected() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }
}
