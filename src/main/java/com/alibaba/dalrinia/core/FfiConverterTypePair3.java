/*
 * Converts a KeyResponse record to and from bytes for the Rust buffer boundary. The record is
 * written as two optional fields back to back: first value, then failure. Each field is sized,
 * read and written by its own optional converter, so a null in either field costs only that
 * converter's own encoding. The lift and lower entry points pass this converter to the shared
 * FfiConverter default helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.KeyResponse;
import android.annotation.NonNull;

public final class FfiConverterTypePair3 implements FfiConverterRustBuffer {
    public FfiConverterTypePair3() {
    }

    /**
     * Shared instance. It keeps no state, so all callers can use it.
     */
    @NonNull
    public static final FfiConverterTypePair3 INSTANCE = new FfiConverterTypePair3(0);

    /**
     * The total is the sum of the two field sizes. For example, if the value part takes 9 bytes
     * and the failure part takes 1, the total is 10.
     */
    public long allocationSize(@NonNull KeyResponse value) {
        return OptionalResponseValueConverter.INSTANCE.computeSize(value.value) + OptionalFailureConverter.INSTANCE.allocationSize(value.failure);
    }

    @NonNull
    public KeyResponse liftValue(@NonNull RustBuffer.ByValue value) {
        return (KeyResponse) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public KeyResponse liftBuffer(@NonNull RustBuffer.ByValue buf) {
        return (KeyResponse) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull KeyResponse value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@NonNull KeyResponse value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public KeyResponse read(@NonNull ByteBuffer buf) {
        // Java evaluates constructor arguments left to right, so value is read before failure.
        // This matches the order write() uses.
        return new KeyResponse(OptionalResponseValueConverter.INSTANCE.read(buf), OptionalFailureConverter.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((KeyResponse) value);
    }

    @Override
    public KeyResponse lift(RustBuffer.ByValue byValue) {
        return (KeyResponse) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public Object liftFfiValue(Object value) {
        return (KeyResponse) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public KeyResponse liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (KeyResponse) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (KeyResponse) value);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((KeyResponse) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((KeyResponse) value, buf);
    }

    /**
     * Field order matters: value is written first, then failure. Swapping these lines without also
     * changing read() would make each field decode as the other.
     */
    public void write(@NonNull KeyResponse value, @NonNull ByteBuffer buf) {
        OptionalResponseValueConverter.INSTANCE.writeValue(value.value, buf);
        OptionalFailureConverter.INSTANCE.writeTo(value.failure, buf);
    }

    /**
     * The int argument is unused. It lets INSTANCE be constructed.
     */
    public FfiConverterTypePair3(int i) {
    }
}
