/*
 * Maps the ScheduledUploadStatus enum to a 4-byte integer for the Rust side and back. writeValue
 * stores the ordinal plus one, and read subtracts one before it indexes values(). Both sides
 * therefore depend on the enum's declaration order staying the same. Whole-buffer lifting and
 * lowering, including liftFfi and lower, go through FfiConverter.DefaultImpls with this converter
 * passed in.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterScheduledUploadStatus implements FfiConverter {
    @NonNull

    public static final FfiConverterScheduledUploadStatus INSTANCE = new FfiConverterScheduledUploadStatus(0);

    public FfiConverterScheduledUploadStatus() {
    }

    @Override
    public ScheduledUploadStatus lift(RustBuffer.ByValue rustBuffer) {
        return (ScheduledUploadStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    @NonNull
    public ScheduledUploadStatus liftValue(@NonNull RustBuffer.ByValue rustBuffer) {

        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);

    }
    @NonNull
    @Override
    public ScheduledUploadStatus read(@NonNull ByteBuffer buf) {

        // enum values are written as 1-based ordinals
        try {
            // Example: an incoming 3 selects values()[2], the third constant. A 0, or anything
            // above the number of constants, gives an index outside the array and lands in the
            // catch.
            return ScheduledUploadStatus.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException exception) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", exception);
            // The bad value is reported through ExceptionUtils2.throwAsRuntime. The null return
            // only satisfies Java's rule that every path must return a value.
            return null;
        }
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ScheduledUploadStatus v) {
        return this.lowerToRustBuffer(v);

    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object buf) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledUploadStatus) buf);
    }

    public void writeValue(@NonNull ScheduledUploadStatus value, @NonNull ByteBuffer buf) {
        // Example: the first constant (ordinal 0) goes out as 1. Adding one here must stay in step
        // with the minus one in read.
        buf.putInt(value.ordinal() + 1);

    }

    @Override
    public void write(Object buf, ByteBuffer byteBuffer) {

        this.writeValue((ScheduledUploadStatus) buf, byteBuffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToBuffer(@NonNull ScheduledUploadStatus value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);

    }

    public long allocationSizeOf(@NonNull ScheduledUploadStatus value) {
        // Every constant takes one int, so the size never depends on which value is passed.
        return 4L;

    }

    @Override
    public long allocationSize(Object buf) {
        return allocationSizeOf((ScheduledUploadStatus) buf);
    }

    @Override
    public Object liftFfi(Object ffiObject) {
        // For this enum the raw FFI value is a RustBuffer.ByValue, not a bare int, so it is lifted
        // as a whole buffer.
        return liftValue((RustBuffer.ByValue) ffiObject);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue rustBuffer) {
        return liftValueFromBuffer(rustBuffer);
    }

    @NonNull
    public ScheduledUploadStatus liftValueFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        // Lowering builds a full RustBuffer through lowerValue and lowerToRustBuffer instead of
        // returning the ordinal directly.
        return this.lowerValue((ScheduledUploadStatus) value);
    }

    public FfiConverterScheduledUploadStatus(int i) {
    }
}
