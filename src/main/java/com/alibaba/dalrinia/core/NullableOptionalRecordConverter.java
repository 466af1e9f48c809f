/*
 * Encodes an optional SettingsAnalyticsBridge as a presence byte, 0 for null and 1 otherwise,
 * followed when present by the value written through FfiConverterTypePointer. read mirrors
 * writeOptionalRecord, and sizeOfOptionalRecord predicts their byte count. The lift and lower
 * entry points pass this converter to FfiConverter.DefaultImpls. Null is an accepted value
 * throughout, so the casts in the Object-typed methods let it through to the null branches.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NullableOptionalRecordConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final NullableOptionalRecordConverter INSTANCE = new NullableOptionalRecordConverter(0);

    public NullableOptionalRecordConverter() {
    }

    // One presence byte, followed by the fixed-size value when it is set.
    public long sizeOfOptionalRecord(@Nullable SettingsAnalyticsBridge optionalRecord) {
        if (optionalRecord == null) {
            return (long) 1;
        } else {
            // Nine bytes are the presence byte plus eight for the value, a width that does not
            // depend on the instance; null needs only the presence byte.
            return 9L;
        }
    }

    public @Nullable SettingsAnalyticsBridge liftOptionalRecord(@NonNull RustBuffer.ByValue buf) {
        return (SettingsAnalyticsBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @Nullable SettingsAnalyticsBridge liftOptionalRecordAlt(@NonNull RustBuffer.ByValue buf) {
        return (SettingsAnalyticsBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @NonNull RustBuffer.ByValue lowerOptionalRecord(@Nullable SettingsAnalyticsBridge optionalRecord) {
        return lowerToRustBuffer(optionalRecord);
    }

    public @NonNull RustBuffer.ByValue lowerOptionalRecordToBuffer(@Nullable SettingsAnalyticsBridge optionalRecord) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, optionalRecord);
    }

    @Override
    public @Nullable SettingsAnalyticsBridge read(@NonNull ByteBuffer buf) {
        // Only a 0 byte means absent; any other byte, not just 1, is treated as present, and the
        // value is read next.
        if (buf.get() == (byte) 0) {
            return null;
        }
        return FfiConverterTypePointer.INSTANCE.read(buf);
    }

    @Override
    public long allocationSize(@Nullable Object value) {
        // Casting null succeeds in Java, so a null value reaches sizeOfOptionalRecord and yields
        // 1.
        return sizeOfOptionalRecord((SettingsAnalyticsBridge) value);
    }

    @Override
    public void write(@Nullable Object value, @NonNull ByteBuffer buf) {
        writeOptionalRecord((SettingsAnalyticsBridge) value, buf);
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (SettingsAnalyticsBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SettingsAnalyticsBridge) value);
    }

    @Override
    public Object liftUntyped(Object value) {
        return (SettingsAnalyticsBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (SettingsAnalyticsBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((SettingsAnalyticsBridge) value);
    }

    public void writeOptionalRecord(@Nullable SettingsAnalyticsBridge value, @NonNull ByteBuffer buf) {
        if (value == null) {
            // The presence byte must come before the value, because read consumes it first to
            // decide whether anything follows.
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            FfiConverterTypePointer.INSTANCE.writeValue(value, buf);
        }
    }

    public NullableOptionalRecordConverter(int i) {
    }
}
