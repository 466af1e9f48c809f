/*
 * Moves KeyValueStorageBridge objects across the native boundary as raw pointers rather than as
 * serialized fields. Lowered directly, a bridge becomes the pointer returned by its clonePointer;
 * inside a RustBuffer, it is written as the eight-byte native address of such a clone. Both
 * liftPointer and read wrap an incoming address in a new KeyValueStorageBridge. No state is kept,
 * so the shared INSTANCE serves every call.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class FfiConverterPointerHandle4 implements FfiConverter {

    @NonNull
    public static final FfiConverterPointerHandle4 INSTANCE = new FfiConverterPointerHandle4(0);

    public FfiConverterPointerHandle4() {
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (KeyValueStorageBridge) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writePointer((KeyValueStorageBridge) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        serializedSize((KeyValueStorageBridge) value);
        // Each bridge takes eight bytes in a buffer, one long for the address, whatever the
        // object; serializedSize is called for its null check.
        return 8L;
    }

    @Override
    public Object lift(Object value) {
        return liftPointer((Pointer) value);
    }

    @Override
    public KeyValueStorageBridge liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (KeyValueStorageBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long serializedSize(@NonNull KeyValueStorageBridge value) {
        value.getClass();
        return 8L;
    }

    @NonNull
    public KeyValueStorageBridge liftPointer(@NonNull Pointer value) {
        value.getClass();
        // Every lift builds a new wrapper around the given pointer, so two lifts of the same
        // address give two distinct objects.
        return new KeyValueStorageBridge(value);
    }

    @NonNull
    public KeyValueStorageBridge liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public Pointer lower(@NonNull KeyValueStorageBridge value) {
        value.getClass();
        // Lowering hands out the result of clonePointer rather than a stored pointer, and
        // writePointer uses the same call.
        return value.clonePointer();
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull KeyValueStorageBridge value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public KeyValueStorageBridge read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // the object travels as its raw native address
        // The address is wrapped as read. A zero address is not checked here.
        return new KeyValueStorageBridge(new Pointer(buf.getLong()));
    }

    @Override
    public Object lower(Object value) {
        return lower((KeyValueStorageBridge) value);
    }

    public void writePointer(@NonNull KeyValueStorageBridge value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // Writes the clone's address as a long, the eight bytes that read turns back into a
        // Pointer.
        buf.putLong(Pointer.nativeValue(value.clonePointer()));
    }

    public FfiConverterPointerHandle4(int i) {
    }
}
