/*
 * Encodes a nullable ExpertSuiteFailureFfi as a presence byte followed, when non-null, by what
 * ExpertSuiteFailureFfiConverter writes. Null becomes a single 0 byte, and a value becomes 1 plus
 * the inner bytes. read reverses this by checking the first byte before delegating. allocationSize
 * reports 1 for null and a fixed 5 otherwise. Every lift and lower path delegates to
 * FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalFailureConverter implements FfiConverter {
    /**
     * Shared stateless instance created by the int constructor, whose argument does nothing.
     */
    public static final @NonNull OptionalFailureConverter INSTANCE = new OptionalFailureConverter(0);

    public OptionalFailureConverter() {}

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ExpertSuiteFailureFfi) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        // Casting routes the call to the nullable-typed write below rather than back into this
        // method.
        write((ExpertSuiteFailureFfi) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ExpertSuiteFailureFfi) value);
    }

    @Override
    public Object liftRaw(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@Nullable ExpertSuiteFailureFfi value) {
        if (value == null) {
            // Only the tag byte is written for null, so the size is 1.
            return 1L;
        }
        ExpertSuiteFailureFfiConverter.INSTANCE.getClass();
        // 5 is one tag byte plus four for the inner value. The getClass result on the inner
        // INSTANCE is not used.
        return 5L;
    }

    public @Nullable ExpertSuiteFailureFfi liftValue(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @Nullable ExpertSuiteFailureFfi liftValueFromRustBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @NonNull RustBuffer.ByValue lowerValue(@Nullable ExpertSuiteFailureFfi value) {
        return lowerIntoRustBuffer(value);
    }

    public @NonNull RustBuffer.ByValue lowerValueIntoRustBuffer(@Nullable ExpertSuiteFailureFfi value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    // A leading zero byte marks an absent value.
    @Override
    public @Nullable ExpertSuiteFailureFfi read(@NonNull ByteBuffer buf) {
        // The tag is read unconditionally, and every nonzero value means present.
        if (buf.get() == 0) {
            return null;
        }
        return ExpertSuiteFailureFfiConverter.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ExpertSuiteFailureFfi) value);
    }

    public void write(@Nullable ExpertSuiteFailureFfi value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            // Writing the tag before the inner bytes mirrors read, which checks the tag first.
            ExpertSuiteFailureFfiConverter.INSTANCE.write(value, buf);
        }
    }

    /**
     * The parameter is unused; it only gives INSTANCE its own constructor signature.
     */
    public OptionalFailureConverter(int i) {}
}
