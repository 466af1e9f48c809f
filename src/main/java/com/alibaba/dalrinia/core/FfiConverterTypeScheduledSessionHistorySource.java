/*
 * Encodes the three kinds of SessionKey for a RustBuffer. Cancelled and Idle carry no fields and
 * are read back as the objects held in their static fields, while Scheduled carries a taskId and a
 * currentSessionId string written after the tag. writeAction picks the tag by instanceof checks,
 * computeSize uses the same checks to size each kind, and read switches on the tag it finds. The
 * lift and lower helpers route through FfiConverter.DefaultImpls, which calls these methods back.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

/**
 * Converts a SessionKey to and from a RustBuffer as a 4-byte variant tag followed by that
 * variant's fields. The tags are 1 for Cancelled, 2 for Idle and 3 for Scheduled. They start at 1
 * and must match in read, writeAction and computeSize, so a new variant needs a branch in all
 * three.
 */
@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeScheduledSessionHistorySource\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeScheduledSessionHistorySource implements FfiConverterRustBuffer {

    /**
     * Shared converter; the class holds no per-instance state.
     */
    @NonNull
    public static final FfiConverterTypeScheduledSessionHistorySource INSTANCE = new FfiConverterTypeScheduledSessionHistorySource(0);

    public FfiConverterTypeScheduledSessionHistorySource() {
    }

    @Override
    public SessionKey lift(RustBuffer.ByValue value) {
        return (SessionKey) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object scheduleAction) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SessionKey) scheduleAction);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeAction((SessionKey) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return computeSize((SessionKey) value);
    }

    @Override
    public SessionKey liftFfi(Object value) {
        return (SessionKey) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public SessionKey liftFromRustBuffer(RustBuffer.ByValue value) {
        return (SessionKey) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long computeSize(@NonNull SessionKey value) {
        if (value instanceof SessionKey.Cancelled) {
            // Cancelled is only its 4-byte tag, with no payload.
            return 4;
        }
        if (value instanceof SessionKey.Idle) {
            return 4;
        }
        if (value instanceof SessionKey.Scheduled) {
            // Tag plus both strings in write order; with taskId at 10 bytes and currentSessionId
            // at 14, the total is 28.
            return 0 + 4 + FfiConverterString.INSTANCE.computeSize(((SessionKey.Scheduled) value).taskId) + FfiConverterString.INSTANCE.computeSize(((SessionKey.Scheduled) value).currentSessionId);
        }
        // Reached only for a SessionKey that none of the branches above matches.
        Unreachable.unreachable();
        return 0;
    }

    @NonNull
    public SessionKey liftAction(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public SessionKey liftActionFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerAction(@NonNull SessionKey value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerActionToRustBuffer(@NonNull SessionKey value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public SessionKey read(@NonNull ByteBuffer buf) {
        // The 4-byte tag decides how many further bytes belong to this value: none for 1 and 2,
        // two strings for 3.
        switch (buf.getInt()) {
            case 1:
                // Returns the object held in a static field rather than a new one, and reads no
                // bytes beyond the tag.
                return SessionKey.Cancelled.INSTANCE;
            case 2:
                return SessionKey.Idle.instance;
            case 3:
                FfiConverterString stringConverter3 = FfiConverterString.INSTANCE;
                // Arguments are evaluated left to right, so the first string read is the first
                // constructor argument, matching writeAction's taskId-then-currentSessionId order.
                return new SessionKey.Scheduled(stringConverter3.read(buf), stringConverter3.read(buf));
            default:
                // Any tag outside 1 to 3 ends up here and calls ExceptionHelper3.fail with this
                // message.
                ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((SessionKey) value);
    }

    public void writeAction(@NonNull SessionKey value, @NonNull ByteBuffer buf) {
        if (value instanceof SessionKey.Cancelled) {
            // Returns right after the tag so none of the later checks run.
            buf.putInt(1);
            return;
        }
        if (value instanceof SessionKey.Idle) {
            // Idle writes only its tag, consistent with the 4 bytes computeSize gives it.
            buf.putInt(2);
        } else {
            if (value instanceof SessionKey.Scheduled) {
                buf.putInt(3);
                FfiConverterString stringConverter3 = FfiConverterString.INSTANCE;
                // taskId must go before currentSessionId, since read passes the first string it
                // reads as the first constructor argument.
                stringConverter3.write(((SessionKey.Scheduled) value).taskId, buf);
                stringConverter3.write(((SessionKey.Scheduled) value).currentSessionId, buf);
                return;
            }
            // Reached only for a SessionKey that is neither Cancelled, Idle nor Scheduled.
            Unreachable.unreachable();
        }
    }

    // used to create the shared instance
    public FfiConverterTypeScheduledSessionHistorySource(int i) {
    }
}
