/*
 * Converts AnalyticsEventSourceBridge objects to and from their native pointer form for calls
 * across the Rust boundary. A value can pass directly as a JNA Pointer through lower and
 * liftPointer, or inside a byte buffer as a 64-bit address through writeValue and read. The
 * RustBuffer entry points pass this converter to FfiConverter.DefaultImpls. The class keeps no
 * fields, so the shared INSTANCE can serve every caller.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class FfiConverterObjectHandle3 implements FfiConverter {
    @NonNull

    public static final FfiConverterObjectHandle3 INSTANCE = new FfiConverterObjectHandle3(0);

    public FfiConverterObjectHandle3() {
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object buf) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AnalyticsEventSourceBridge) buf);
    }

    // the handle is serialized as its raw 8-byte native address
    public void writeValue(@NonNull AnalyticsEventSourceBridge value, @NonNull ByteBuffer buf) {
        // The address comes from uniffiCloneHandle, the same call lower makes, so the buffer path
        // and the direct path get the handle the same way.
        buf.putLong(Pointer.nativeValue(value.uniffiCloneHandle()));

    }

    @Override
    public void write(Object buf, ByteBuffer byteBuffer) {

        this.writeValue((AnalyticsEventSourceBridge) buf, byteBuffer);
    }
    @NonNull
    @Override
    public AnalyticsEventSourceBridge read(@NonNull ByteBuffer buf) {

        // Reads exactly the 8 bytes writeValue put, which keeps the buffer position aligned for
        // whatever follows. Each call builds a new wrapper around the pointer.
        return new AnalyticsEventSourceBridge(new Pointer(buf.getLong()));
    }

    public long allocationSizeOf(@NonNull AnalyticsEventSourceBridge value) {
        // The size is fixed whatever the value, because writeValue does a single putLong.
        return 8L;

    }

    @Override
    public long allocationSize(Object buf) {
        return allocationSizeOf((AnalyticsEventSourceBridge) buf);
    }

    @Override
    public Object liftFfi(Object ffiObject) {
        // For this type the raw FFI value is a Pointer rather than a RustBuffer, so no buffer
        // parsing happens here.
        return liftPointer((Pointer) ffiObject);
    }

    @NonNull
    public AnalyticsEventSourceBridge liftPointer(@NonNull Pointer pointer) {
        return new AnalyticsEventSourceBridge(pointer);
    }

    @Override
    public AnalyticsEventSourceBridge liftFromRustBuffer(RustBuffer.ByValue rustBuffer) {
        return (AnalyticsEventSourceBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    @NonNull
    public Pointer lower(@NonNull AnalyticsEventSourceBridge value) {
        return value.uniffiCloneHandle();
    }

    @NonNull
    public AnalyticsEventSourceBridge liftValueFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToBuffer(@NonNull AnalyticsEventSourceBridge value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public Object lower(Object value) {
        return this.lower((AnalyticsEventSourceBridge) value);
    }

    /**
     * The int argument is ignored. INSTANCE is created through this constructor.
     */
    public FfiConverterObjectHandle3(int i) {
    }
}
