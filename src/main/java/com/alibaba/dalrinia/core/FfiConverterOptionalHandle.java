/*
 * Encodes a nullable ScheduleRunAccepted as one flag byte: 0 for null, or 1 followed by the record
 * bytes produced by FfiConverterRecordWithSevenFields. writeOptional and read are inverses.
 * sizeOfOptional must count exactly the bytes writeOptional puts for the same value, since
 * allocationSize reports it. The lift and lower entry points delegate to FfiConverter.DefaultImpls
 * with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ScheduleRunAccepted;

public final class FfiConverterOptionalHandle
implements FfiConverter {
    @NonNull
    public static final FfiConverterOptionalHandle INSTANCE = new FfiConverterOptionalHandle(0);

    public FfiConverterOptionalHandle() {}

    @Override
    public ScheduleRunAccepted lift(RustBuffer.ByValue rustBuffer) {
        return (ScheduleRunAccepted)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleRunAccepted)obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        this.writeOptional((ScheduleRunAccepted)obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return this.sizeOfOptional((ScheduleRunAccepted)obj);
    }

    @Override
    public ScheduleRunAccepted liftFfi(Object obj) {
        return (ScheduleRunAccepted)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)obj);
    }

    @Override
    public ScheduleRunAccepted liftFromRustBuffer(RustBuffer.ByValue rustBuffer) {
        return (ScheduleRunAccepted)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    /**
     * Nullable because a zero flag in the buffer decodes to null rather than to a record.
     */
    @Nullable
    public ScheduleRunAccepted liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Nullable
    public ScheduleRunAccepted liftValueBoxed(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable ScheduleRunAccepted scheduleRunAccepted) {
        return this.lowerToRustBuffer(scheduleRunAccepted);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueBoxed(@Nullable ScheduleRunAccepted scheduleRunAccepted) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, scheduleRunAccepted);
    }

    @Override
    @Nullable
    public ScheduleRunAccepted read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // A zero flag means null and nothing further is read. Any other flag value is treated as
        // present, and the record bytes follow directly.
        if (byteBuffer.get() == (byte)0) {
            return null;
        }
        return FfiConverterRecordWithSevenFields.INSTANCE.read(byteBuffer);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return this.lowerToRustBuffer((ScheduleRunAccepted)obj);
    }

    public long sizeOfOptional(@Nullable ScheduleRunAccepted scheduleRunAccepted) {
        if (scheduleRunAccepted == null) {
            return 1L;
        }
        // Adds 1 for the flag to the record's own size. For a record taking 40 bytes this gives
        // 41, and null gives 1.
        return 1L + FfiConverterRecordWithSevenFields.INSTANCE.computeAllocationSize(scheduleRunAccepted);
    }

    public void writeOptional(@Nullable ScheduleRunAccepted scheduleRunAccepted, @NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        if (scheduleRunAccepted == null) {
            byteBuffer.put((byte)0);
        } else {
            // The flag goes before the record, in the order read expects.
            byteBuffer.put((byte)1);
            FfiConverterRecordWithSevenFields.INSTANCE.writeValue(scheduleRunAccepted, byteBuffer);
        }
    }

    public FfiConverterOptionalHandle(int i) {}
}
