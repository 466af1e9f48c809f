/*
 * Checked exceptions for the composer, one final nested subclass per failure kind, with
 * ServerBusinessException the only one that carries a value. ErrorHandler rebuilds a failure from
 * the buffer handed back across the native boundary by delegating to
 * FfiConverterTypeChatComposerFailure. Callers tell failures apart by subclass type, not by
 * message text. Subclasses are built through the public marker constructor, since the no-argument
 * one is private.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public abstract class ChatComposerFailure extends Exception {
    /**
     * A single handler shared by all users; the int passed to its constructor is discarded.
     */
    @NonNull
    public static final ChatComposerFailure.ErrorHandler ErrorHandler = new ChatComposerFailure.ErrorHandler(0);

    /**
     * Each subclass calls this with null; the marker is never read, and the call goes straight to
     * the private constructor.
     */
    public ChatComposerFailure(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Because this constructor is private, code outside the class can only reach it through the
     * marker constructor.
     */
    private ChatComposerFailure() {}

    /**
     * Holds no fields, and getMessage reports no detail, so the subclass type is the only
     * information this failure carries.
     */
    public static final class Closed extends ChatComposerFailure {
        public Closed() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class CommandInFlight extends ChatComposerFailure {
        public CommandInFlight() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class DraftRetainedOffline extends ChatComposerFailure {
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
     * Implements FfiLifter for ChatComposerFailure without keeping state, so one shared instance
     * serves every lift.
     */
    public static final class ErrorHandler implements FfiLifter<ChatComposerFailure> {
        public ErrorHandler() {}

        // Decodes the failure from the buffer handed back by the native side.
        @Override
        @NonNull
        public ChatComposerFailure lift(@NonNull RustBuffer.ByValue error_buf) {
            // Uses the converter's default lift-from-buffer routine with the singleton converter;
            // that converter's decoding decides which subclass comes back.
            return FfiConverter.DefaultImpls.liftFromRustBuffer(FfiConverterTypeChatComposerFailure.INSTANCE, error_buf);
        }

        public ErrorHandler(DefaultConstructorMarker marker) {}

        public ErrorHandler(int i) {}
    }

    public static final class FileTooLarge extends ChatComposerFailure {
        public FileTooLarge() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class ListeningSubmissionRejected extends ChatComposerFailure {
        public ListeningSubmissionRejected() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class LocalSourceUnavailable extends ChatComposerFailure {
        public LocalSourceUnavailable() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class MissingContent extends ChatComposerFailure {
        public MissingContent() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class QueueFull extends ChatComposerFailure {
        public QueueFull() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class RawReferenceText extends ChatComposerFailure {
        public RawReferenceText() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    /**
     * Stores the server's text as given and exposes it through getServerMessage, separately from
     * the formatted text that getMessage returns.
     */
    public static final class ServerBusinessException extends ChatComposerFailure {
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
            // With a serverMessage of "draft locked", this returns "serverMessage=draft locked".
            return "serverMessage=" + this.serverMessage;
        }
    }

    /**
     * Shares its name with the TOO_MANY_ATTACHMENTS constant of ChatAttachmentSkipReason, but the
     * two are unrelated types, so one cannot stand in for the other.
     */
    public static final class TooManyAttachments extends ChatComposerFailure {
        public TooManyAttachments() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class TransportRejected extends ChatComposerFailure {
        public TransportRejected() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class TurnRunningQueueDisabled extends ChatComposerFailure {
        public TurnRunningQueueDisabled() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class UploadInProgress extends ChatComposerFailure {
        public UploadInProgress() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }
}
