/*
 * Converts SkillMarketBridge objects to and from a raw native pointer. lower takes a pointer from
 * clonePointer, and writeTo stores its address as one 8-byte long. read takes the next long, wraps
 * it in a new Pointer and constructs a new SkillMarketBridge around it. The RustBuffer methods
 * pass this converter to FfiConverter.DefaultImpls, and allocationSize is a fixed 8 bytes.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class ObjectHandleConverter6 implements FfiConverter {
    @NonNull
    public static final ObjectHandleConverter6 INSTANCE = new ObjectHandleConverter6(0);

    public ObjectHandleConverter6() {
    }

    @Override
    public long allocationSize(Object value) {
        // The cast rejects non-SkillMarketBridge values with ClassCastException; the size returned
        // is 8 regardless.
        sizeOf((SkillMarketBridge) value);
        return 8L;
    }

    @NonNull
    public Pointer lower(@NonNull SkillMarketBridge value) {
        // Each call asks the object for a pointer through clonePointer, and writeTo relies on this
        // for the address it stores.
        return value.clonePointer();
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SkillMarketBridge) value);
    }

    @NonNull
    public SkillMarketBridge liftPointer(@NonNull Pointer pointer) {
        return new SkillMarketBridge(pointer);
    }

    @Override
    public SkillMarketBridge liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (SkillMarketBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public Object liftFfi(Object value) {
        return liftPointer((Pointer) value);
    }

    // A handle is stored as a single 8-byte pointer.
    public long sizeOf(@NonNull SkillMarketBridge value) {
        return 8L;
    }

    @NonNull
    public SkillMarketBridge liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull SkillMarketBridge value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeTo((SkillMarketBridge) value, buf);
    }

    @Override
    public Object lower(Object value) {
        return lower((SkillMarketBridge) value);
    }

    @Override
    @NonNull
    public SkillMarketBridge read(@NonNull ByteBuffer buf) {
        // Reads exactly the 8 bytes writeTo produced, keeping later reads from the same buffer
        // aligned.
        return liftPointer(new Pointer(buf.getLong()));
    }

    public void writeTo(@NonNull SkillMarketBridge value, @NonNull ByteBuffer buf) {
        // For example, a pointer at address 0x2000 is stored as the long 8192.
        buf.putLong(Pointer.nativeValue(lower(value)));
    }

    public ObjectHandleConverter6(int i) {
    }
}
