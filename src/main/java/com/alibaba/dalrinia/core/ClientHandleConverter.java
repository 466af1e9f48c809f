/*
 * Converts AboutBridge objects to and from a raw native pointer. lower asks the object for a
 * pointer through clonePointer. writeTo stores that pointer's address as one 8-byte long. read
 * takes the next long, wraps it in a new Pointer and builds a new AboutBridge around it. The
 * RustBuffer entry points pass this converter to FfiConverter.DefaultImpls, and allocationSize
 * reports a fixed 8 bytes.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class ClientHandleConverter implements FfiConverter {
    @NonNull
    public static final ClientHandleConverter INSTANCE = new ClientHandleConverter(0);

    public ClientHandleConverter() {
    }

    @Override
    public long allocationSize(Object value) {
        // The cast throws ClassCastException for anything that is not an AboutBridge; sizeOf's
        // result is 8 either way, the same as the return below.
        sizeOf((AboutBridge) value);
        return 8L;
    }

    @NonNull
    public Pointer lower(@NonNull AboutBridge value) {
        // Each call takes a pointer from clonePointer, and writeTo relies on that pointer for the
        // address it stores.
        return value.clonePointer();
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AboutBridge) value);
    }

    @NonNull
    public AboutBridge liftPointer(@NonNull Pointer pointer) {
        return new AboutBridge(pointer);
    }

    @Override
    public AboutBridge liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (AboutBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public Object liftFfi(Object value) {
        return liftPointer((Pointer) value);
    }

    // A handle is stored as a single 8-byte pointer.
    public long sizeOf(@NonNull AboutBridge value) {
        return 8L;
    }

    @NonNull
    public AboutBridge liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull AboutBridge value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeTo((AboutBridge) value, buf);
    }

    @Override
    public Object lower(Object value) {
        return lower((AboutBridge) value);
    }

    @Override
    @NonNull
    public AboutBridge read(@NonNull ByteBuffer buf) {
        // Consumes exactly the 8 bytes writeTo puts, so whatever follows in the buffer starts at
        // the right position.
        return liftPointer(new Pointer(buf.getLong()));
    }

    public void writeTo(@NonNull AboutBridge value, @NonNull ByteBuffer buf) {
        // Pointer.nativeValue yields the raw address as a long; for example, address 0x1000 is
        // written as the 8-byte value 4096.
        buf.putLong(Pointer.nativeValue(lower(value)));
    }

    public ClientHandleConverter(int i) {
    }
}
