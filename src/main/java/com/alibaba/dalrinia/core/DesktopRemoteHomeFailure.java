package com.alibaba.dalrinia.core;

import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;

/** Error payload for account-scoped remote Home mutations. */
public abstract class DesktopRemoteHomeFailure extends Exception {

    /** Signed-in access or network reachability is no longer valid. */
    public static final class Unavailable extends DesktopRemoteHomeFailure {
        /**
         * Like every variant here, it carries no fields. super(null) goes through the
         * ignored-marker constructor to the private one.
         */
        public Unavailable() {
            super(null);
        }

        /**
         * Without this override the message would be null, since Exception's no-argument
         * constructor sets none. Every variant returns an empty string.
         */
        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    /** The local bulk operation was cancelled before it completed. */
    public static final class Closed extends DesktopRemoteHomeFailure {
        public Closed() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    /** The renamed task is busy and definitively was not changed. */
    public static final class Busy extends DesktopRemoteHomeFailure {
        public Busy() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    /** The device directory could not be read. */
    public static final class Devices extends DesktopRemoteHomeFailure {
        public Devices() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    /** The remote task directory could not be read or no longer has the requested task. */
    public static final class Directory extends DesktopRemoteHomeFailure {
        public Directory() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    /** The trimmed rename required for generic host-side validation is empty. */
    public static final class InvalidInput extends DesktopRemoteHomeFailure {
        /**
         * Carries no detail about the input; callers learn only the category from the subclass.
         */
        public InvalidInput() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    /** The trimmed rename was accepted locally but exceeds the protocol's hard title ceiling. */
    public static final class RenameTooLong extends DesktopRemoteHomeFailure {
        /**
         * Kept apart from InvalidInput so a non-empty but too-long rename is reported differently
         * from an empty one.
         */
        public RenameTooLong() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    /** The task was deleted by this or another signed-in client. */
    public static final class TaskDeleted extends DesktopRemoteHomeFailure {
        public TaskDeleted() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    /** The local account or expected-identity binding is stale. */
    public static final class Stale extends DesktopRemoteHomeFailure {
        public Stale() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    /**
     * Shared instance that lifts a RustBuffer into a DesktopRemoteHomeFailure.
     */
    @NonNull
    public static final Companion ErrorHandler = new Companion(0);

    /** Kotlin companion for UniFFI boundary conversion. */
    public static final class Companion implements FfiLifter<DesktopRemoteHomeFailure> {
        public Companion() {
        }

        @Override
        @NonNull
        public DesktopRemoteHomeFailure lift(@NonNull RustBuffer.ByValue value) {
            // A null buffer throws NullPointerException here, before the converter is touched.
            value.getClass();
            FfiConverterTypeDesktopRemoteHomeFailure converter = FfiConverterTypeDesktopRemoteHomeFailure.INSTANCE;
            converter.getClass();
            // Which subclass comes back is decided by the converter alone.
            return FfiConverter.DefaultImpls.liftFromRustBuffer(converter, value);
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int unused) {
        }
    }

    /**
     * The marker is never read; this only delegates to the private constructor.
     */
    public DesktopRemoteHomeFailure(DefaultConstructorMarker marker) {
        this();
    }

    private DesktopRemoteHomeFailure() {
    }
}
