/*
 * Carries ConnectorsDetailStatus across the RustBuffer boundary as a 4-byte int. The int is the
 * constant's ordinal plus one, written by writeValue and turned back into a constant by read
 * through values(). Each encoded value is exactly 4 bytes long. Because the mapping relies on
 * ordinals, the declared order of the enum constants fixes the wire numbers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeConnectorsDetailStatus implements FfiConverter {
    /**
     * Shared instance built with the int constructor; both constructors have empty bodies.
     */
    @NonNull
    public static final FfiConverterTypeConnectorsDetailStatus INSTANCE = new FfiConverterTypeConnectorsDetailStatus(0);

    public FfiConverterTypeConnectorsDetailStatus() {
    }

    @Override
    public ConnectorsDetailStatus lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConnectorsDetailStatus) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeValue((ConnectorsDetailStatus) obj, byteBuffer);
    }

    /**
     * Returns 4 after serializedSize has null-checked the cast value.
     */
    @Override
    public long allocationSize(Object obj) {
        serializedSize((ConnectorsDetailStatus) obj);
        return 4L;
    }

    @Override
    public ConnectorsDetailStatus liftFfi(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ConnectorsDetailStatus liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long serializedSize(@NonNull ConnectorsDetailStatus value) {
        value.getClass();
        return 4L;
    }

    @NonNull
    public ConnectorsDetailStatus liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ConnectorsDetailStatus liftValueAlt(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ConnectorsDetailStatus value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueDirect(@NonNull ConnectorsDetailStatus value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    /**
     * The int is read before any check, so an invalid value still advances the buffer by 4 bytes
     * before failing. For example, 2 yields values()[1].
     */
    @Override
    @NonNull
    public ConnectorsDetailStatus read(@NonNull ByteBuffer buf) {
        buf.getClass();
        try {
            return ConnectorsDetailStatus.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // An index outside values() is caught and passed with the invalid-enum message to
            // ExceptionUtils2.throwAsRuntime.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ConnectorsDetailStatus) value);
    }

    /**
     * Uses ordinal + 1, so no valid constant is written as 0. This keeps the encoding in line with
     * the 1-based lookup in read.
     */
    public void writeValue(@NonNull ConnectorsDetailStatus value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        buf.putInt(value.ordinal() + 1);
    }

    public FfiConverterTypeConnectorsDetailStatus(int i) {
    }
}
