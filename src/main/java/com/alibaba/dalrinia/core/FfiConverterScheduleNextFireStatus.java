/*
 * Encodes the ScheduleNextFireStatus enum across the boundary as a four-byte int holding its
 * ordinal plus one. Typed and Object-typed lift and lower calls pass through
 * FfiConverter.DefaultImpls with this converter. read undoes the shift and turns an out-of-range
 * number into a runtime exception through ExceptionUtils2, so the constant order of the Java enum
 * has to match the numbering used by the other side.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterScheduleNextFireStatus implements FfiConverter {
    @NonNull
    public static final FfiConverterScheduleNextFireStatus INSTANCE = new FfiConverterScheduleNextFireStatus(0);

    public FfiConverterScheduleNextFireStatus() {
    }

    public FfiConverterScheduleNextFireStatus(int i) {
    }

    @Override
    public long allocationSize(final Object value) {
        return sizeOf((ScheduleNextFireStatus) value);
    }

    @NonNull
    public final ScheduleNextFireStatus liftFrom(@NonNull RustBuffer.ByValue buf) {
        return (ScheduleNextFireStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public final ScheduleNextFireStatus liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (ScheduleNextFireStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public Object liftFfi(final Object o) {
        return liftFrom((RustBuffer.ByValue) o);
    }

    @Override
    public Object liftFromRustBuffer(final RustBuffer.ByValue rbuf) {
        return liftFromBuffer(rbuf);
    }

    @Override
    public Object lift(final RustBuffer.ByValue value) {
        return liftFrom(value);
    }

    public final void write(@NonNull ScheduleNextFireStatus value, @NonNull ByteBuffer buf) {
        // Shifts by one so the first constant goes out as 1, the second as 2, and so on; no
        // constant is written as 0.
        buf.putInt(value.ordinal() + 1);
    }

    @NonNull
    public final RustBuffer.ByValue lowerToByValue(@NonNull ScheduleNextFireStatus value) {
        return lowerToBuffer(value);
    }

    @NonNull
    public final RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ScheduleNextFireStatus value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToBuffer(final Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleNextFireStatus) value);
    }

    @Override
    public RustBuffer.ByValue lower(final Object value) {
        return lowerToBuffer((ScheduleNextFireStatus) value);
    }

    @Override
    public void write(final Object value, final ByteBuffer buf) {
        write((ScheduleNextFireStatus) value, buf);
    }

    /**
     * Fixed size for every constant, matching the single putInt in write.
     */
    public final long sizeOf(@NonNull ScheduleNextFireStatus value) {
        // Ordinal: 4 bytes
        return 4L;
    }

    @Override
    @NonNull
    public final ScheduleNextFireStatus read(@NonNull ByteBuffer buf) {
        try {
            // Reverses the shift, so an incoming 3 selects index 2, the third constant.
            int ordinal = buf.getInt() - 1;
            // An incoming 0 gives index -1 and a number above the constant count gives an index
            // past the end, and both throw an out-of-bounds exception that the catch below
            // handles.
            return ScheduleNextFireStatus.values()[ordinal];
        } catch (IndexOutOfBoundsException e){
            // Rethrows the index failure as a runtime exception carrying it as the cause.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }
}
