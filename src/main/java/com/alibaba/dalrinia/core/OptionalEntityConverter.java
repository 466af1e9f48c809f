/*
 * Encodes a nullable ExpertSuiteCategoryFfi as a presence byte, followed by the record bytes from
 * TaskInfoConverter when a value is present. read, writeValue and serializedSize must agree on
 * this one-byte prefix. The record body itself is entirely delegated to TaskInfoConverter.
 * Whole-buffer lifting and lowering go through FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExpertSuiteCategoryFfi;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalEntityConverter implements FfiConverter {
    @NonNull
    public static final OptionalEntityConverter INSTANCE = new OptionalEntityConverter(0);

    public OptionalEntityConverter() {
    }

    @Nullable
    public ExpertSuiteCategoryFfi liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Nullable
    public ExpertSuiteCategoryFfi liftFromBufferDirect(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    @Nullable
    public ExpertSuiteCategoryFfi read(@NonNull ByteBuffer buf) {
        // Only a zero byte means absent. Any other byte value counts as present, and the record is
        // read starting at the next position.
        if (buf.get() == 0) {
            return null;
        }
        return TaskInfoConverter.INSTANCE.read(buf);
    }

    public long serializedSize(@Nullable ExpertSuiteCategoryFfi value) {
        if (value == null) {
            return 1L;
        }
        // Adds one byte for the presence flag to the record size. A record of 20 bytes gives 21,
        // and null gives just 1.
        return TaskInfoConverter.INSTANCE.sizeOf(value) + 1L;
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoBuffer(@Nullable ExpertSuiteCategoryFfi value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@Nullable ExpertSuiteCategoryFfi value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public void writeValue(@Nullable ExpertSuiteCategoryFfi value, @NonNull ByteBuffer buf) {
        // Null writes only the zero marker and no record bytes, which matches the 1-byte size
        // reported for it.
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        buf.put((byte) 1);
        // The record is written right after the 1 marker, which is where read expects it.
        TaskInfoConverter.INSTANCE.write(value, buf);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((ExpertSuiteCategoryFfi) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // A null argument passes through the cast unchanged and is sized as the 1-byte absent
        // marker.
        return serializedSize((ExpertSuiteCategoryFfi) value);
    }

    @Override
    public ExpertSuiteCategoryFfi liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (ExpertSuiteCategoryFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ExpertSuiteCategoryFfi) value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ExpertSuiteCategoryFfi) value);
    }

    @Override
    public ExpertSuiteCategoryFfi liftFfi(Object ffiValue) {
        return (ExpertSuiteCategoryFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffiValue);
    }

    @Override
    public ExpertSuiteCategoryFfi lift(RustBuffer.ByValue rbuf) {
        return (ExpertSuiteCategoryFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public OptionalEntityConverter(int ignored) {
    }
}
