/*
 * Encodes a nullable ErrorKind as a presence tag byte, followed when the value is non-null by the
 * encoding from FfiConverterTypeScheduledTaskWorkspaceFailure. That one nested converter supplies
 * the payload size in sizeOf, the payload reader in read and the payload writer in writeValue,
 * which keeps the three in step. Interface methods taking Object cast and forward here, and the
 * RustBuffer entry points route through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterOptionalErrorKind implements FfiConverter {

    /**
     * Stateless shared instance; this class has no other fields.
     */
    @NonNull
    public static final FfiConverterOptionalErrorKind INSTANCE = new FfiConverterOptionalErrorKind(0);
    public FfiConverterOptionalErrorKind() {
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ErrorKind)value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((ErrorKind)value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return sizeOf((ErrorKind)value);
    }
    @Override
    public ErrorKind lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public ErrorKind liftFfi(Object rbOrPointer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)rbOrPointer);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue rbStruct) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbStruct);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ErrorKind)value);
    }

    // one tag byte, followed by the value when present
    public long sizeOf(@Nullable ErrorKind v) {
        // A null ErrorKind takes only the one tag byte.
        if (v == null) {
            return 1;
        }
        // The tag byte plus the nested size. A payload measuring 6 bytes, for instance, yields 7.
        return 1 + FfiConverterTypeScheduledTaskWorkspaceFailure.INSTANCE.computeSize(v);
    }

    @Nullable
    public ErrorKind liftDirect(@NonNull RustBuffer.ByValue rbStruct) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbStruct);
    }

    @Nullable
    public ErrorKind liftAlternate(@NonNull RustBuffer.ByValue rbStruct) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbStruct);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@Nullable ErrorKind value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@Nullable ErrorKind value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public ErrorKind read(@NonNull ByteBuffer buf) {
        // Reading the tag moves buf forward by one. Tag 0 means no payload follows; any other
        // value hands the next bytes to the nested reader.
        if (buf.get() == 0) {
            return null;
        }
        return FfiConverterTypeScheduledTaskWorkspaceFailure.INSTANCE.read(buf);
    }

    public void writeValue(@Nullable ErrorKind value, @NonNull ByteBuffer buf) {
        if (value == null) {
            // Zero tag alone marks absence and matches the 1-byte null case in sizeOf.
            buf.put((byte)0);
        } else {
            buf.put((byte)1);
            // The payload is written straight after tag 1, so read finds it at the next position.
            FfiConverterTypeScheduledTaskWorkspaceFailure.INSTANCE.writeValue(value, buf);
        }
    }

    public FfiConverterOptionalErrorKind(int i) {
    }
}
