/*
 * Converts ChatModelCostTier enum constants to and from one 4-byte int holding the ordinal plus
 * one. write and read move the bytes, and allocationSize reports the fixed 4 bytes. The typed lift
 * and lower entry points, and the short-named a, b, e and f, cast and hand off to
 * FfiConverter.DefaultImpls. The untyped overrides cast to ChatModelCostTier and forward to the
 * typed overloads, so a value of another type fails with ClassCastException.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterConnectorOrigin implements FfiConverter {
    /**
     * Single shared instance passed to the DefaultImpls helpers; the class has no instance fields,
     * so one object can serve every caller.
     */
    @NonNull
    public static final FfiConverterConnectorOrigin INSTANCE = new FfiConverterConnectorOrigin(0);

    public FfiConverterConnectorOrigin() {
    }

    public Object a(RustBuffer.ByValue value) {
        return (ConnectorOrigin) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public RustBuffer.ByValue b(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConnectorOrigin) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ConnectorOrigin) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // The typed overload runs only for its null check; the result is the constant 4 either
        // way.
        allocationSize((ConnectorOrigin) value);
        return 4L;
    }

    public Object e(Object value) {
        return (ConnectorOrigin) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    public Object f(RustBuffer.ByValue value) {
        return (ConnectorOrigin) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull ConnectorOrigin value) {
        // getClass() throws NullPointerException on a null value, and that is the only check;
        // every constant takes the same 4 bytes.
        value.getClass();
        return 4L;
    }

    @NonNull
    public ConnectorOrigin lift(@NonNull RustBuffer.ByValue value) {
        return (ConnectorOrigin) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ConnectorOrigin liftFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (ConnectorOrigin) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull ConnectorOrigin value) {
        // Goes through b, which casts and reaches the same DefaultImpls.lowerIntoRustBuffer call
        // that lowerIntoRustBuffer makes directly.
        return b(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ConnectorOrigin value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ConnectorOrigin read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Values are encoded as 1-based ordinals.
        try {
            // Example: a stored 1 reads back values()[0]. A stored 0 gives index -1, and a number
            // above the constant count runs past the array; both end in the catch. A buffer with
            // fewer than 4 bytes left makes getInt throw BufferUnderflowException, which this
            // catch does not handle.
            return ConnectorOrigin.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            // Java needs a return on this path; null comes back only if throwAsRuntime returns
            // normally.
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return b((ConnectorOrigin) value);
    }

    public void write(@NonNull ConnectorOrigin value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // Mirror of read: ordinal 0 goes out as 1. Reordering or inserting ConnectorOrigin
        // constants changes the number each constant maps to on both sides.
        buf.putInt(value.ordinal() + 1);
    }

    public FfiConverterConnectorOrigin(int i) {
    }
}
