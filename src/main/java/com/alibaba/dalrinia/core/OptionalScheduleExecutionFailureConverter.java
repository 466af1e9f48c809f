/*
 * Encodes an optional ScheduleExecutionFailure as a presence byte (0 when null, 1 when present)
 * followed by the failure's own bytes. FfiConverterFlaggedRecord2 sizes, reads and writes the
 * inner value, so all three operations describe the same layout. Null costs one byte, and a
 * present value costs one plus the inner size. The Object-typed overrides cast and delegate;
 * casting null succeeds in Java, so a null reaches the one-byte branch. The lift and lower helpers
 * pass this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ScheduleExecutionFailure;

public final class OptionalScheduleExecutionFailureConverter implements FfiConverter {
    @NonNull
    public static final OptionalScheduleExecutionFailureConverter INSTANCE = new OptionalScheduleExecutionFailureConverter();

    public OptionalScheduleExecutionFailureConverter() {
    }

    @Override
    public ScheduleExecutionFailure lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        // A null passes the cast and is lowered as the 0 flag alone.
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleExecutionFailure) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeTo((ScheduleExecutionFailure) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((ScheduleExecutionFailure) obj);
    }

    @Override
    public ScheduleExecutionFailure liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

        // one presence byte, followed by the value when present
        public long allocationSize(@Nullable ScheduleExecutionFailure scheduleExecutionFailure) {
        if (scheduleExecutionFailure == null) {
            // The null case is the flag byte only, the same single 0 that writeTo emits.
            return 1L;
        }
        // Worked example: if FfiConverterFlaggedRecord2 reports 24 bytes, the total is 25 with the
        // flag.
        return FfiConverterFlaggedRecord2.INSTANCE.sizeOf(scheduleExecutionFailure) + 1;
    }

@Nullable
public ScheduleExecutionFailure liftValue(@NonNull RustBuffer.ByValue value) {
    return (ScheduleExecutionFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
}

@Nullable
public ScheduleExecutionFailure liftFromRustBufferAlt(@NonNull RustBuffer.ByValue value) {
    return (ScheduleExecutionFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
}

@NonNull
public RustBuffer.ByValue lowerIntoRustBuffer(@Nullable ScheduleExecutionFailure scheduleExecutionFailure) {
    // Accepts null, which becomes a one-byte buffer holding 0.
    return lowerToRustBuffer(scheduleExecutionFailure);
}

@NonNull
public RustBuffer.ByValue lowerIntoRustBufferAlt(@Nullable ScheduleExecutionFailure scheduleExecutionFailure) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, scheduleExecutionFailure);
}

@Override
@Nullable
public ScheduleExecutionFailure read(@NonNull ByteBuffer buffer) {
    // The flag byte is consumed before the branch. Any nonzero flag leads to
    // FfiConverterFlaggedRecord2.read at the following position.
    return buffer.get() == (byte) 0 ? null : FfiConverterFlaggedRecord2.INSTANCE.read(buffer);
}

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ScheduleExecutionFailure) obj);
    }

    public void writeTo(@Nullable ScheduleExecutionFailure scheduleExecutionFailure, @NonNull ByteBuffer buffer) {
        if (scheduleExecutionFailure == null) {
            // No inner bytes are written for null, so the output length matches the 1 reserved by
            // allocationSize.
            buffer.put((byte) 0);
            return;
        }
        buffer.put((byte) 1);
        // The inner record starts right after the 1 flag, where read expects it.
        FfiConverterFlaggedRecord2.INSTANCE.writeValue(scheduleExecutionFailure, buffer);
    }

    public OptionalScheduleExecutionFailureConverter(int marker) {
    }
}
