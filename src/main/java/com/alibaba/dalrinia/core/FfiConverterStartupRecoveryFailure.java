/*
 * Encodes the StartupRecoveryFailure enum as a 4-byte integer for the Rust side and decodes it
 * back. writeValue sends the ordinal plus one, and read subtracts one before looking up values().
 * Reordering or inserting constants changes what each number means on both sides. Whole-buffer
 * lifting and lowering, liftFfi and lower among them, go through FfiConverter.DefaultImpls with
 * this converter passed in.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterStartupRecoveryFailure implements FfiConverter {
    @NonNull

    public static final FfiConverterStartupRecoveryFailure INSTANCE = new FfiConverterStartupRecoveryFailure(0);

    public FfiConverterStartupRecoveryFailure() {
    }

    @Override
    public StartupRecoveryFailure lift(RustBuffer.ByValue rustBuffer) {
        return (StartupRecoveryFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    @NonNull
    public StartupRecoveryFailure liftValue(@NonNull RustBuffer.ByValue rustBuffer) {

        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);

    }
    @NonNull
    @Override
    public StartupRecoveryFailure read(@NonNull ByteBuffer buf) {

        // enum values are written as 1-based ordinals
        try {
            // Example: a received 2 maps to values()[1], the second constant. A 0, a negative
            // number or one past the last constant raises an index error handled below.
            return StartupRecoveryFailure.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException exception) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", exception);
            // After the failure is reported through ExceptionUtils2.throwAsRuntime, the null
            // return only keeps Java's definite-return rule satisfied.
            return null;
        }
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull StartupRecoveryFailure v) {
        return this.lowerToRustBuffer(v);

    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object buf) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (StartupRecoveryFailure) buf);
    }

    public void writeValue(@NonNull StartupRecoveryFailure value, @NonNull ByteBuffer buf) {
        // Example: ordinal 0 is written as 1, keeping the code in step with the minus one in read.
        buf.putInt(value.ordinal() + 1);

    }

    @Override
    public void write(Object buf, ByteBuffer byteBuffer) {

        this.writeValue((StartupRecoveryFailure) buf, byteBuffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToBuffer(@NonNull StartupRecoveryFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);

    }

    public long allocationSizeOf(@NonNull StartupRecoveryFailure value) {
        // Each constant occupies one int, so the size is the same for every value.
        return 4L;

    }

    @Override
    public long allocationSize(Object buf) {
        return allocationSizeOf((StartupRecoveryFailure) buf);
    }

    @Override
    public Object liftFfi(Object ffiObject) {
        // This enum's raw FFI value is a RustBuffer.ByValue, which is lifted as a whole buffer.
        return liftValue((RustBuffer.ByValue) ffiObject);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue rustBuffer) {
        return liftValueFromBuffer(rustBuffer);
    }

    @NonNull
    public StartupRecoveryFailure liftValueFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        // Lowering yields a complete RustBuffer through lowerValue and lowerToRustBuffer.
        return this.lowerValue((StartupRecoveryFailure) value);
    }

    public FfiConverterStartupRecoveryFailure(int i) {
    }
}
