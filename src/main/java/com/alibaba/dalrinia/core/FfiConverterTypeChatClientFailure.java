/*
 * Converts the ChatClientFailure cases to and from a tagged byte layout. Each case is written as a
 * 4-byte tag from 1 to 12. Only ServerBusinessException, tag 12, is followed by a payload, its
 * server message encoded by FfiConverterString. read, write and allocationSize must agree on tag
 * numbers and payload order, because the tag alone decides how the rest of the buffer is read. The
 * lift and lower entry points pass this converter to the FfiConverter default helpers, which call
 * these three methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import unnamed.Unreachable;
import kotlin.jvm.internal.SourceDebugExtension;

/**
 * The shared INSTANCE is the usual entry point; the public constructors keep no state, so any
 * instance behaves the same.
 */
@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeChatClientFailure\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeChatClientFailure implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeChatClientFailure INSTANCE = new FfiConverterTypeChatClientFailure(0);

    public FfiConverterTypeChatClientFailure() {
    }

    @Override
    public ChatClientFailure lift(RustBuffer.ByValue value) {
        return (ChatClientFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatClientFailure) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatClientFailure) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // Unlike the enum converters, the size depends on the case and is not always 4, so the
        // typed result is returned.
        return allocationSize((ChatClientFailure) value);
    }

    @Override
    public Object liftObject(Object value) {
        return (ChatClientFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatClientFailure liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatClientFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatClientFailure liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public ChatClientFailure liftValueFromRustBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatClientFailure value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerWithHelper(@NonNull ChatClientFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public long allocationSize(@NonNull ChatClientFailure value) {
        // The eleven data-less cases cost only their 4-byte tag.
        if (value instanceof ChatClientFailure.NetworkUnavailable || value instanceof ChatClientFailure.DraftRetainedOffline || value instanceof ChatClientFailure.Unauthenticated || value instanceof ChatClientFailure.SessionUnavailable || value instanceof ChatClientFailure.RequestRejected || value instanceof ChatClientFailure.TimedOut || value instanceof ChatClientFailure.Closed || value instanceof ChatClientFailure.SandboxUnavailable || value instanceof ChatClientFailure.ServiceUnavailable || value instanceof ChatClientFailure.PendingQuestion || value instanceof ChatClientFailure.Billing) {
            return 4;
        }
        // Any type not listed above falls to the no-branch-matched handler instead of being sized.
        if (!(value instanceof ChatClientFailure.ServerBusinessException)) {
            Unreachable.noBranchMatched();
            return 0;
        }
        // Tag plus encoded message: if the string converter reports n bytes for the message, the
        // total is n + 4.
        return FfiConverterString.INSTANCE.computeSize(((ChatClientFailure.ServerBusinessException) value).getServerMessage()) + 4L;
    }

    @Override
    @NonNull
    public ChatClientFailure read(@NonNull ByteBuffer bytebuf) {
        // The tag is read first and decides the case; for tag 12 the message string follows it
        // directly in the buffer.
        switch (bytebuf.getInt()) {
            case 1:
                return new ChatClientFailure.NetworkUnavailable();
            case 2:
                return new ChatClientFailure.DraftRetainedOffline();
            case 3:
                return new ChatClientFailure.Unauthenticated();
            case 4:
                return new ChatClientFailure.SessionUnavailable();
            case 5:
                return new ChatClientFailure.RequestRejected();
            case 6:
                return new ChatClientFailure.TimedOut();
            case 7:
                return new ChatClientFailure.Closed();
            case 8:
                return new ChatClientFailure.SandboxUnavailable();
            case 9:
                return new ChatClientFailure.ServiceUnavailable();
            case 10:
                return new ChatClientFailure.PendingQuestion();
            case 11:
                return new ChatClientFailure.Billing();
            case 12:
                // The string is read right after the tag, the same order write uses.
                return new ChatClientFailure.ServerBusinessException(FfiConverterString.INSTANCE.read(bytebuf));
            default:
                // Tags outside 1 to 12, including 0 and negative values, end here and fail.
                ExceptionHelper3.fail("invalid error enum value, something is very wrong!!");
                return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ChatClientFailure) value);
    }

    /**
     * Each tag here must equal the case number in read; swapping two would decode one failure as
     * another without any error.
     */
    public void write(@NonNull ChatClientFailure value, @NonNull ByteBuffer buf) {
        if (value instanceof ChatClientFailure.NetworkUnavailable) {
            buf.putInt(1);
            return;
        }
        if (value instanceof ChatClientFailure.DraftRetainedOffline) {
            buf.putInt(2);
            return;
        }
        if (value instanceof ChatClientFailure.Unauthenticated) {
            buf.putInt(3);
            return;
        }
        if (value instanceof ChatClientFailure.SessionUnavailable) {
            buf.putInt(4);
            return;
        }
        if (value instanceof ChatClientFailure.RequestRejected) {
            buf.putInt(5);
            return;
        }
        if (value instanceof ChatClientFailure.TimedOut) {
            buf.putInt(6);
            return;
        }
        if (value instanceof ChatClientFailure.Closed) {
            buf.putInt(7);
            return;
        }
        if (value instanceof ChatClientFailure.SandboxUnavailable) {
            buf.putInt(8);
            return;
        }
        if (value instanceof ChatClientFailure.ServiceUnavailable) {
            buf.putInt(9);
            return;
        }
        if (value instanceof ChatClientFailure.PendingQuestion) {
            buf.putInt(10);
            return;
        }
        // Billing writes only its tag; the else branch handles the remaining payload-bearing case.
        if (value instanceof ChatClientFailure.Billing) {
            buf.putInt(11);
        } else {
            if (!(value instanceof ChatClientFailure.ServerBusinessException)) {
                Unreachable.noBranchMatched();
                return;
            }
            // Tag first, then the message, so read can pick the case before consuming the string.
            buf.putInt(12);
            FfiConverterString.INSTANCE.write(((ChatClientFailure.ServerBusinessException) value).getServerMessage(), buf);
        }
    }

    public FfiConverterTypeChatClientFailure(int i) {
    }
}
