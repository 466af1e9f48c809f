/*
 * Encodes a ProfileLocalFailure that may be null as a presence byte, 0 for absent and 1 for
 * present, followed when present by what ProfileLocalFailureConverter writes. Unlike a computed
 * size, allocationSize uses fixed numbers: 1 for null and 5 otherwise. write and read put the
 * presence byte ahead of the nested encoding. The lift and lower methods forward to
 * FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterOptionalProfileLocalFailure implements FfiConverter {
    /**
     * Single shared instance; the converter holds no state.
     */
    @NonNull
    public static final FfiConverterOptionalProfileLocalFailure INSTANCE = new FfiConverterOptionalProfileLocalFailure(0);

    public FfiConverterOptionalProfileLocalFailure() {}

    @Override
    public ProfileLocalFailure lift(RustBuffer.ByValue value) {
        return (ProfileLocalFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ProfileLocalFailure) value);
    }

    @Override
    public void write(Object value, ByteBuffer buffer) {
        write((ProfileLocalFailure) value, buffer);
    }

    @Override
    public long allocationSize(Object value) {
        // Casts and calls the typed overload, so a null reaches the absent branch and returns 1.
        return allocationSize((ProfileLocalFailure) value);
    }

    @Override
    public Object liftFromObject(Object value) {
        return (ProfileLocalFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ProfileLocalFailure liftBuffer(RustBuffer.ByValue buffer) {
        return (ProfileLocalFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    public long allocationSize(@Nullable ProfileLocalFailure value) {
        if (value == null) {
            // Only the presence byte is counted for null.
            return 1;
        } else {
            // one presence byte plus the fixed four-byte encoding of the value
            return 5;
        }
    }

    @Nullable
    public ProfileLocalFailure liftTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public ProfileLocalFailure liftBufferTyped(@NonNull RustBuffer.ByValue buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable ProfileLocalFailure value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@Nullable ProfileLocalFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public ProfileLocalFailure read(@NonNull ByteBuffer buffer) {
        // a zero presence byte marks an absent value
        if (buffer.get() == (byte) 0) {
            // A 0 presence byte ends the read here, with nothing more consumed from the buffer.
            return null;
        }
        // Any nonzero presence byte leads here, and the nested converter reads from the byte right
        // after it.
        return ProfileLocalFailureConverter.INSTANCE.read(buffer);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ProfileLocalFailure) value);
    }

    public void write(@Nullable ProfileLocalFailure value, @NonNull ByteBuffer buffer) {
        if (value == null) {
            // The absent marker is the only byte written for null, which matches the size of 1.
            buffer.put((byte) 0);
        } else {
            buffer.put((byte) 1);
            // The fixed 5 that allocationSize reports for a present value relies on what this call
            // writes, so a change in the nested encoding has to be matched there.
            ProfileLocalFailureConverter.INSTANCE.writeFailure(value, buffer);
        }
    }

    /**
     * Constructor used by INSTANCE; its int argument is ignored.
     */
    public FfiConverterOptionalProfileLocalFailure(int i) {}
}
