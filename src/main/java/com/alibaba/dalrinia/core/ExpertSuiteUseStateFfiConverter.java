/*
 * Converts ExpertSuiteUseStateFfi enum constants to and from a 4-byte integer at the native
 * boundary. The typed write puts ordinal()+1 into the buffer, and read subtracts 1 and indexes
 * values(). The untyped overrides cast their argument and either call the typed write or hand this
 * converter to FfiConverter.DefaultImpls for lifting and lowering whole RustBuffers. The size is
 * the same 4 bytes for every constant.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ExpertSuiteUseStateFfiConverter implements com.alibaba.dalrinia.core.FfiConverterRustBuffer {
    @NonNull
    public static final com.alibaba.dalrinia.core.ExpertSuiteUseStateFfiConverter INSTANCE = new com.alibaba.dalrinia.core.ExpertSuiteUseStateFfiConverter(0);
    
    public ExpertSuiteUseStateFfiConverter() {
    }
    
    @java.lang.Override()
    public Object liftBuffer(RustBuffer.ByValue value) {
        return (ExpertSuiteUseStateFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }
    
    @java.lang.Override()
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ExpertSuiteUseStateFfi) value);
    }
    
    @java.lang.Override()
    public void write(Object value, ByteBuffer buf) {
        write((ExpertSuiteUseStateFfi) value, buf);
    }
    
    @java.lang.Override()
    public long allocationSize(Object value) {
        size((ExpertSuiteUseStateFfi) value);
        // The constant 4 mirrors size and the single putInt in write. Any constant occupies the
        // same space.
        return 4L;
    }
    
    @java.lang.Override()
    public Object lift(Object value) {
        return (ExpertSuiteUseStateFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }
    
    @java.lang.Override()
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ExpertSuiteUseStateFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }
    
    /**
     * Enum values are written as a 4-byte ordinal.
     */
    public long size(@NonNull
    com.alibaba.dalrinia.core.ExpertSuiteUseStateFfi value) {
        return 4L;
    }
    
    @NonNull
    public ExpertSuiteUseStateFfi liftValue(@NonNull
    RustBuffer.ByValue value) {
        return (ExpertSuiteUseStateFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }
    
    @NonNull
    public ExpertSuiteUseStateFfi liftValueFromRustBuffer(@NonNull
    RustBuffer.ByValue value) {
        return (ExpertSuiteUseStateFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }
    
    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull
    ExpertSuiteUseStateFfi value) {
        return lowerIntoRustBuffer(value);
    }
    
    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull
    ExpertSuiteUseStateFfi value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }
    
    @java.lang.Override()
    @NonNull
    public com.alibaba.dalrinia.core.ExpertSuiteUseStateFfi read(@NonNull
    java.nio.ByteBuffer buf) {
        // For example, a wire 3 reads values()[2]. A wire 0 would index -1, and a number larger
        // than the constant count would overrun; both raise the exception handled below.
        try {
            // Ordinals on the wire are 1-based.
            return ExpertSuiteUseStateFfi.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // A bad ordinal is passed with its IndexOutOfBoundsException to ExceptionUtils2.raise,
            // and null is returned after that call.
            ExceptionUtils2.raise("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }
    
    @java.lang.Override()
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ExpertSuiteUseStateFfi) value);
    }
    
    public void write(@NonNull
    com.alibaba.dalrinia.core.ExpertSuiteUseStateFfi value, @NonNull
    java.nio.ByteBuffer buf) {
        // Shifted by one to match read: the first constant, ordinal 0, goes out as 1.
        buf.putInt(value.ordinal() + 1);
    }
    
    public ExpertSuiteUseStateFfiConverter(int unused) {
    }
}
