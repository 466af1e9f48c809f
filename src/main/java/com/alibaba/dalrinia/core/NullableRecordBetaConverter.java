/*
 * Encodes an optional TemplateValue as a presence byte, 0 for null and 1 otherwise, followed when
 * present by the value in FfiConverterTypeNameValue's encoding. sizeOfBetaRecord, writeBetaRecord
 * and read apply the same null test, so the bytes counted, written and read agree. The
 * Object-typed overrides cast and forward to them, and each lift and lower path passes this
 * converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.TemplateValue;

public final class NullableRecordBetaConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final NullableRecordBetaConverter INSTANCE = new NullableRecordBetaConverter(0);

    public NullableRecordBetaConverter() {
    }

    // One presence byte, followed by the value when it is set.
    public long sizeOfBetaRecord(@Nullable TemplateValue betaRecord) {
        if (betaRecord == null) {
            return (long) 1;
        } else {
            // The size is variable: one presence byte plus whatever FfiConverterTypeNameValue
            // reports, so a 12-byte value costs 13.
            return 1L + FfiConverterTypeNameValue.INSTANCE.allocationSize(betaRecord);
        }
    }

    public @Nullable TemplateValue liftBetaRecord(@NonNull RustBuffer.ByValue buf) {
        return (TemplateValue) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @Nullable TemplateValue liftBetaRecordAlt(@NonNull RustBuffer.ByValue buf) {
        return (TemplateValue) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @NonNull RustBuffer.ByValue lowerBetaRecord(@Nullable TemplateValue betaRecord) {
        return lowerToRustBuffer(betaRecord);
    }

    public @NonNull RustBuffer.ByValue lowerBetaRecordToBuffer(@Nullable TemplateValue betaRecord) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, betaRecord);
    }

    @Override
    public @Nullable TemplateValue read(@NonNull ByteBuffer buf) {
        // Only a 0 byte yields null; 1 or any other nonzero byte leads to reading a value.
        if (buf.get() == (byte) 0) {
            return null;
        }
        return FfiConverterTypeNameValue.INSTANCE.read(buf);
    }

    @Override
    public long allocationSize(@Nullable Object value) {
        // A null value survives the cast and is sized at 1 byte.
        return sizeOfBetaRecord((TemplateValue) value);
    }

    @Override
    public void write(@Nullable Object value, @NonNull ByteBuffer buf) {
        writeBetaRecord((TemplateValue) value, buf);
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (TemplateValue) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (TemplateValue) value);
    }

    @Override
    public Object liftUntyped(Object value) {
        return (TemplateValue) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (TemplateValue) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((TemplateValue) value);
    }

    public void writeBetaRecord(@Nullable TemplateValue value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            // The value body is written with writeValue, sized with allocationSize and read with
            // read. These three FfiConverterTypeNameValue methods must agree on one layout.
            FfiConverterTypeNameValue.INSTANCE.writeValue(value, buf);
        }
    }

    public NullableRecordBetaConverter(int i) {
    }
}
