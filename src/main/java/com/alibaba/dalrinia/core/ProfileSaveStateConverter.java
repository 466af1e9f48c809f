package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import unnamed.NonNull3;

/**
 * Encodes ProfileSaveState as its ordinal plus one in a 4-byte int. Wire values follow declaration
 * order, so the constants must not be reordered.
 */
public final class ProfileSaveStateConverter implements FfiConverterRustBuffer {
    @NonNull3
    public static final ProfileSaveStateConverter INSTANCE = new ProfileSaveStateConverter(0);

    public ProfileSaveStateConverter() {
    }

    // The value is written as a 4-byte int.
    public long sizeOfSaveState(@NonNull3 ProfileSaveState saveState) {
        return 4L;
    }

    public @NonNull3 ProfileSaveState liftSaveState(@NonNull3 RustBuffer.ByValue buf) {
        return (ProfileSaveState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @NonNull3 ProfileSaveState liftSaveStateAlt(@NonNull3 RustBuffer.ByValue buf) {
        return (ProfileSaveState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @NonNull3 RustBuffer.ByValue lowerSaveState(@NonNull3 ProfileSaveState saveState) {
        return lowerToRustBuffer(saveState);
    }

    public @NonNull3 RustBuffer.ByValue lowerSaveStateToBuffer(@NonNull3 ProfileSaveState saveState) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, saveState);
    }

    @Override
    public @NonNull3 ProfileSaveState read(@NonNull3 ByteBuffer buf) {
        // Ordinals are stored one-based.
        try {
            // Zero, negative or too-large ints index outside values() and go to fail. A buffer
            // with fewer than four bytes left throws BufferUnderflowException, which escapes this
            // catch.
            return ProfileSaveState.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
            // Reached only if fail returns.
            return null;
        }
    }

    @Override
    public long allocationSize(@NonNull3 Object value) {
        sizeOfSaveState((ProfileSaveState) value);
        return 4L;
    }

    @Override
    public void write(@NonNull3 Object value, @NonNull3 ByteBuffer buf) {
        writeSaveState((ProfileSaveState) value, buf);
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (ProfileSaveState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ProfileSaveState) value);
    }

    @Override
    public Object liftUntyped(Object value) {
        return (ProfileSaveState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ProfileSaveState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ProfileSaveState) value);
    }

    public void writeSaveState(@NonNull3 ProfileSaveState value, @NonNull3 ByteBuffer buf) {
        // One-based: the first constant is sent as 1, so 0 never names a valid state.
        buf.putInt(value.ordinal() + 1);
    }

    public ProfileSaveStateConverter(int i) {
    }
}
