/*
 * Converts ConnectorsDetailOperation enum values to and from a fixed four-byte integer in a
 * ByteBuffer, written as the ordinal plus one. writeValue and read define the wire form. The lift
 * and lower methods pass this converter to FfiConverter.DefaultImpls, which handles the RustBuffer
 * values. The Object-typed interface methods cast their argument and forward to the typed ones, so
 * an argument of any other type fails with ClassCastException.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ConnectorsDetailOperationConverter implements FfiConverter {

    @NonNull
    public static final ConnectorsDetailOperationConverter INSTANCE = new ConnectorsDetailOperationConverter(0);

    public ConnectorsDetailOperationConverter() {
    }

    @Override
    public ConnectorsDetailOperation lift(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConnectorsDetailOperation) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((ConnectorsDetailOperation) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        sizeOf((ConnectorsDetailOperation) value);
        // Every constant takes the same four bytes, so sizeOf is called only for its null check
        // and its result is not used.
        return 4L;
    }

    @Override
    public ConnectorsDetailOperation liftFfi(Object o) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ConnectorsDetailOperation liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    @NonNull
    public ConnectorsDetailOperation read(@NonNull ByteBuffer buf) {
        // Ordinals are written 1-based
        int index = buf.getInt() - 1;
        // A stored 1 gives index 0 and the first constant. A stored 0 becomes -1, and a value
        // above the constant count also falls outside values(); either case lands in the catch.
        try {
            return ConnectorsDetailOperation.values()[index];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    public long sizeOf(@NonNull ConnectorsDetailOperation value) {
        value.getClass();
        return 4L;
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((ConnectorsDetailOperation) o);
    }

    @NonNull
    public ConnectorsDetailOperation liftValue(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public ConnectorsDetailOperation liftValueAlt(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull ConnectorsDetailOperation value) {
        return lowerToRustBuffer((Object) value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull ConnectorsDetailOperation value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public void writeValue(@NonNull ConnectorsDetailOperation value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // Example: the constant with ordinal 2 is written as 3, which read turns back into index
        // 2.
        buf.putInt(value.ordinal() + 1);
    }

    public ConnectorsDetailOperationConverter(int unused) {
    }
}
