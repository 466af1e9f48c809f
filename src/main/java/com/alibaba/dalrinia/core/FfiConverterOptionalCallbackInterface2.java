/*
 * Encodes a nullable ObjectSupplier callback as an optional RustBuffer value: one tag byte, 0 for
 * absent and 1 for present, followed when present by an eight-byte entry. Writing passes the
 * object to the shared CallbackInterfaces2.callbackConverter. Reading takes those eight bytes back
 * as a long handle and looks it up in that same converter's handleMap, so both directions depend
 * on that one converter. FfiConverter.DefaultImpls calls read, write and allocationSize here for
 * buffer-level lift and lower.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import com.alibaba.dalrinia.core.CallbackInterfaces2;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ObjectSupplier;

public final class FfiConverterOptionalCallbackInterface2 implements FfiConverterRustBuffer {

    @NonNull
    public static final FfiConverterOptionalCallbackInterface2 INSTANCE = new FfiConverterOptionalCallbackInterface2(0);

    public FfiConverterOptionalCallbackInterface2() {
    }

    @Override
    public ObjectSupplier lift(RustBuffer.ByValue rbuf) {
        return (ObjectSupplier) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ObjectSupplier) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeOptional((ObjectSupplier) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return serializedSize((ObjectSupplier) value);
    }

    @Override
    public ObjectSupplier lift(Object value) {
        return (ObjectSupplier) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ObjectSupplier liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (ObjectSupplier) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long serializedSize(@Nullable ObjectSupplier value) {
        if (value == null) {
            return 1L;
        }
        CallbackInterfaces2.callbackConverter.getClass();
        // A present value costs the tag byte plus eight bytes, 9 in total, while null costs only
        // the tag, 1. The getClass call touches the callback converter without using its result.
        return 8 + 1;
    }

    @Nullable
    public ObjectSupplier liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Nullable
    public ObjectSupplier liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable ObjectSupplier value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@Nullable ObjectSupplier value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public ObjectSupplier read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // a leading 0 byte marks an absent value
        if (buf.get() == 0) {
            return null;
        }
        // callbacks are passed as handles into the converter's handle map
        FfiConverterCallbackInterface converter = CallbackInterfaces2.callbackConverter;
        converter.getClass();
        // The handle is the long right after the tag. Whatever the map returns for it is cast to
        // ObjectSupplier, so the object registered under that handle must be of that type.
        long handle = buf.getLong();
        return (ObjectSupplier) converter.handleMap.get(handle);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ObjectSupplier) value);
    }

    public void writeOptional(@Nullable ObjectSupplier value, @NonNull ByteBuffer buf) {
        buf.getClass();
        // Null writes only the 0 tag, which matches the size of 1 and the early return in read.
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        buf.put((byte) 1);
        // Tag 1 goes first and the callback converter writes the rest; read expects a long to
        // follow the tag.
        CallbackInterfaces2.callbackConverter.write(value, buf);
    }

    public FfiConverterOptionalCallbackInterface2(int i) {
    }
}
