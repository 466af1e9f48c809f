/*
 * Encodes a nullable AvailableCredits for the native boundary as a one-byte presence tag, followed
 * by the value in PairRecordConverter2's format when it is present. write, read and allocationSize
 * all keep to this layout. The untyped overrides cast and forward to the typed methods or to the
 * DefaultImpls RustBuffer helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.AvailableCredits;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalConverter2 implements FfiConverter {
    @NonNull
    public static final OptionalConverter2 INSTANCE = new OptionalConverter2(0);
    
    public OptionalConverter2() {
    }
    
    @Override
    public Object liftBuffer(RustBuffer.ByValue value) {
        return (AvailableCredits)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }
    
    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AvailableCredits)o);
    }
    
    @Override
    public void write(Object o, ByteBuffer buf) {
        write((AvailableCredits)o, buf);
    }
    
    @Override
    public long allocationSize(Object o) {
        return allocationSize((AvailableCredits)o);
    }
    
    @Override
    public Object lift(Object o) {
        return (AvailableCredits)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)o);
    }
    
    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (AvailableCredits)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }
    
    public long allocationSize(@Nullable final AvailableCredits data) {
        // Example: null needs 1 byte; a value needs 1 byte plus whatever PairRecordConverter2
        // reports for it.
        long n = 0L + 1;
        if (data == null) {
            return n;
        }
        n += PairRecordConverter2.INSTANCE.allocationSize(data);
        return n;
    }
    
    @Nullable
    public AvailableCredits lift(@NonNull final RustBuffer.ByValue value) {
        return (AvailableCredits)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }
    
    @Nullable
    public AvailableCredits liftUnchecked(@NonNull final RustBuffer.ByValue rbuf) {
        return (AvailableCredits)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }
    
    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@Nullable final AvailableCredits value) {
        return lowerIntoRustBuffer(value);
    }
    
    @NonNull
    public RustBuffer.ByValue lowerToValue(@Nullable final AvailableCredits value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }
    
    @Override
    @Nullable
    public AvailableCredits read(@NonNull final ByteBuffer buf) {
        // Tag 0 means null. Any other tag byte counts as present, and the payload is read next.
        if (buf.get() == 0) {
            return null;
        }
        return PairRecordConverter2.INSTANCE.read(buf);
    }
    
    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((AvailableCredits)o);
    }
    
    public void write(@Nullable final AvailableCredits value, @NonNull final ByteBuffer buf) {
        // Writes tag 0 alone for null, otherwise tag 1 followed by the payload, matching read's
        // check.
        if (value == null) {
            buf.put((byte)0);
            return;
        }
        buf.put((byte)1);
        PairRecordConverter2.INSTANCE.write(value, buf);
    }
    
    public OptionalConverter2(int i) {
    }
}
