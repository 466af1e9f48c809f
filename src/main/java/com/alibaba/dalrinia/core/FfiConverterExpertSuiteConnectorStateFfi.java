/*
 * Encodes the ExpertSuiteConnectorStateFfi enum as a single 4-byte int equal to the constant's
 * ordinal plus one, and decodes it the same way. The Object-typed overloads cast and delegate, so
 * a value of the wrong type fails with ClassCastException. Because the encoding depends on
 * declaration order, reordering or inserting enum constants changes what every existing value maps
 * to.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterExpertSuiteConnectorStateFfi implements FfiConverter {
    @NonNull
    public static final FfiConverterExpertSuiteConnectorStateFfi instance = new FfiConverterExpertSuiteConnectorStateFfi(0);

    public FfiConverterExpertSuiteConnectorStateFfi() {
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (ExpertSuiteConnectorStateFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ExpertSuiteConnectorStateFfi) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ExpertSuiteConnectorStateFfi) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // sizeOf is called only for its null check. Every value takes exactly 4 bytes.
        sizeOf((ExpertSuiteConnectorStateFfi) value);
        return 4L;
    }

    @Override
    public Object liftFfi(Object value) {
        return (ExpertSuiteConnectorStateFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ExpertSuiteConnectorStateFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long sizeOf(@NonNull ExpertSuiteConnectorStateFfi value) {
        value.getClass();
        return 4L;
    }

    @NonNull
    public ExpertSuiteConnectorStateFfi liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ExpertSuiteConnectorStateFfi liftRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ExpertSuiteConnectorStateFfi value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRustBuffer(@NonNull ExpertSuiteConnectorStateFfi value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ExpertSuiteConnectorStateFfi read(@NonNull ByteBuffer buf) {
        buf.getClass();
        try {
            // Subtracts 1 to undo the offset: an int of 1 selects values()[0]. A read of 0 or of
            // any value past the last constant throws an index exception, which is rethrown as a
            // runtime error with the given message.
            return ExpertSuiteConnectorStateFfi.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ExpertSuiteConnectorStateFfi) value);
    }

    public void write(@NonNull ExpertSuiteConnectorStateFfi value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // The offset means the first constant is written as 1 and never as 0.
        buf.putInt(value.ordinal() + 1);
    }

    public FfiConverterExpertSuiteConnectorStateFfi(int flags) {
    }
}
