/*
 * Converts SessionState values to and from a byte buffer as a four-byte tag (1 for Idle, 2 for
 * Opening, 3 for Failed) followed by that variant's fields. Strings go through FfiConverterString
 * and the failure through ScheduledSessionHistoryFailureConverter. allocationSize, write and read
 * must agree on tags and field order, because read picks the variant from the tag alone and then
 * consumes the fields that write put after it. The RustBuffer lift and lower methods hand this
 * converter to FfiConverter.DefaultImpls. The Object overloads cast and forward, so a value of
 * another type fails with ClassCastException.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeScheduledSessionHistorySelection\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterEnumVariants implements FfiConverterRustBuffer {
    /**
     * Shared converter used by callers and by the lift and lower helpers; the class keeps no
     * fields, so one instance serves every call.
     */
    @NonNull
    public static final FfiConverterEnumVariants INSTANCE = new FfiConverterEnumVariants(0);

    public FfiConverterEnumVariants() {
    }

    /**
     * Typed entry for values coming back across the FFI; the shared default helper does the buffer
     * work with this converter.
     */
    @Override
    public SessionState lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SessionState) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((SessionState) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((SessionState) value);
    }

    @Override
    public SessionState lift(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public SessionState liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Returns the byte count that write will produce for value, so every branch must match the
     * fields write emits. If FfiConverterString sized an Opening's id at 12 bytes, the result
     * would be 12 + 4 = 16.
     */
    public long allocationSize(@NonNull SessionState value) {
        // four-byte variant tag plus the variant's fields
        if (value instanceof SessionState.Idle) {
            return 4L;
        }
        if (value instanceof SessionState.Opening) {
            return FfiConverterString.INSTANCE.allocationSize(((SessionState.Opening) value).sessionId) + 4L;
        }
        // Failed carries two fields after the tag, session id and then failure, summed in the
        // order write emits them.
        if (value instanceof SessionState.Failed) {
            FfiConverterString stringConverter = FfiConverterString.INSTANCE;
            SessionState.Failed failed = (SessionState.Failed) value;
            long size = stringConverter.allocationSize(failed.sessionId) + 4L;
            return ScheduledSessionHistoryFailureConverter.INSTANCE.allocationSize(failed.failure) + size;
        }
        // This is reached only by a SessionState subtype not handled above.
        Unreachable.unreachable();
        return 0L;
    }

    @NonNull
    public SessionState liftValue(@NonNull RustBuffer.ByValue value) {
        return (SessionState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public SessionState liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (SessionState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull SessionState value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull SessionState value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public SessionState read(@NonNull ByteBuffer buf) {
        // The tag must be consumed before any field so that the buffer position lands on the
        // variant's payload.
        switch (buf.getInt()) {
            case 1:
                return SessionState.Idle.INSTANCE;
            case 2:
                return new SessionState.Opening(FfiConverterString.INSTANCE.read(buf));
            case 3:
                // Java evaluates constructor arguments left to right, so the id is read before the
                // failure, matching write.
                return new SessionState.Failed(FfiConverterString.INSTANCE.read(buf), ScheduledSessionHistoryFailureConverter.INSTANCE.read(buf));
            // A tag outside 1 to 3 means the bytes do not follow this layout; it goes to the
            // failure helper instead of producing a variant.
            default:
                ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((SessionState) value);
    }

    /**
     * Writes the tag, then the fields. buf needs room for allocationSize(value) bytes, or
     * ByteBuffer throws BufferOverflowException.
     */
    public void write(@NonNull SessionState value, @NonNull ByteBuffer buf) {
        if (value instanceof SessionState.Idle) {
            buf.putInt(1);
        } else if (value instanceof SessionState.Opening) {
            buf.putInt(2);
            FfiConverterString.INSTANCE.write(((SessionState.Opening) value).sessionId, buf);
        } else {
            if (!(value instanceof SessionState.Failed)) {
                Unreachable.unreachable();
                return;
            }
            // The tag comes before both fields so that read can choose the variant before reading
            // any of them.
            buf.putInt(3);
            FfiConverterString stringConverter = FfiConverterString.INSTANCE;
            SessionState.Failed failed = (SessionState.Failed) value;
            stringConverter.write(failed.sessionId, buf);
            ScheduledSessionHistoryFailureConverter.INSTANCE.write(failed.failure, buf);
        }
    }

    public FfiConverterEnumVariants(int unused) {
    }
}
