/*
 * A closed family of checked exceptions in which each final nested subclass stands for one failure
 * kind, and only ServerBusinessException carries data. The shared ErrorHandler turns a buffer
 * returned across the native boundary into one of these subclasses through
 * FfiConverterTypeChatClientFailure. Callers therefore branch on the subclass type rather than on
 * message text. Every subclass is built through the public marker constructor, because the
 * no-argument constructor is private.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public abstract class ChatClientFailure extends Exception {
    /**
     * One handler instance is shared by all callers, and the int argument passed to its
     * constructor is ignored.
     */
    @NonNull
    public static final ChatClientFailure.ErrorHandler ErrorHandler = new ChatClientFailure.ErrorHandler(0);

    /**
     * Every nested subclass calls this with null; the marker is never read, and control passes
     * straight to the private constructor.
     */
    public ChatClientFailure(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Because this constructor is private, code outside the class cannot call it directly and has
     * to go through the marker constructor.
     */
    private ChatClientFailure() {}

    /**
     * Like most subclasses here, it holds no fields and reports no detail through getMessage, so
     * the type alone identifies the failure.
     */
    public static final class Billing extends ChatClientFailure {
        public Billing() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class Closed extends ChatClientFailure {
        public Closed() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class DraftRetainedOffline extends ChatClientFailure {
        public DraftRetainedOffline() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    /**
     * Implements FfiLifter for ChatClientFailure; its constructors keep no state, so the single
     * static instance can be reused for every lift.
     */
    public static final class ErrorHandler implements FfiLifter<ChatClientFailure> {
        public ErrorHandler() {}

        // Decodes the failure from the buffer handed back by the native side.
        @Override
        @NonNull
        public ChatClientFailure lift(@NonNull RustBuffer.ByValue error_buf) {
            // Delegates to the converter's default lift-from-buffer routine using the singleton
            // converter; the concrete subclass returned is whatever that converter decodes.
            return FfiConverter.DefaultImpls.liftFromRustBuffer(FfiConverterTypeChatClientFailure.INSTANCE, error_buf);
        }

        public ErrorHandler(DefaultConstructorMarker marker) {}

        public ErrorHandler(int i) {}
    }

    public static final class NetworkUnavailable extends ChatClientFailure {
        public NetworkUnavailable() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class PendingQuestion extends ChatClientFailure {
        public PendingQuestion() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class RequestRejected extends ChatClientFailure {
        public RequestRejected() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class SandboxUnavailable extends ChatClientFailure {
        public SandboxUnavailable() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    /**
     * The one subclass that carries a value, which is the text supplied by the server, stored as
     * given.
     */
    public static final class ServerBusinessException extends ChatClientFailure {
        @NonNull
        private final String serverMessage;

        public ServerBusinessException(@NonNull String serverMessage) {
            super(null);
            this.serverMessage = serverMessage;
        }

        @NonNull
        public final String getServerMessage() {
            return this.serverMessage;
        }

        @Override
        @NonNull
        public String getMessage() {
            // Prefixes the stored text, so a serverMessage of "quota exceeded" yields
            // "serverMessage=quota exceeded"; a null passed in would show as "serverMessage=null".
            return "serverMessage=" + this.serverMessage;
        }
    }

    public static final class ServiceUnavailable extends ChatClientFailure {
        public ServiceUnavailable() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class SessionUnavailable extends ChatClientFailure {
        public SessionUnavailable() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class TimedOut extends ChatClientFailure {
        public TimedOut() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class Unauthenticated extends ChatClientFailure {
        public Unauthenticated() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }
}
