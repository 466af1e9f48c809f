package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import unnamed.NonNull3;

/**
 * Moves ExpertSuiteUseStateFfi through a byte buffer as a 4-byte int holding ordinal + 1.
 */
public final class ExpertSuiteUseStateFfiConverter implements com.alibaba.dalrinia.core.FfiConverterRustBuffer {
    @NonNull3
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
        // Every constant takes the same 4 bytes, so the size does not depend on the value passed.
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
    public long size(@NonNull3
    com.alibaba.dalrinia.core.ExpertSuiteUseStateFfi value) {
        return 4L;
    }
    
    @NonNull3
    public ExpertSuiteUseStateFfi liftValue(@NonNull3
    RustBuffer.ByValue value) {
        return (ExpertSuiteUseStateFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }
    
    @NonNull3
    public ExpertSuiteUseStateFfi liftValueFromRustBuffer(@NonNull3
    RustBuffer.ByValue value) {
        return (ExpertSuiteUseStateFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }
    
    @NonNull3
    public RustBuffer.ByValue lowerValue(@NonNull3
    ExpertSuiteUseStateFfi value) {
        return lowerIntoRustBuffer(value);
    }
    
    @NonNull3
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull3
    ExpertSuiteUseStateFfi value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }
    
    @java.lang.Override()
    @NonNull3
    public com.alibaba.dalrinia.core.ExpertSuiteUseStateFfi read(@NonNull3
    java.nio.ByteBuffer buf) {
        // A wire value of 0, a negative value, or one above the constant count gives an
        // out-of-range index, which ends in the raise below. The 4 bytes are consumed either way.
        try {
            // Ordinals on the wire are 1-based.
            return ExpertSuiteUseStateFfi.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.raise("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }
    
    @java.lang.Override()
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ExpertSuiteUseStateFfi) value);
    }
    
    public void write(@NonNull3
    com.alibaba.dalrinia.core.ExpertSuiteUseStateFfi value, @NonNull3
    java.nio.ByteBuffer buf) {
        // The first constant is written as 1, mirroring the - 1 in read(). Reordering or inserting
        // constants shifts the wire numbers.
        buf.putInt(value.ordinal() + 1);
    }
    
    public ExpertSuiteUseStateFfiConverter(int unused) {
    }
}
