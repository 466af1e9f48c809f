/*
 * Encodes an optional ScheduledExecutionStateGroup as a presence byte followed by the enum's
 * encoding from FfiConverterEnumExecutionStateGroup. The flag is 0 when null and 1 when present.
 * read and writeTo branch on the same flag. allocationSize needs no call to the inner converter,
 * because a present value has the fixed width given there. The Object-typed overrides cast and
 * forward, and a null passes the cast into the null branch. The lift and lower helpers pass this
 * converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalScheduledExecutionStateGroupConverter implements FfiConverter {
    @NonNull
    public static final OptionalScheduledExecutionStateGroupConverter INSTANCE = new OptionalScheduledExecutionStateGroupConverter();

    public OptionalScheduledExecutionStateGroupConverter() {
    }

    @Override
    public ScheduledExecutionStateGroup lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        // A null survives this cast and lowers to the single 0 flag.
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledExecutionStateGroup) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeTo((ScheduledExecutionStateGroup) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((ScheduledExecutionStateGroup) obj);
    }

    @Override
    public ScheduledExecutionStateGroup liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

        // one presence byte plus a 4-byte enum value
        public long allocationSize(@Nullable ScheduledExecutionStateGroup scheduledExecutionStateGroup) {
        if (scheduledExecutionStateGroup == null) {
            // Null is the flag byte alone.
            return 1L;
        }
        // The size does not vary with which constant is present, so every non-null value is 5.
        return 5L;
    }

@Nullable
public ScheduledExecutionStateGroup liftValue(@NonNull RustBuffer.ByValue value) {
    return (ScheduledExecutionStateGroup) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
}

@Nullable
public ScheduledExecutionStateGroup liftFromRustBufferAlt(@NonNull RustBuffer.ByValue value) {
    return (ScheduledExecutionStateGroup) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
}

@NonNull
public RustBuffer.ByValue lowerIntoRustBuffer(@Nullable ScheduledExecutionStateGroup scheduledExecutionStateGroup) {
    // Null is allowed and yields a buffer with just the 0 flag.
    return lowerToRustBuffer(scheduledExecutionStateGroup);
}

@NonNull
public RustBuffer.ByValue lowerIntoRustBufferAlt(@Nullable ScheduledExecutionStateGroup scheduledExecutionStateGroup) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, scheduledExecutionStateGroup);
}

@Override
@Nullable
public ScheduledExecutionStateGroup read(@NonNull ByteBuffer buffer) {
    // The flag is consumed first. When it is nonzero, FfiConverterEnumExecutionStateGroup reads
    // the enum value that follows.
    return buffer.get() == (byte) 0 ? null : FfiConverterEnumExecutionStateGroup.INSTANCE.read(buffer);
}

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ScheduledExecutionStateGroup) obj);
    }

    public void writeTo(@Nullable ScheduledExecutionStateGroup scheduledExecutionStateGroup, @NonNull ByteBuffer buffer) {
        if (scheduledExecutionStateGroup == null) {
            // For null only the flag goes out, keeping the output at the 1 byte that
            // allocationSize reserves.
            buffer.put((byte) 0);
            return;
        }
        buffer.put((byte) 1);
        // The enum value follows the 1 flag directly.
        FfiConverterEnumExecutionStateGroup.INSTANCE.writeTo(scheduledExecutionStateGroup, buffer);
    }

    public OptionalScheduledExecutionStateGroupConverter(int marker) {
    }
}
