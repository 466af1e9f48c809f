/*
 * Converts an AuthResponse record to and from RustBuffer bytes as two optional fields written back
 * to back: the entry through OptionalFileEntryConverter, then the payload through
 * OptionalPayloadConverter. The record adds no tag or count of its own, so its size is just the
 * sum of the two field sizes. write and read must keep the entry-then-payload order. The
 * Object-typed methods cast and forward, and lift and lower go through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.AuthResponse;
import android.annotation.NonNull;

public final class PairRecordConverter5 implements FfiConverterRustBuffer {
    @NonNull
    public static final PairRecordConverter5 INSTANCE = new PairRecordConverter5(0);

    public PairRecordConverter5() {}

    @Override
    public AuthResponse lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(
                this,
                (AuthResponse) obj);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((AuthResponse) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((AuthResponse) obj, byteBuffer);
    }


    @Override
    public AuthResponse liftFfi(Object rustValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) rustValue);
    }

    @Override
    public AuthResponse liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public AuthResponse liftValueFromRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (AuthResponse) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    // Lower this value for passing into Rust
    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((AuthResponse) value);
    }

    public long allocationSize(@NonNull AuthResponse value) {
        // The total is the entry size plus the payload size. For example, if the entry needs 1
        // byte and the payload 9, the result is 10.
        long sum = OptionalFileEntryConverter.INSTANCE.allocationSize(value.entry);
        return sum + OptionalPayloadConverter.INSTANCE.allocationSize(value.payload);
    }

    public void write(@NonNull AuthResponse value, @NonNull ByteBuffer buffer) {
        // The entry is written before the payload, matching the order in which read consumes them.
        OptionalFileEntryConverter.INSTANCE.write(value.entry, buffer);
        OptionalPayloadConverter.INSTANCE.write(value.payload, buffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull AuthResponse v) {
        return lowerToRustBuffer(v);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull AuthResponse v) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, v);
    }

    @NonNull
    public AuthResponse liftValue(@NonNull RustBuffer.ByValue buf) {
        return (AuthResponse) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    @NonNull
    public AuthResponse read(@NonNull ByteBuffer byteBuffer) {
        // Constructor arguments are evaluated left to right, so the entry is decoded before the
        // payload, exactly as write laid them out.
        return new AuthResponse(
                OptionalFileEntryConverter.INSTANCE.read(byteBuffer),
                OptionalPayloadConverter.INSTANCE.read(byteBuffer)
        );
    }

    /**
     * This is the constructor INSTANCE is built with; its argument is ignored.
     */
    public PairRecordConverter5(int i) {}
}
