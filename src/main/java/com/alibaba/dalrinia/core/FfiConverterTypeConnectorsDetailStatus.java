package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import unnamed.NonNull3;

/**
 * ConnectorsDetailStatus is encoded as a 4-byte int, ordinal plus one. The numbering depends only
 * on declaration order, which must therefore stay the same on both sides.
 */
public final class FfiConverterTypeConnectorsDetailStatus implements FfiConverter {
    @NonNull3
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

    @Override
    public long allocationSize(Object obj) {
        // All constants occupy 4 bytes, so only the cast and the null check matter here and the
        // returned size is dropped.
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

    public long serializedSize(@NonNull3 ConnectorsDetailStatus value) {
        value.getClass();
        return 4L;
    }

    @NonNull3
    public ConnectorsDetailStatus liftValue(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public ConnectorsDetailStatus liftValueAlt(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerValue(@NonNull3 ConnectorsDetailStatus value) {
        return lowerToRustBuffer(value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerValueDirect(@NonNull3 ConnectorsDetailStatus value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull3
    public ConnectorsDetailStatus read(@NonNull3 ByteBuffer buf) {
        buf.getClass();
        try {
            // Values are 1-based on the wire. Anything that maps outside the constant array, such
            // as 0 or a negative number, is turned into a runtime failure.
            return ConnectorsDetailStatus.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ConnectorsDetailStatus) value);
    }

    public void writeValue(@NonNull3 ConnectorsDetailStatus value, @NonNull3 ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // Example: ordinal 1 is written as 2.
        buf.putInt(value.ordinal() + 1);
    }

    public FfiConverterTypeConnectorsDetailStatus(int i) {
    }
}
