/*
 * Converts a nullable ScheduleSessionContext by placing one presence byte before the encoding
 * produced by FfiConverterRecordPairContext.INSTANCE. read, write and allocationSize all branch on
 * that byte, or on null, in the same way. The RustBuffer-level lift and lower methods route
 * through FfiConverter.DefaultImpls back into these three.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ScheduleSessionContext;

public final class FfiConverterOptionalEntity implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterOptionalEntity INSTANCE = new FfiConverterOptionalEntity(0);

    public FfiConverterOptionalEntity() {}

    @Override
    public ScheduleSessionContext lift(RustBuffer.ByValue c) {
        return (ScheduleSessionContext) FfiConverter.DefaultImpls.liftFromRustBuffer(this, c);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleSessionContext) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((ScheduleSessionContext) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((ScheduleSessionContext) obj);
    }

    @Override
    public ScheduleSessionContext liftFfi(Object obj) {
        // liftFfi expects a RustBuffer.ByValue; any other argument fails the cast with a
        // ClassCastException.
        return (ScheduleSessionContext) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ScheduleSessionContext liftFromRustBuffer(RustBuffer.ByValue c) {
        return (ScheduleSessionContext) FfiConverter.DefaultImpls.liftFromRustBuffer(this, c);
    }

    public long allocationSize(@Nullable ScheduleSessionContext v) {
        if (v == null) {
            return 1L;
        }
        // Example: if the record encoding takes 20 bytes, the optional form takes 21; null always
        // takes 1.
        return FfiConverterRecordPairContext.INSTANCE.allocationSize(v) + 1L;
    }

    @Nullable
    public ScheduleSessionContext liftValue(@NonNull RustBuffer.ByValue c) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, c);
    }

    @Nullable
    public ScheduleSessionContext liftValueFromRustBuffer(@NonNull RustBuffer.ByValue c) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, c);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable ScheduleSessionContext c) {
        // This resolves to the Object-typed lowerToRustBuffer, which casts back and defers to
        // DefaultImpls, so it gives the same result as lowerValueToRustBuffer.
        return lowerToRustBuffer(c);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@Nullable ScheduleSessionContext c) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, c);
    }

    @Override
    @Nullable
    public ScheduleSessionContext read(@NonNull ByteBuffer byteBuffer) {
        if (byteBuffer.get() == ((byte) 0)) {
            return null;
        }
        // The presence byte has already been consumed at this point, so the record reader starts
        // at the record's first field.
        return FfiConverterRecordPairContext.INSTANCE.read(byteBuffer);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ScheduleSessionContext) obj);
    }

    public void write(@Nullable ScheduleSessionContext c, @NonNull ByteBuffer byteBuffer) {
        if (c == null) {
            byteBuffer.put((byte) 0);
            return;
        }
        // Writing 1 before the record keeps the layout in step with read, which skips the record
        // only when it sees a zero byte.
        byteBuffer.put((byte) 1);
        FfiConverterRecordPairContext.INSTANCE.write(c, byteBuffer);
    }

    public FfiConverterOptionalEntity(int i) {}
}
