/*
 * Encodes AuthorizationPhase constants on the wire as a 4-byte int equal to the ordinal plus one,
 * and decodes that int back into the constant. Every value has the same fixed size of 4 bytes. A
 * read value with no matching constant is rethrown through ExceptionUtils2 instead of returned.
 * The lift and lower methods pass this converter to the FfiConverter.DefaultImpls helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterEnumValue implements FfiConverter {

    /**
     * The class holds no state, so a single shared instance serves all callers.
     */
    @NonNull
    public static final FfiConverterEnumValue INSTANCE = new FfiConverterEnumValue(0);

    public FfiConverterEnumValue() {
    }

    @Override
    public AuthorizationPhase lift(RustBuffer.ByValue byValue) {
        return (AuthorizationPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AuthorizationPhase) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeEnum((AuthorizationPhase) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // computeSize is called so that a null value throws from its getClass() check. The
        // returned size does not depend on it and is always 4.
        computeSize((AuthorizationPhase) obj);
        return 4L;
    }

    @Override
    public AuthorizationPhase liftFfi(Object obj) {
        return (AuthorizationPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public AuthorizationPhase liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (AuthorizationPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long computeSize(@NonNull AuthorizationPhase value) {
        // getClass() throws NullPointerException for null. Otherwise the size is fixed, since each
        // constant is one int.
        value.getClass();
        return 4L;
    }

    @NonNull
    public AuthorizationPhase liftValue(@NonNull RustBuffer.ByValue buffer) {
        return (AuthorizationPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public AuthorizationPhase liftValueAlt(@NonNull RustBuffer.ByValue buffer) {
        return (AuthorizationPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull AuthorizationPhase value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoBuffer(@NonNull AuthorizationPhase value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public AuthorizationPhase read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        try {
            // enum values are written as 1-based ordinals
            AuthorizationPhase[] sizeOf = AuthorizationPhase.values();
            // A stored 2 selects the second constant. A stored 0 gives index -1, and a value past
            // the last constant overruns the array. Both cases reach the catch.
            return sizeOf[buffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    public void writeEnum(@NonNull AuthorizationPhase value, @NonNull ByteBuffer buffer) {
        value.getClass();
        buffer.getClass();
        // Writing ordinal + 1 keeps 0 off the wire as a valid value. Adding or moving
        // AuthorizationPhase constants renumbers every later one.
        buffer.putInt(value.ordinal() + 1);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((AuthorizationPhase) obj);
    }

    /**
     * The int argument is ignored. INSTANCE uses this constructor.
     */
    public FfiConverterEnumValue(int i) {
    }
}
