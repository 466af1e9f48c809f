/*
 * Maps SeatRequestOutcome constants to a 4-byte, 1-based tag and back. writeValue puts ordinal +
 * 1, read subtracts 1 to index values(), and sizeOf and allocationSize both report the fixed 4
 * bytes. The remaining lift and lower methods pass this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class SeatRequestConverter implements FfiConverter {

    @NonNull
    public static final SeatRequestConverter INSTANCE = new SeatRequestConverter(0);

    public SeatRequestConverter() {
    }

    @Override
    public SeatRequestOutcome lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SeatRequestOutcome) value);
    }

    @Override
    public void write(Object value, ByteBuffer byteBuffer) {
        writeValue((SeatRequestOutcome) value, byteBuffer);
    }

    @Override
    public long allocationSize(Object value) {
        // sizeOf runs only for its null check; the width does not vary by constant.
        sizeOf((SeatRequestOutcome) value);
        return 4L;
    }

    @Override
    public SeatRequestOutcome liftFfi(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public SeatRequestOutcome liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long sizeOf(@NonNull SeatRequestOutcome value) {
        value.getClass();
        // enum values travel as a 4-byte ordinal
        return 4;
    }

    @NonNull
    public SeatRequestOutcome liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public SeatRequestOutcome liftUnchecked(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull SeatRequestOutcome value) {
        return lowerToRustBuffer((Object) value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBufferDirect(@NonNull SeatRequestOutcome value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public SeatRequestOutcome read(@NonNull ByteBuffer buf) {
        SeatRequestOutcome seatRequestOutcome;
        try {
            // Example: tag 2 selects values()[1]. Tag 0 becomes index -1, and a tag past the
            // constant count overruns the array; both throw ArrayIndexOutOfBoundsException, which
            // is caught here through its superclass.
            seatRequestOutcome = SeatRequestOutcome.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The bad tag is reported with the message and the index exception as cause; the null
            // is only the value given on this path.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            seatRequestOutcome = null;
        }
        return seatRequestOutcome;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((SeatRequestOutcome) value);
    }

    /**
     * The tag comes from declaration order, so reordering SeatRequestOutcome constants changes
     * what each one is sent as.
     */
    public void writeValue(@NonNull SeatRequestOutcome value, @NonNull ByteBuffer buf) {
        // Dereferencing value and buf makes a null argument fail before the tag is written.
        value.getClass();
        buf.getClass();
        // ordinals on the wire are 1-based
        buf.putInt(value.ordinal() + 1);
    }

    /**
     * INSTANCE is created through this overload; the argument is not read.
     */
    public SeatRequestConverter(int marker) {
    }
}
