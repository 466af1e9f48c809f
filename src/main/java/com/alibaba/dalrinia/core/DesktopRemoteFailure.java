/*
 * Models the failures a host-scoped workbench call can raise as one abstract Exception with six
 * nested subclasses. InvalidTarget, Unavailable and Closed carry no data, while Chat, Directory
 * and Artifact each wrap a non-null failure category and print it in their message. Failures
 * crossing the FFI boundary become these objects through the Companion held in ErrorHandler, which
 * passes the Rust buffer to this type's converter.
 */
package com.alibaba.dalrinia.core;

import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;

/** Error payload for host-scoped desktop workbench operations. */
public abstract class DesktopRemoteFailure extends Exception {

    /** The requested host or session target is not part of the current directory. */
    public static final class InvalidTarget extends DesktopRemoteFailure {
        public InvalidTarget() {
            // Passing null selects the public marker constructor, which ignores its argument and
            // forwards to the private one.
            super(null);
        }

        /**
         * Overridden so the message is never null, although the base Exception is built without
         * one.
         */
        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    /** The host cannot be reached or its service is temporarily unavailable. */
    public static final class Unavailable extends DesktopRemoteFailure {
        public Unavailable() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    /** The workbench has already been closed. */
    public static final class Closed extends DesktopRemoteFailure {
        public Closed() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    /**
     * Single shared lifter instance; it keeps no state of its own.
     */
    @NonNull
    public static final Companion ErrorHandler = new Companion(0);

    /** Kotlin companion for UniFFI boundary conversion. */
    public static final class Companion implements FfiLifter<DesktopRemoteFailure> {
        public Companion() {
        }

        @Override
        @NonNull
        public DesktopRemoteFailure lift(@NonNull RustBuffer.ByValue value) {
            // getClass() on a null buffer throws NullPointerException before any decoding starts.
            value.getClass();
            FfiConverterTypeDesktopRemoteFailure converter = FfiConverterTypeDesktopRemoteFailure.INSTANCE;
            // Same null check applied to the converter singleton.
            converter.getClass();
            // Decoding is left to the generic helper; this method only chooses the converter for
            // DesktopRemoteFailure.
            return FfiConverter.DefaultImpls.liftFromRustBuffer(converter, value);
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int unused) {
        }
    }

    /**
     * Public so that every nested subclass can reach the private constructor through super(null);
     * the marker argument is never read.
     */
    public DesktopRemoteFailure(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Implicitly calls Exception() with no message or cause.
     */
    private DesktopRemoteFailure() {
    }

    /** A closed, non-secret failure category from the signed-in host. */
    public static final class Chat extends DesktopRemoteFailure {

        @NonNull
        private final DesktopRemoteChatFailure failure;

        @NonNull
        public final DesktopRemoteChatFailure getFailure() {
            return this.failure;
        }

        public Chat(@NonNull DesktopRemoteChatFailure failure) {
            super(null);
            // Throws NullPointerException on a null argument, so a Chat never holds a null
            // failure.
            failure.getClass();
            this.failure = failure;
        }

        @Override
        @NonNull
        public String getMessage() {
            // The text is built from the enum's toString, so it carries only the category name.
            return "failure=" + failure;
        }
    }

    /** Signed-in workbench directory data could not be read or served. */
    public static final class Directory extends DesktopRemoteFailure {

        @NonNull
        private final DesktopRemoteDirectoryFailure failure;

        @NonNull
        public final DesktopRemoteDirectoryFailure getFailure() {
            return this.failure;
        }

        public Directory(@NonNull DesktopRemoteDirectoryFailure failure) {
            super(null);
            // Same null guard as in Chat, applied before the field is assigned.
            failure.getClass();
            this.failure = failure;
        }

        @Override
        @NonNull
        public String getMessage() {
            // For example, new Directory(DesktopRemoteDirectoryFailure.NOT_FOUND).getMessage()
            // returns "failure=NOT_FOUND", because that enum does not override toString.
            return "failure=" + failure;
        }
    }

    /** A closed, non-secret artifact failure for the selected host. */
    public static final class Artifact extends DesktopRemoteFailure {

        @NonNull
        private final DesktopRemoteArtifactFailure failure;

        @NonNull
        public final DesktopRemoteArtifactFailure getFailure() {
            return this.failure;
        }

        public Artifact(@NonNull DesktopRemoteArtifactFailure failure) {
            super(null);
            // Rejects a null category before storing it, matching the other payload variants.
            failure.getClass();
            this.failure = failure;
        }

        @Override
        @NonNull
        public String getMessage() {
            return "failure=" + failure;
        }
    }
}
