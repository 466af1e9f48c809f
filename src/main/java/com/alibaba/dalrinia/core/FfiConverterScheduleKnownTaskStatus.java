/*
 * Converts the ScheduleKnownTaskStatus enum to and from a four-byte integer for the
 * foreign-function boundary. It writes the constant's ordinal plus one and reads the value back by
 * subtracting one. Every constant takes the same four bytes, so sizing never depends on which
 * constant is passed. Object-typed overrides cast and forward to the typed methods, while lift and
 * lower go through the FfiConverter default implementations.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterScheduleKnownTaskStatus implements FfiConverterRustBuffer {

    @NonNull
    public static final FfiConverterScheduleKnownTaskStatus INSTANCE = new FfiConverterScheduleKnownTaskStatus(0);

    public FfiConverterScheduleKnownTaskStatus() {
    }

    @Override
    public ScheduleKnownTaskStatus lift(RustBuffer.ByValue value) {
        return (ScheduleKnownTaskStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleKnownTaskStatus) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ScheduleKnownTaskStatus) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // This call is made only for its null check on the argument. The returned size is the
        // fixed 4 whatever the call gives back.
        fixedAllocationSize((ScheduleKnownTaskStatus) value);
        return 4L;
    }

    @Override
    public Object liftRaw(Object value) {
        return (ScheduleKnownTaskStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ScheduleKnownTaskStatus liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ScheduleKnownTaskStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // Enum values are written as a four-byte ordinal.
    public long fixedAllocationSize(@NonNull ScheduleKnownTaskStatus value) {
        Intrinsics.checkNotNullParameter(value, "value");
        return 0 + 4;
    }

    @NonNull
    public ScheduleKnownTaskStatus liftTyped(@NonNull RustBuffer.ByValue value) {
        return (ScheduleKnownTaskStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ScheduleKnownTaskStatus liftFromRustBufferTyped(@NonNull RustBuffer.ByValue value) {
        return (ScheduleKnownTaskStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerTyped(@NonNull ScheduleKnownTaskStatus value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull ScheduleKnownTaskStatus value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ScheduleKnownTaskStatus read(@NonNull ByteBuffer buf) {
        Intrinsics.checkNotNullParameter(buf, "buf");
        try {
            // Stored numbers start at 1, so 1 maps to the first constant and 3 to the third. A 0,
            // a negative number or a number above the constant count gives an index outside the
            // array.
            return ScheduleKnownTaskStatus.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The out-of-range error and this message are handed to
            // ExceptionUtils2.throwAsRuntime, rather than returning some default constant.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ScheduleKnownTaskStatus) value);
    }

    public void write(@NonNull ScheduleKnownTaskStatus value, @NonNull ByteBuffer buf) {
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(buf, "buf");
        // Adding one makes the first constant go out as 1, and read subtracts the same one to
        // recover it.
        buf.putInt(value.ordinal() + 1);
    }

    // Used to create the shared INSTANCE.
    public FfiConverterScheduleKnownTaskStatus(int marker) {
    }
}
