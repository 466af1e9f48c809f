/*
 * Converts LocalFileOfficePhase enum values to and from a fixed four-byte integer for the FFI
 * layer. writeValue stores the constant's ordinal plus one with putInt, and read reverses that by
 * subtracting one and indexing values(). The Object-typed overrides cast their argument and
 * forward either to these typed methods or to FfiConverter.DefaultImpls, and INSTANCE is the
 * shared converter. Because the stored number is tied to declaration order, reordering or
 * inserting constants changes what every previously written value decodes to.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class LocalFileOfficePhaseConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final LocalFileOfficePhaseConverter INSTANCE = new LocalFileOfficePhaseConverter(0);

    public LocalFileOfficePhaseConverter() {}

    @Override
    public Object liftRustBuffer(RustBuffer.ByValue runtime) {
        return (LocalFileOfficePhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, runtime);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LocalFileOfficePhase) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        writeValue((LocalFileOfficePhase) o, buf);
    }

    @Override
    public long allocationSize(Object o) {
        sizeOf((LocalFileOfficePhase) o);
        // Every constant is written by a single putInt, so the size is always 4 bytes whatever the
        // value, the same figure sizeOf returns.
        return 4L;
    }

    @Override
    public LocalFileOfficePhase lift(Object o) {
        return (LocalFileOfficePhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public LocalFileOfficePhase liftFromRustBuffer(RustBuffer.ByValue buf) {
        return (LocalFileOfficePhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public long sizeOf(@NonNull LocalFileOfficePhase localFileOfficePhase) {
        return 0 + 4;
    }

    @NonNull
    public LocalFileOfficePhase liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (LocalFileOfficePhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public LocalFileOfficePhase liftFromBufferChecked(@NonNull RustBuffer.ByValue buf) {
        return (LocalFileOfficePhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull LocalFileOfficePhase localFileOfficePhase) {
        return lowerIntoRustBuffer(localFileOfficePhase);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull LocalFileOfficePhase localFileOfficePhase) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, localFileOfficePhase);
    }

    @Override
    @NonNull
    public LocalFileOfficePhase read(@NonNull ByteBuffer buf) {
        // Enum values are encoded as 1-based ordinals.
        try {
            // Example: a stored 1 gives values()[0] and a stored 3 gives values()[2]. A stored 0
            // gives index -1, and a number above the constant count runs past the array; both
            // throw an IndexOutOfBoundsException subclass and land in the catch.
            return LocalFileOfficePhase.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            // Runs only if throwAsRuntime returns normally.
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((LocalFileOfficePhase) o);
    }

    public void writeValue(@NonNull LocalFileOfficePhase localFileOfficePhase, @NonNull ByteBuffer buf) {
        // The +1 keeps the encoding 1-based, so the first constant (ordinal 0) is written as 1,
        // and read subtracts the same one.
        buf.putInt(localFileOfficePhase.ordinal() + 1);
    }

    public LocalFileOfficePhaseConverter(int unused) {}
}
