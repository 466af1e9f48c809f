/*
 * Encodes ChatResult values for RustBuffer as a 4-byte discriminant: 1 for Pending, 2 for
 * Cancelled, 3 for Idle and 4 for Failed. Only Failed is followed by a payload, encoded through
 * FfiConverterTypeQuadRecord.INSTANCE. write, read and allocationSize each branch on the same four
 * variants and must keep the same numbering and byte order. The lift and lower entry points pass
 * this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeListPhase\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class OptionalTextConverter implements FfiConverter {
    @NonNull
    public static final OptionalTextConverter INSTANCE = new OptionalTextConverter(0);

    public OptionalTextConverter() {
    }

    @Override
    public ChatResult liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatResult) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatResult) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ChatResult) value);
    }

    @Override
    public ChatResult lift(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatResult liftBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Example: Pending, Cancelled and Idle each need only the 4-byte discriminant, while a Failed
     * whose failure encodes in 20 bytes needs 24.
     */
    public long allocationSize(@NonNull ChatResult value) {
        if (value instanceof ChatResult.Pending) {
            return 4L;
        } else if (value instanceof ChatResult.Cancelled) {
            return 4L;
        } else if (value instanceof ChatResult.Idle) {
            return 4L;
        } else if (value instanceof ChatResult.Failed) {
            // discriminant plus the encoded failure
            return FfiConverterTypeQuadRecord.INSTANCE.allocationSize(((ChatResult.Failed) value).failure) + 4L;
        }
        // Reached only by a ChatResult outside the four checked variants.
        Unreachable.raise();
        return 0L;
    }

    @NonNull
    public ChatResult liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (ChatResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatResult liftValue(@NonNull RustBuffer.ByValue value) {
        return (ChatResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatResult value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ChatResult value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ChatResult read(@NonNull ByteBuffer buf) {
        // The discriminant is read before anything else. Only value 4 goes on to read a payload,
        // so a payload-free variant consumes exactly 4 bytes.
        int readInt = buf.getInt();
        if (readInt == 1) {
            // The payload-free variants come back as their shared INSTANCE objects rather than new
            // ones.
            return ChatResult.Pending.INSTANCE;
        }
        if (readInt == 2) {
            return ChatResult.Cancelled.INSTANCE;
        }
        if (readInt == 3) {
            return ChatResult.Idle.INSTANCE;
        }
        // Any discriminant outside 1 to 4, including 0 and negatives, goes to
        // ExceptionHelper3.fail instead of being decoded.
        if (readInt != 4) {
            ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
            return null;
        }
        return new ChatResult.Failed(FfiConverterTypeQuadRecord.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ChatResult) value);
    }

    public void write(@NonNull ChatResult value, @NonNull ByteBuffer buffer) {
        if (value instanceof ChatResult.Pending) {
            buffer.putInt(1);
            return;
        }
        if (value instanceof ChatResult.Cancelled) {
            buffer.putInt(2);
            return;
        }
        if (value instanceof ChatResult.Idle) {
            buffer.putInt(3);
            return;
        }
        // A value that is none of the four variants goes to Unreachable.raise before anything is
        // written, so the buffer is left untouched.
        if (!(value instanceof ChatResult.Failed)) {
            Unreachable.raise();
            return;
        }
        // Failed writes its discriminant before the failure, the same order that read expects.
        buffer.putInt(4);
        FfiConverterTypeQuadRecord.INSTANCE.write(((ChatResult.Failed) value).failure, buffer);
    }

    public OptionalTextConverter(int ignored) {
    }
}
