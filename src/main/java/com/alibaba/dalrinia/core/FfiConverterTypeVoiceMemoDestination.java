/*
 * Encodes a VoiceMemoDestination constant as a 4-byte int, and decodes by subtracting one and
 * indexing values(), so the number written is tied to declaration order. Every constant takes 4
 * bytes. Reordering or inserting constants changes what existing values read back as. Lift and
 * lower calls go through FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeVoiceMemoDestination implements FfiConverterRustBuffer {
    /**
     * Single shared converter; the constructor's int argument has no effect and there is no state.
     */
    @NonNull
    public static final FfiConverterTypeVoiceMemoDestination INSTANCE = new FfiConverterTypeVoiceMemoDestination(0);

    public FfiConverterTypeVoiceMemoDestination() {
    }

    public long allocationSize(@NonNull VoiceMemoDestination value) {
        value.getClass();
        // Constant size: one int per value, whichever constant it is.
        return 4L;
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull VoiceMemoDestination value) {
        return lowerIntoRustBuffer(value);
    }

    public void write(@NonNull VoiceMemoDestination value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // enum values are written 1-based
        buf.putInt(value.ordinal() + 1);
    }

    @Override
    @NonNull
    public VoiceMemoDestination read(@NonNull ByteBuffer buf) {
        buf.getClass();
        try {
            // Example: a stored 2 selects values()[1], the second constant. A stored 0, a negative
            // value or one past the last constant throws ArrayIndexOutOfBoundsException, which the
            // catch handles as an IndexOutOfBoundsException.
            return VoiceMemoDestination.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The index exception is handed on with this message. The following null is returned
            // only if throwAsRuntime comes back.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((VoiceMemoDestination)o);
    }


    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((VoiceMemoDestination)o);
    }

    @Override
    public VoiceMemoDestination lift(Object o) {
        // The argument must be a RustBuffer.ByValue; otherwise this cast throws
        // ClassCastException.
        return (VoiceMemoDestination) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)o);
    }

    @Override
    public VoiceMemoDestination lift(RustBuffer.ByValue value) {
        return (VoiceMemoDestination) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (VoiceMemoDestination) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        write((VoiceMemoDestination) o, buf);
    }

    @Override
    public VoiceMemoDestination liftFromRustBuffer(RustBuffer.ByValue value) {
        return (VoiceMemoDestination) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public VoiceMemoDestination liftValue(@NonNull RustBuffer.ByValue value) {
        return (VoiceMemoDestination) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public VoiceMemoDestination liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (VoiceMemoDestination) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull VoiceMemoDestination value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public FfiConverterTypeVoiceMemoDestination(int i) {
    }
} /* class FfiConverterTypeVoiceMemoDestination */
