/*
 * Maps each ProfileSaveState constant to a 4-byte int equal to its ordinal plus one, and back
 * again. writeSaveState produces the number, read turns it into a constant through values(), and
 * the size methods report the constant 4. Every lift and lower entry point passes this converter
 * to FfiConverter.DefaultImpls. The mapping follows declaration order, so moving or inserting a
 * constant shifts the numbers of the constants after it.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ProfileSaveStateConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final ProfileSaveStateConverter INSTANCE = new ProfileSaveStateConverter(0);

    public ProfileSaveStateConverter() {
    }

    // The value is written as a 4-byte int.
    public long sizeOfSaveState(@NonNull ProfileSaveState saveState) {
        return 4L;
    }

    public @NonNull ProfileSaveState liftSaveState(@NonNull RustBuffer.ByValue buf) {
        return (ProfileSaveState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @NonNull ProfileSaveState liftSaveStateAlt(@NonNull RustBuffer.ByValue buf) {
        return (ProfileSaveState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @NonNull RustBuffer.ByValue lowerSaveState(@NonNull ProfileSaveState saveState) {
        return lowerToRustBuffer(saveState);
    }

    public @NonNull RustBuffer.ByValue lowerSaveStateToBuffer(@NonNull ProfileSaveState saveState) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, saveState);
    }

    @Override
    public @NonNull ProfileSaveState read(@NonNull ByteBuffer buf) {
        // Ordinals are stored one-based.
        try {
            // Subtracting one undoes the offset from writeSaveState, so a stored 2 selects
            // values()[1], the second constant. A 0, or any number outside 1 to the constant
            // count, throws IndexOutOfBoundsException.
            return ProfileSaveState.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The caught exception goes to ExceptionUtils2.fail as the cause; the null after it is
            // returned only if fail returns.
            ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public long allocationSize(@NonNull Object value) {
        sizeOfSaveState((ProfileSaveState) value);
        return 4L;
    }

    @Override
    public void write(@NonNull Object value, @NonNull ByteBuffer buf) {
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

    public void writeSaveState(@NonNull ProfileSaveState value, @NonNull ByteBuffer buf) {
        // The written number starts at 1, never 0, for the first constant.
        buf.putInt(value.ordinal() + 1);
    }

    public ProfileSaveStateConverter(int i) {
    }
}
