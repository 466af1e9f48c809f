/*
 * Encodes a LoginFailure2 that may be null. The encoding is a one-byte presence flag, 0 for null
 * and 1 for present, followed when present by the encoding from
 * FfiConverterTypeTripleRecord.INSTANCE. Unlike a fixed estimate, allocationSize adds the nested
 * size reported by that converter to the flag byte. Buffer-level lift and lower go through
 * FfiConverter.DefaultImpls, and the Object-typed overrides cast and forward to the typed
 * overloads.
 */
package com.alibaba.dalrinia.core;

import com.alibaba.dalrinia.core.RustBuffer.ByValue;

import java.nio.ByteBuffer;

import unnamed.LoginFailure2;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NullableTripleRecordConverter implements FfiConverter {
    @NonNull
    public static final NullableTripleRecordConverter INSTANCE = new NullableTripleRecordConverter(0);

    public NullableTripleRecordConverter() {}

    @Override
    public LoginFailure2 lift(ByValue value) {
        return (LoginFailure2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LoginFailure2) value);
    }

    @Override
    public void write(Object value, ByteBuffer bufferLike) {
        write((LoginFailure2) value, bufferLike);
    }

    @Override
    public long allocationSize(Object value) {
        return sizeOfNullableTripleRecord((LoginFailure2) value);
    }

    @Override
    public Object liftFfi(Object value) {
        Object object = FfiConverter.DefaultImpls.liftFromRustBuffer(this, (ByValue) value);
        return (LoginFailure2) object;
    }

    @Override
    public LoginFailure2 liftFromRustBuffer(ByValue value) {
        return (LoginFailure2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long sizeOfNullableTripleRecord(@Nullable LoginFailure2 record) {
        if (record == null) {
            // A null needs only the 1-byte flag.
            return 1L;
        } else {
            // Adds the flag byte to the nested size, so if sizeOf reports 12 the total is 13.
            return FfiConverterTypeTripleRecord.INSTANCE.sizeOf(record) + 1L;
        }
    }

    @Nullable
    public LoginFailure2 liftNullable(@NonNull ByValue byValue) {
        return (LoginFailure2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Nullable
    public LoginFailure2 liftNullableRaw(@NonNull ByValue byValue) {
        return (LoginFailure2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ByValue lowerNullable(@Nullable LoginFailure2 loginFailure2) {
        return lowerToRustBuffer(loginFailure2);
    }

    @NonNull
    public ByValue lowerNullableToBuffer(@Nullable LoginFailure2 loginFailure2) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, loginFailure2);
    }

    @Override
    @Nullable
    public LoginFailure2 read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Only a zero byte means null; any other byte leads to a nested read from the next
        // position.
        if (byteBuffer.get() == 0) {
            return null;
        } else {
            // The nested read begins right after the flag byte.
            LoginFailure2 record = FfiConverterTypeTripleRecord.INSTANCE.read(byteBuffer);
            return record;
        }
    }

    @Override
    public ByValue lower(Object value) {
        return lowerToRustBuffer((LoginFailure2) value);
    }

    public void write(@Nullable LoginFailure2 record, @NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        if (record == null) {
            // Null is written as a single 0 byte with no payload.
            byteBuffer.put((byte) 0);
        } else {
            byteBuffer.put((byte) 1);
            // The record's encoding is written right after the 1 flag, through writeValue on the
            // same nested converter that read uses.
            FfiConverterTypeTripleRecord.INSTANCE.writeValue(record, byteBuffer);
        }
    }

    public NullableTripleRecordConverter(int i) {}
}
