/*
 * Converts the ExpertSuiteConnectorHintFfi enum to and from its byte form at the native boundary:
 * a single 4-byte int equal to the constant's ordinal plus one. The untyped FfiConverter overrides
 * cast their argument and forward to the typed methods or to the DefaultImpls helpers. Those
 * helpers move the value through a RustBuffer using read, write and allocationSize. INSTANCE is
 * the shared converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ExpertHintConverter implements FfiConverter {
    @NonNull
    public static final ExpertHintConverter INSTANCE = new ExpertHintConverter(0);
    
    public ExpertHintConverter() {
    }
    
    @Override
    public Object liftBuffer(RustBuffer.ByValue value) {
        return (ExpertSuiteConnectorHintFfi)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }
    
    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ExpertSuiteConnectorHintFfi)o);
    }
    
    @Override
    public void write(Object o, ByteBuffer buf) {
        write((ExpertSuiteConnectorHintFfi)o, buf);
    }
    
    /**
     * Every constant takes 4 bytes, the width of the int that write stores.
     */
    @Override
    public long allocationSize(Object o) {
        allocationSize((ExpertSuiteConnectorHintFfi)o);
        return 4L;
    }
    
    @Override
    public Object lift(Object o) {
        return (ExpertSuiteConnectorHintFfi)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)o);
    }
    
    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ExpertSuiteConnectorHintFfi)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }
    
    /**
     * Fixed size: the encoding carries nothing beyond the 4-byte shifted ordinal.
     */
    public long allocationSize(@NonNull final ExpertSuiteConnectorHintFfi data) {
        long n = 0L;
        final long n2 = n + 4;
        return n2;
    }
    
    @NonNull
    public ExpertSuiteConnectorHintFfi lift(@NonNull final RustBuffer.ByValue value) {
        return (ExpertSuiteConnectorHintFfi)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }
    
    @NonNull
    public ExpertSuiteConnectorHintFfi liftUnchecked(@NonNull final RustBuffer.ByValue rbuf) {
        return (ExpertSuiteConnectorHintFfi)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }
    
    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull final ExpertSuiteConnectorHintFfi value) {
        return lowerIntoRustBuffer(value);
    }
    
    @NonNull
    public RustBuffer.ByValue lowerToValue(@NonNull final ExpertSuiteConnectorHintFfi value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }
    
    @Override
    @NonNull
    public ExpertSuiteConnectorHintFfi read(@NonNull final ByteBuffer buf) {
        try {
            // Undoes write's offset, so a stored 1 maps to the first constant. A stored 0, or a
            // value above the number of constants, indexes outside values() and is rethrown as a
            // runtime error with the message below.
            return ExpertSuiteConnectorHintFfi.values()[buf.getInt() - 1];
        }
        catch (IndexOutOfBoundsException ex) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", ex);
            return null;
        }
    }
    
    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((ExpertSuiteConnectorHintFfi)o);
    }
    
    public void write(@NonNull final ExpertSuiteConnectorHintFfi value, @NonNull final ByteBuffer buf) {
        // Shifts the ordinal by one, so the first constant is written as 1 and never as 0.
        buf.putInt(value.ordinal() + 1);
    }
    
    public ExpertHintConverter(int i) {
    }
}
