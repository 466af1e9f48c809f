/*
 * Serializes an optional RemoteTaskSnapshot2 as a leading presence byte plus a payload handled by
 * FfiConverterMetadata. On read a zero byte yields null, and anything else hands the rest of the
 * buffer to FfiConverterMetadata.read. On write the flag is 0 or 1, followed by
 * FfiConverterMetadata.writeValue. sizeOfNullable adds one byte to the inner allocationSize so
 * callers can size a buffer before writeNullable runs, and the lift and lower methods only cast
 * and route through FfiConverter.DefaultImpls with this instance.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.RemoteTaskSnapshot2;

public final class FfiConverterOptionalMetadata implements FfiConverter {

    @NonNull
    public static final FfiConverterOptionalMetadata INSTANCE = new FfiConverterOptionalMetadata(0);

    public FfiConverterOptionalMetadata() {
    }

    public FfiConverterOptionalMetadata(int i) {
    }

    @Override
    public RemoteTaskSnapshot2 liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (RemoteTaskSnapshot2) value);
    }

    @Override
    public RemoteTaskSnapshot2 lift(Object value) {
        // Passing anything but a RustBuffer.ByValue fails with ClassCastException at the cast.
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBufferDirect(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((RemoteTaskSnapshot2) value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@Nullable RemoteTaskSnapshot2 value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@Nullable RemoteTaskSnapshot2 value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Nullable
    public RemoteTaskSnapshot2 liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (RemoteTaskSnapshot2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Nullable
    public RemoteTaskSnapshot2 liftFromBufferDirect(@NonNull RustBuffer.ByValue buf) {
        return (RemoteTaskSnapshot2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return sizeOfNullable((RemoteTaskSnapshot2) value);
    }

    @Nullable
    @Override
    public RemoteTaskSnapshot2 read(@NonNull ByteBuffer buf) {
        // Reads the flag byte before deciding, so both branches leave the position past it.
        if (buf.get() == (byte) 0) {
            return null;
        }
        return FfiConverterMetadata.INSTANCE.read(buf);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeNullable((RemoteTaskSnapshot2) value, buf);
    }

    public long sizeOfNullable(@Nullable RemoteTaskSnapshot2 value) {
        if (value == null) {
            return 1L;
        } else {
            // For example, an inner size of 40 gives 41, matching the flag plus the payload
            // written below.
            return 1L + FfiConverterMetadata.INSTANCE.allocationSize(value);
        }
    }

    public void writeNullable(@Nullable RemoteTaskSnapshot2 value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        buf.put((byte) 1);
        FfiConverterMetadata.INSTANCE.writeValue(value, buf);
    }
}
