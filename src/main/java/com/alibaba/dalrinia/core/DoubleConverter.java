/*
 * Converts doubles for the FFI layer. Across a direct call they pass as boxed Double values.
 * Inside a buffer they take a fixed 8 bytes, written with putDouble and read with getDouble in the
 * buffer's byte order. The Object overrides accept any Number and use its doubleValue.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class DoubleConverter implements FfiConverter {

    @NonNull
    public static final DoubleConverter INSTANCE = new DoubleConverter(0);

    public DoubleConverter() {
    }

    public DoubleConverter(int i) {
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return lowerToRustBufferTyped(((Number) obj).doubleValue());
    }

    @Override
    public void write(Object obj, ByteBuffer buffer) {
        write(((Number) obj).doubleValue(), buffer);
    }

    @Override
    public long allocationSize(Object $this$allocationSize) {
        return allocationSizeOf(((Number) $this$allocationSize).doubleValue());
    }

    @Override
    public Object liftFfi(Object obj) {
        // Any Number is accepted, so an Integer 3 lifts to 3.0.
        return ((Number) obj).doubleValue();
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (Double) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long allocationSizeOf(double value) {
        // The parameter is unused because every double occupies 8 bytes.
        return 8L;
    }

    @NonNull
    public Double boxDouble(double $this$boxDouble) {
        // boxDouble and boxDoubleCopy are identical: both box through Double.valueOf.
        return Double.valueOf($this$boxDouble);
    }

    @NonNull
    public Double liftFromRustBufferTyped(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public Double boxDoubleCopy(double $this$boxDoubleCopy) {
        return Double.valueOf($this$boxDoubleCopy);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBufferTyped(double value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull
    @Override
    public Double read(@NonNull final ByteBuffer buf) {
        return buf.getDouble();
    }

    @Override
    public Double lower(Object obj) {
        // lower returns a boxed Double rather than a RustBuffer, unlike lowerToRustBuffer, which
        // goes through the buffer path.
        return boxDoubleCopy(((Number) obj).doubleValue());
    }

    public void write(double value, @NonNull final ByteBuffer buf) {
        buf.putDouble(value);
    }
}
