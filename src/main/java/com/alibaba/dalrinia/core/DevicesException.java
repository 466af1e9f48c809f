/*
 * Groups error cases under one abstract checked exception, each case being a final nested subclass
 * with no fields. ErrorConverter lifts a native error buffer into one of these cases by delegating
 * to FfiConverterTypeDevicesError, and ErrorHandler is the single converter instance that callers
 * share. Because every case is its own type, callers tell failures apart with catch clauses or
 * instanceof rather than by reading the message.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

/**
 * Extends Exception, so every case is checked and must be declared or caught wherever it can be
 * thrown.
 */
public abstract class DevicesException extends Exception {

    /**
     * This case and each one below only override getMessage with a constant and hold no data
     * beyond what Exception itself records. Their implicit constructors reach the private
     * DevicesException constructor, which only nested classes can call.
     */
    public static final class NotFound extends DevicesException {
        @Override @NotNull public String getMessage() {
            return "";
        }
    }

    public static final class DeviceIdentityUnavailable extends DevicesException {
        @Override @NotNull public String getMessage() {
            return "";
        }
    }

    public static final class DevicePending extends DevicesException {
        @Override @NotNull public String getMessage() {
            return "";
        }
    }

    public static final class Busy extends DevicesException {
        @Override @NotNull public String getMessage() {
            return "";
        }
    }

    public static final class Forbidden extends DevicesException {
        @Override @NotNull public String getMessage() {
            return "";
        }
    }

    public static final class AuthenticationRequired extends DevicesException {
        @Override @NotNull public String getMessage() {
            return "";
        }
    }

    public static final class ServiceUnavailable extends DevicesException {
        @Override @NotNull public String getMessage() {
            return "";
        }
    }

    public static final class Internal extends DevicesException {
        @Override @NotNull public String getMessage() {
            return "";
        }
    }

    public static final class RuntimeNotReady extends DevicesException {
        @Override @NotNull public String getMessage() {
            return "";
        }
    }

    public static final class EnvironmentUnsupported extends DevicesException {
        @Override @NotNull public String getMessage() {
            return "";
        }
    }

    public static final class RuntimeUnsupported extends DevicesException {
        @Override @NotNull public String getMessage() {
            return "";
        }
    }

    public static final class ConnectionDisabled extends DevicesException {
        @Override @NotNull public String getMessage() {
            return "";
        }
    }

    public static final class TargetOffline extends DevicesException {
        @Override @NotNull public String getMessage() {
            return "";
        }
    }

    public static final class TargetNotConnectable extends DevicesException {
        @Override @NotNull public String getMessage() {
            return "";
        }
    }

    public static final class InvalidTarget extends DevicesException {
        @Override @NotNull public String getMessage() {
            return "";
        }
    }

    public static final class TargetTimeout extends DevicesException {
        @Override @NotNull public String getMessage() {
            return "";
        }
    }

    public static final class RateLimited extends DevicesException {
        @Override @NotNull public String getMessage() {
            return "";
        }
    }

    public static final class TargetRejected extends DevicesException {
        @Override @NotNull public String getMessage() {
            return "";
        }
    }

    public static final class OrganizationUnavailable extends DevicesException {
        @Override @NotNull public String getMessage() {
            return "";
        }
    }

    public static final class InvalidRequest extends DevicesException {
        @Override @NotNull public String getMessage() {
            return "";
        }
    }

    public static final class PlatformUnsupported extends DevicesException {
        @Override @NotNull public String getMessage() {
            return "";
        }
    }

    public static final class ProtocolViolation extends DevicesException {
        @Override @NotNull public String getMessage() {
            return "";
        }
    }

    public static final class Closed extends DevicesException {
        @Override @NotNull public String getMessage() {
            return "";
        }
    }

    public static final class NotConnected extends DevicesException {
        @Override @NotNull public String getMessage() {
            return "";
        }
    }

    public static final class NotLoggedIn extends DevicesException {
        @Override @NotNull public String getMessage() {
            return "";
        }
    }

    public static final class IdentityUnavailable extends DevicesException {
        @Override @NotNull public String getMessage() {
            return "";
        }
    }

    public static final class IdentityChanged extends DevicesException {
        @Override @NotNull public String getMessage() {
            return "";
        }
    }

    public static final class AwaitingConfirmation extends DevicesException {
        @Override @NotNull public String getMessage() {
            return "";
        }
    }

    // Turns an error buffer from the native side into the matching exception.
    public static final class ErrorConverter implements FfiLifter<DevicesException> {
        /**
         * All three constructors have empty bodies and the class keeps no state, so every instance
         * behaves the same.
         */
        public ErrorConverter() {
        }

        public ErrorConverter(DefaultConstructorMarker constructorMarker) {
        }

        public ErrorConverter(int i) {
        }

        /**
         * Hands the whole buffer to the shared liftFromRustBuffer helper with
         * FfiConverterTypeDevicesError, so reading the buffer and choosing the subclass both
         * happen in that converter; this method adds no checks of its own.
         */
        @Override
        @NotNull
        public DevicesException lift(@NotNull RustBuffer.ByValue pLifter) {
            return FfiConverter.DefaultImpls.liftFromRustBuffer(FfiConverterTypeDevicesError.INSTANCE, pLifter);
        }
    }

    /**
     * Created once when DevicesException loads; the converter holds no fields, so one instance can
     * serve every call.
     */
    @NotNull
    public static final ErrorConverter ErrorHandler = new ErrorConverter(0);
    /**
     * Private, so only classes nested here reach it directly; each case's implicit constructor
     * does so.
     */
    private DevicesException() {
    }

    /**
     * Public overload that delegates to the private constructor; the marker argument is ignored.
     */
    public DevicesException( DefaultConstructorMarker constructorMarker) {
        this();
    }
}
