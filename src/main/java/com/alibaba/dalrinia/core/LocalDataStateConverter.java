/*
 * Maps a LocalDataState enum constant to a four-byte int equal to its ordinal plus one, and maps
 * that int back through LocalDataState.values(). The size is fixed at 4 regardless of the
 * constant. Lift and lower requests all reach FfiConverter.DefaultImpls with this converter. The
 * encoding depends on declaration order, so moving constants in LocalDataState changes how stored
 * or incoming numbers decode.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class LocalDataStateConverter implements FfiConverter {
    /**
     * Single stateless instance built with the int constructor; its argument has no effect.
     */
    public static final @NonNull LocalDataStateConverter INSTANCE = new LocalDataStateConverter(0);

    public LocalDataStateConverter() {}

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LocalDataState) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        // Casting makes Java pick the typed write overload instead of re-entering this one.
        write((LocalDataState) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // The discarded call only performs the cast, which rejects a non-LocalDataState with
        // ClassCastException. The size is always 4 bytes.
        allocationSize((LocalDataState) value);
        return 4L;
    }

    @Override
    public Object liftRaw(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull LocalDataState value) {
        return 4L;
    }

    public @NonNull LocalDataState liftValue(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @NonNull LocalDataState liftValueFromRustBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @NonNull RustBuffer.ByValue lowerValue(@NonNull LocalDataState value) {
        return lowerIntoRustBuffer(value);
    }

    public @NonNull RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull LocalDataState value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    // Enum values are written as their 1-based ordinal.
    @Override
    public @NonNull LocalDataState read(@NonNull ByteBuffer buf) {
        try {
            // For example, a wire 2 yields values()[1]. A wire 0 computes index -1, and a number
            // larger than the constant count overruns the array; both are caught below.
            return LocalDataState.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            // Reached only if throwAsRuntime returns normally.
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((LocalDataState) value);
    }

    public void write(@NonNull LocalDataState value, @NonNull ByteBuffer buf) {
        // Adding 1 keeps 0 out of the encoding, so read subtracts it again.
        buf.putInt(value.ordinal() + 1);
    }

    public LocalDataStateConverter(int i) {}
}
