/*
 * Models the ways reading chat content can fail as a sealed family of checked exceptions: Closed,
 * Corrupt, Unavailable, UnsupportedVersion, Stale and TooLarge. No subclass carries fields or
 * message text, so callers tell failures apart by type. The nested Lifter turns a RustBuffer error
 * value into one of these exceptions by handing it to FfiConverterTypeChatContentReadFailure.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

/**
 * The permits clause lists all six subclasses; a new failure kind must be declared as a subclass
 * and listed here or the sealed class will not compile.
 */
public abstract sealed class ChatContentReadFailure extends Exception permits ChatContentReadFailure.Closed, ChatContentReadFailure.Corrupt, ChatContentReadFailure.Unavailable, ChatContentReadFailure.UnsupportedVersion, ChatContentReadFailure.Stale, ChatContentReadFailure.TooLarge {
    private ChatContentReadFailure() {
    }

    /**
     * Subclasses reach the private constructor through this overload by calling super(null); the
     * marker argument is ignored.
     */
    public /* synthetic */ ChatContentReadFailure(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class Closed extends ChatContentReadFailure {
        public Closed() {
            super(null);
        }

        /**
         * Overridden so getMessage() never returns null, which the Throwable default would do here
         * since no message is passed up; the text carries no detail.
         */
        @Override // java.lang.Throwable
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class Corrupt extends ChatContentReadFailure {
        public Corrupt() {
            super(null);
        }

        @Override // java.lang.Throwable
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class Unavailable extends ChatContentReadFailure {
        public Unavailable() {
            super(null);
        }

        @Override // java.lang.Throwable
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class UnsupportedVersion extends ChatContentReadFailure {
        public UnsupportedVersion() {
            super(null);
        }

        @Override // java.lang.Throwable
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    /**
     * Shared Lifter instance; it keeps no state, so one instance serves every lift call.
     */
    @NonNull
    public static final Lifter ErrorHandler = new Lifter(null);

    public static final class Lifter implements FfiLifter<ChatContentReadFailure> {
        public Lifter() {
        }

        public /* synthetic */ Lifter(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Lifter(int i) {
        }

        @Override // com.alibaba.dalrinia.core.FfiLifter
        @NonNull
        public ChatContentReadFailure lift(@NonNull RustBuffer.ByValue errorBuf) {
            // Throws NullPointerException at once if errorBuf is null, before any decoding starts.
            errorBuf.getClass();
            FfiConverterTypeChatContentReadFailure ffiConverterTypeChatContentReadFailure = FfiConverterTypeChatContentReadFailure.INSTANCE;
            ffiConverterTypeChatContentReadFailure.getClass();
            // liftFromRustBuffer runs the shared converter over errorBuf, and its result is
            // returned unchanged as the lifted exception.
            return FfiConverter.DefaultImpls.liftFromRustBuffer(ffiConverterTypeChatContentReadFailure, errorBuf);
        }
    }

    public static final class Stale extends ChatContentReadFailure {
        public Stale() {
            super(null);
        }

        @Override // java.lang.Throwable
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class TooLarge extends ChatContentReadFailure {
        public TooLarge() {
            super(null);
        }

        @Override // java.lang.Throwable
        @NonNull
        public String getMessage() {
            return "";
        }
    }
}
