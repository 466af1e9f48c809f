/*
 * Encodes a nullable ScheduledTaskDraft as a flag byte: 0 for null, or 1 followed by the value
 * written by FfiConverterTypeWorkspaceState.writeFields. read reverses this through that
 * converter's read. sizeOfOptional adds the flag to computeAllocationSize, so the three inner
 * calls must describe the same layout. All lift and lower methods pass through
 * FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ScheduledTaskDraft;

public final class FfiConverterOptionalObject
implements FfiConverter {
    @NonNull
    public static final FfiConverterOptionalObject INSTANCE = new FfiConverterOptionalObject(0);

    public FfiConverterOptionalObject() {}

    @Override
    public ScheduledTaskDraft lift(RustBuffer.ByValue rustBuffer) {
        return (ScheduledTaskDraft)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledTaskDraft)obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        this.writeOptional((ScheduledTaskDraft)obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return this.sizeOfOptional((ScheduledTaskDraft)obj);
    }

    @Override
    public ScheduledTaskDraft liftFfi(Object obj) {
        return (ScheduledTaskDraft)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)obj);
    }

    @Override
    public ScheduledTaskDraft liftFromRustBuffer(RustBuffer.ByValue rustBuffer) {
        return (ScheduledTaskDraft)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    @Nullable
    public ScheduledTaskDraft liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Nullable
    public ScheduledTaskDraft liftValueBoxed(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable ScheduledTaskDraft scheduledTaskDraft) {
        return this.lowerToRustBuffer(scheduledTaskDraft);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueBoxed(@Nullable ScheduledTaskDraft scheduledTaskDraft) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, scheduledTaskDraft);
    }

    @Override
    @Nullable
    public ScheduledTaskDraft read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // A zero flag returns null without touching further bytes. Every other flag value reads a
        // full inner value.
        if (byteBuffer.get() == (byte)0) {
            return null;
        }
        return FfiConverterTypeWorkspaceState.INSTANCE.read(byteBuffer);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return this.lowerToRustBuffer((ScheduledTaskDraft)obj);
    }

    public long sizeOfOptional(@Nullable ScheduledTaskDraft scheduledTaskDraft) {
        if (scheduledTaskDraft == null) {
            return 1L;
        }
        // One byte for the flag plus the inner size. For example, an inner size of 24 gives 25,
        // and null gives 1.
        return 1L + FfiConverterTypeWorkspaceState.INSTANCE.computeAllocationSize(scheduledTaskDraft);
    }

    public void writeOptional(@Nullable ScheduledTaskDraft scheduledTaskDraft, @NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        if (scheduledTaskDraft == null) {
            byteBuffer.put((byte)0);
        } else {
            byteBuffer.put((byte)1);
            // The inner value is written right after the 1 flag, matching read, which calls the
            // inner read immediately after the flag byte.
            FfiConverterTypeWorkspaceState.INSTANCE.writeFields(scheduledTaskDraft, byteBuffer);
        }
    }

    public FfiConverterOptionalObject(int i) {}
}
