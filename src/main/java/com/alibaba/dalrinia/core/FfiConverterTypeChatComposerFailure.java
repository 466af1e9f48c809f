/*
 * Serializes the ChatComposerFailure error variants to and from a byte buffer for the native
 * bridge. writeToBuffer emits a 4-byte tag from 1 to 14, and for ServerBusinessException only it
 * also writes the server message through FfiConverterString. read decodes the same tag back into a
 * fresh variant, and allocationSize predicts how many bytes writeToBuffer will put. The lift and
 * lower entry points all pass this converter to FfiConverter.DefaultImpls, so these three methods
 * must agree on tag numbers and layout.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeChatComposerFailure\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeChatComposerFailure implements FfiConverterRustBuffer {

    /**
     * Shared instance; the converter has no fields, so one object can serve every caller.
     */
    @NonNull
    public static final FfiConverterTypeChatComposerFailure INSTANCE = new FfiConverterTypeChatComposerFailure(0);

    public FfiConverterTypeChatComposerFailure() {
    }

    public FfiConverterTypeChatComposerFailure(int unused) {
    }

    // Every variant takes a 4-byte tag; ServerBusinessException also carries its message.
    public long allocationSize(@NonNull ChatComposerFailure value) {
        if (value instanceof ChatComposerFailure.RawReferenceText) {
            return 4;
        }
        if (value instanceof ChatComposerFailure.MissingContent) {
            return 4;
        }
        if (value instanceof ChatComposerFailure.UploadInProgress) {
            return 4;
        }
        if (value instanceof ChatComposerFailure.QueueFull) {
            return 4;
        }
        if (value instanceof ChatComposerFailure.TurnRunningQueueDisabled) {
            return 4;
        }
        if (value instanceof ChatComposerFailure.CommandInFlight) {
            return 4;
        }
        if (value instanceof ChatComposerFailure.TransportRejected) {
            return 4;
        }
        if (value instanceof ChatComposerFailure.ListeningSubmissionRejected) {
            return 4;
        }
        if (value instanceof ChatComposerFailure.Closed) {
            return 4;
        }
        if (value instanceof ChatComposerFailure.TooManyAttachments) {
            return 4;
        }
        if (value instanceof ChatComposerFailure.FileTooLarge) {
            return 4;
        }
        if (value instanceof ChatComposerFailure.LocalSourceUnavailable) {
            return 4;
        }
        if (value instanceof ChatComposerFailure.DraftRetainedOffline) {
            return 4;
        }
        if (value instanceof ChatComposerFailure.ServerBusinessException) {
            // Example: the tag's 4 bytes plus whatever FfiConverterString reports for the message.
            // The total must cover exactly what writeToBuffer puts for this variant.
            return FfiConverterString.INSTANCE.computeSize(((ChatComposerFailure.ServerBusinessException) value).getServerMessage()) + 4;
        }
        // Reached when value matches none of the fourteen subtypes tested above; the 0L after it
        // is returned only if Unreachable.unreachable() comes back.
        Unreachable.unreachable();
        return 0L;
    }

    /**
     * liftFfi, liftFromRustBuffer, liftFromBuffer, liftValue and liftValue2 all make the same
     * call: each passes this converter and the buffer to
     * FfiConverter.DefaultImpls.liftFromRustBuffer and casts the result to ChatComposerFailure.
     */
    @Override
    public ChatComposerFailure liftFfi(RustBuffer.ByValue value) {
        return (ChatComposerFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public ChatComposerFailure liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ChatComposerFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ChatComposerFailure liftFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (ChatComposerFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * The Object parameter is cast to ChatComposerFailure first, so an argument of another type
     * fails with ClassCastException before anything is lowered.
     */
    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatComposerFailure) value);
    }

    /**
     * Uses the same cast rule as lowerToRustBuffer; the actual byte layout lives in writeToBuffer.
     */
    @Override
    public void write(Object value, ByteBuffer byteBuffer) {
        writeToBuffer((ChatComposerFailure) value, byteBuffer);
    }

    /**
     * Dispatches to the typed overload, so a size that disagrees with writeToBuffer can only be
     * corrected there.
     */
    @Override
    public long allocationSize(Object value) {
        return allocationSize((ChatComposerFailure) value);
    }

    /**
     * Expects a RustBuffer.ByValue behind the Object; any other argument raises ClassCastException
     * at the cast.
     */
    @Override
    public Object liftValue(Object value) {
        return (ChatComposerFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatComposerFailure) value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull ChatComposerFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    /**
     * The tag numbers here form the wire contract shared with read: tag 1 is RawReferenceText, and
     * the tags run up to 14 for ServerBusinessException. Renumbering or reordering a case on only
     * one side makes read build a different variant or reject the tag.
     */
    public void writeToBuffer(@NonNull ChatComposerFailure value, @NonNull ByteBuffer buf) {
        if (value instanceof ChatComposerFailure.RawReferenceText) {
            buf.putInt(1);
            return;
        }
        if (value instanceof ChatComposerFailure.MissingContent) {
            buf.putInt(2);
            return;
        }
        if (value instanceof ChatComposerFailure.UploadInProgress) {
            buf.putInt(3);
            return;
        }
        if (value instanceof ChatComposerFailure.QueueFull) {
            buf.putInt(4);
            return;
        }
        if (value instanceof ChatComposerFailure.TurnRunningQueueDisabled) {
            buf.putInt(5);
            return;
        }
        if (value instanceof ChatComposerFailure.CommandInFlight) {
            buf.putInt(6);
            return;
        }
        if (value instanceof ChatComposerFailure.TransportRejected) {
            buf.putInt(7);
            return;
        }
        if (value instanceof ChatComposerFailure.ListeningSubmissionRejected) {
            buf.putInt(8);
            return;
        }
        if (value instanceof ChatComposerFailure.Closed) {
            buf.putInt(9);
            return;
        }
        if (value instanceof ChatComposerFailure.TooManyAttachments) {
            buf.putInt(10);
            return;
        }
        if (value instanceof ChatComposerFailure.FileTooLarge) {
            buf.putInt(11);
            return;
        }
        if (value instanceof ChatComposerFailure.LocalSourceUnavailable) {
            buf.putInt(12);
            return;
        }
        if (value instanceof ChatComposerFailure.DraftRetainedOffline) {
            // DraftRetainedOffline writes tag 13 and, like the twelve variants before it, writes
            // nothing after the tag.
            buf.putInt(13);
        } else {
            // Any value not matched so far that is also not a ServerBusinessException goes to
            // Unreachable.unreachable(), and no bytes are written if that call returns.
            if (!(value instanceof ChatComposerFailure.ServerBusinessException)) {
                Unreachable.unreachable();
                return;
            }
            buf.putInt(14);
            // The message follows the tag directly, so read must consume tag 14 before it calls
            // FfiConverterString.read on the same buffer.
            FfiConverterString.INSTANCE.write(((ChatComposerFailure.ServerBusinessException) value).getServerMessage(), buf);
        }
    }

    @NonNull
    public ChatComposerFailure liftValue2(@NonNull RustBuffer.ByValue value) {
        return (ChatComposerFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Goes through the Object-typed lowerToRustBuffer, which ends in the same
     * DefaultImpls.lowerIntoRustBuffer call as lowerToBuffer.
     */
    @NonNull
    public RustBuffer.ByValue lowerValue2(@NonNull ChatComposerFailure value) {
        return lowerToRustBuffer(value);
    }

    @Override
    @NonNull
    public ChatComposerFailure read(@NonNull ByteBuffer buf) {
        // getInt consumes 4 bytes and advances the buffer position. For example, a buffer holding
        // 14 followed by an encoded string yields a ServerBusinessException carrying that string,
        // with the position left just after the string.
        switch (buf.getInt()) {
            case 1:
                return new ChatComposerFailure.RawReferenceText();
            case 2:
                return new ChatComposerFailure.MissingContent();
            case 3:
                return new ChatComposerFailure.UploadInProgress();
            case 4:
                return new ChatComposerFailure.QueueFull();
            case 5:
                return new ChatComposerFailure.TurnRunningQueueDisabled();
            case 6:
                return new ChatComposerFailure.CommandInFlight();
            case 7:
                return new ChatComposerFailure.TransportRejected();
            case 8:
                return new ChatComposerFailure.ListeningSubmissionRejected();
            case 9:
                return new ChatComposerFailure.Closed();
            case 10:
                return new ChatComposerFailure.TooManyAttachments();
            case 11:
                return new ChatComposerFailure.FileTooLarge();
            case 12:
                return new ChatComposerFailure.LocalSourceUnavailable();
            case 13:
                return new ChatComposerFailure.DraftRetainedOffline();
            case 14:
                return new ChatComposerFailure.ServerBusinessException(FfiConverterString.INSTANCE.read(buf));
            // Tags outside 1 to 14, such as 0 or 15, end here; the null is returned only if
            // ExceptionHelper3.fail comes back.
            default:
                ExceptionHelper3.fail("invalid error enum value, something is very wrong!!");
                return null;
        }
    }
}
