/*
 * Maps ScheduledTaskPage constants to and from a 4-byte integer holding the 1-based ordinal.
 * writeEnum and read are the two halves of that encoding, and allocationSize reports the fixed 4
 * bytes. The lift and lower entry points only hand this shared INSTANCE, with a
 * RustBuffer.ByValue, to FfiConverter.DefaultImpls. read and writeEnum must use the same base, or
 * every decoded value would shift by one constant.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ExceptionUtils2;

public final class FfiConverterEnumScheduledTaskPage implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterEnumScheduledTaskPage INSTANCE = new FfiConverterEnumScheduledTaskPage(0);

    @Override
    public ScheduledTaskPage lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public FfiConverterEnumScheduledTaskPage() {
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        // Casts, then goes through lowerToRustBuffer, so lower, lowerEnum and lowerEnumToBuffer
        // all end in the same DefaultImpls helper.
        return lowerToRustBuffer((ScheduledTaskPage) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeEnum((ScheduledTaskPage) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        allocationSizeOfEnum((ScheduledTaskPage) obj);
        // an enum value always takes 4 bytes
        return 4L;
    }

    @Override
    public ScheduledTaskPage liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ScheduledTaskPage liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long allocationSizeOfEnum(@NonNull ScheduledTaskPage value) {
        return 4L;
    }

    @Override
    @NonNull
    public ScheduledTaskPage read(@NonNull ByteBuffer buf) {
        try {
            // Turns the stored 1-based number back into an array index: a stored 3 selects
            // values()[2]. A stored 0 gives index -1, and a number above the constant count
            // overshoots the array; both raise ArrayIndexOutOfBoundsException, which this catch
            // handles as an IndexOutOfBoundsException.
            return ScheduledTaskPage.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // Passes the bad index to ExceptionUtils2.throwAsRuntime with a message instead of
            // returning a guessed constant.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledTaskPage) obj);
    }

    @NonNull
    public RustBuffer.ByValue lowerEnum(@NonNull ScheduledTaskPage value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerEnumToBuffer(@NonNull ScheduledTaskPage value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull
    public ScheduledTaskPage liftEnum(@NonNull RustBuffer.ByValue byValue) {
        return (ScheduledTaskPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ScheduledTaskPage readEnum(@NonNull RustBuffer.ByValue byValue) {
        // Despite its name, this takes a whole RustBuffer.ByValue rather than reading at a
        // ByteBuffer position, and it does the same thing as liftEnum.
        return (ScheduledTaskPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public void writeEnum(@NonNull ScheduledTaskPage value, @NonNull ByteBuffer buf) {
        // enum values are written as 1-based ordinals
        buf.putInt(value.ordinal() + 1);
    }

    public FfiConverterEnumScheduledTaskPage(int marker) {
    }
}
