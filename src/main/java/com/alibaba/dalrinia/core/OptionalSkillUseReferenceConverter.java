/*
 * Encodes an optional SkillUseReference as a one-byte presence flag (0 for null, 1 otherwise).
 * When the value is present, the flag is followed by the value as encoded by
 * FfiConverterSnapshotRecord.INSTANCE, which also supplies its size and decoding. allocationSize,
 * read and writeTo must agree on the flag so offsets after it line up. The Object-typed methods
 * cast and forward to the typed ones, and whole-buffer work is handed to FfiConverter.DefaultImpls
 * with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.SkillUseReference;

public final class OptionalSkillUseReferenceConverter implements FfiConverter {
    @NonNull
    public static final OptionalSkillUseReferenceConverter INSTANCE = new OptionalSkillUseReferenceConverter(0);

    public OptionalSkillUseReferenceConverter() {}

    @Override
    public SkillUseReference lift(RustBuffer.ByValue value) {
        return (SkillUseReference) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SkillUseReference) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        writeTo((SkillUseReference) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((SkillUseReference) o);
    }

    @Override
    public SkillUseReference liftFfi(Object o) {
        return (SkillUseReference) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public SkillUseReference liftFromRustBuffer(RustBuffer.ByValue value) {
        return (SkillUseReference) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@Nullable SkillUseReference reference) {
        // A null reference takes one flag byte. A present one takes the flag plus whatever
        // FfiConverterSnapshotRecord reports, for example 1 + 40 = 41 bytes when that converter
        // reports 40.
        return reference == null ? 1L : 1L + FfiConverterSnapshotRecord.INSTANCE.allocationSize(reference);
    }

    @Nullable
    public SkillUseReference liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public SkillUseReference liftValueChecked(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue toRustBuffer(@Nullable SkillUseReference reference) {
        return lowerToRustBuffer(reference);
    }

    @NonNull
    public RustBuffer.ByValue toRustBufferDirect(@Nullable SkillUseReference reference) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, reference);
    }

    @Override
    @Nullable
    public SkillUseReference read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Any non-zero flag counts as present, not only the 1 that writeTo produces.
        if (byteBuffer.get() == 0) {
            return null;
        }
        return FfiConverterSnapshotRecord.INSTANCE.read(byteBuffer);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((SkillUseReference) o);
    }

    public void writeTo(@Nullable SkillUseReference reference, @NonNull ByteBuffer buffer) {
        buffer.getClass();
        if (reference == null) {
            buffer.put((byte) 0);
        } else {
            // The flag must come before the record, because read takes one byte off before handing
            // the buffer to FfiConverterSnapshotRecord.
            buffer.put((byte) 1);
            FfiConverterSnapshotRecord.INSTANCE.write(reference, buffer);
        }
    }

    /**
     * The int argument is ignored; INSTANCE is created through this constructor.
     */
    public OptionalSkillUseReferenceConverter(int i) {}
}
