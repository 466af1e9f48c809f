/*
 * Wraps a nullable QueryFailure in a one-byte presence marker, 0 when null and 1 otherwise, with
 * FfiConverterTypeQuadRecord encoding the value itself after the marker. allocationSize, write and
 * read make the same null check, so the size always counts the marker plus whatever the nested
 * converter needs. The lift and lower methods forward to FfiConverter.DefaultImpls with this
 * converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.QueryFailure;

/**
 * Holds no state; callers use INSTANCE.
 */
public final class FfiConverterOptionalRecordValue implements FfiConverter {
    @NonNull
    public static final FfiConverterOptionalRecordValue INSTANCE = new FfiConverterOptionalRecordValue(0);

    public FfiConverterOptionalRecordValue() {}

    @Override
    public QueryFailure lift(RustBuffer.ByValue value) {
        return (QueryFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (QueryFailure) value);
    }

    @Override
    public void write(Object value, ByteBuffer buffer) {
        write((QueryFailure) value, buffer);
    }

    @Override
    public long allocationSize(Object value) {
        // Casts and delegates to the typed size below; a null argument is valid and counts as
        // absent.
        return allocationSize((QueryFailure) value);
    }

    @Override
    public Object liftFromObject(Object value) {
        return (QueryFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public QueryFailure liftBuffer(RustBuffer.ByValue buffer) {
        return (QueryFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    public long allocationSize(@Nullable QueryFailure value) {
        if (value == null) {
            // Only the marker byte for null.
            return 1;
        } else {
            // Marker plus nested size; a nested size of 12 gives 13.
            return FfiConverterTypeQuadRecord.INSTANCE.computeSize(value) + 1;
        }
    }

    @Nullable
    public QueryFailure liftTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public QueryFailure liftBufferTyped(@NonNull RustBuffer.ByValue buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable QueryFailure value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@Nullable QueryFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public QueryFailure read(@NonNull ByteBuffer buffer) {
        // a zero presence byte marks an absent value
        if (buffer.get() == (byte) 0) {
            // A 0 marker means null, and no further bytes belong to this value.
            return null;
        }
        // Reached for any nonzero marker; the nested converter continues right after the marker
        // byte.
        return FfiConverterTypeQuadRecord.INSTANCE.read(buffer);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((QueryFailure) value);
    }

    public void write(@Nullable QueryFailure value, @NonNull ByteBuffer buffer) {
        if (value == null) {
            // The marker alone encodes null, consistent with the 1 byte counted by allocationSize.
            buffer.put((byte) 0);
        } else {
            buffer.put((byte) 1);
            // A marker of 1 comes first, so read finds it before the record bytes.
            FfiConverterTypeQuadRecord.INSTANCE.writeValue(value, buffer);
        }
    }

    /**
     * Constructor used by INSTANCE; its int argument is ignored.
     */
    public FfiConverterOptionalRecordValue(int i) {}
}
