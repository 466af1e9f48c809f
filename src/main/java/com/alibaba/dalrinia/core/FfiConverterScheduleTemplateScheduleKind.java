/*
 * Encodes ScheduleTemplateScheduleKind constants as one 4-byte int holding the constant's ordinal
 * plus one, and decodes them by indexing values(). The size is fixed, so allocationSize and
 * computeSize always give 4 after a null check. The generic FfiConverter methods cast their Object
 * argument and forward to writeEnum, read and computeSize. Reordering the enum's constants changes
 * the numbers in the buffer, so both sides must keep the same declaration order.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterScheduleTemplateScheduleKind implements FfiConverter {
    /**
     * Shared converter with no fields, created through the int constructor, whose argument is
     * ignored.
     */
    @NonNull
    public static final FfiConverterScheduleTemplateScheduleKind INSTANCE = new FfiConverterScheduleTemplateScheduleKind(0);

    public FfiConverterScheduleTemplateScheduleKind() {}

    @Override
    public ScheduleTemplateScheduleKind lift(RustBuffer.ByValue value) {
        return (ScheduleTemplateScheduleKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleTemplateScheduleKind) value);
    }

    @Override
    public void write(Object value, ByteBuffer buffer) {
        writeEnum((ScheduleTemplateScheduleKind) value, buffer);
    }

    @Override
    public long allocationSize(Object value) {
        // This call only null-checks the value, since every constant takes the same 4 bytes.
        computeSize((ScheduleTemplateScheduleKind) value);
        return 4L;
    }

    @Override
    public ScheduleTemplateScheduleKind liftFfi(Object value) {
        return (ScheduleTemplateScheduleKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ScheduleTemplateScheduleKind liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ScheduleTemplateScheduleKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long computeSize(@NonNull ScheduleTemplateScheduleKind value) {
        value.getClass();
        return 4L;
    }

    @NonNull
    public ScheduleTemplateScheduleKind liftKind(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public ScheduleTemplateScheduleKind liftKindFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerKind(@NonNull ScheduleTemplateScheduleKind value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerKindToRustBuffer(@NonNull ScheduleTemplateScheduleKind value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ScheduleTemplateScheduleKind read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        // Enum values are encoded as 1-based ordinals.
        try {
            // Example: a stored 1 selects values()[0]. A stored 0 gives index -1, and a number
            // above the constant count overruns; both raise ArrayIndexOutOfBoundsException, which
            // the catch below handles.
            return ScheduleTemplateScheduleKind.values()[buffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The failed index exception goes to ExceptionUtils2.throwAsRuntime as the cause,
            // together with the message.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ScheduleTemplateScheduleKind) value);
    }

    public void writeEnum(@NonNull ScheduleTemplateScheduleKind value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // Example: the third declared constant has ordinal 2 and is written as 3, which read maps
        // back to index 2.
        buf.putInt(value.ordinal() + 1);
    }

    public FfiConverterScheduleTemplateScheduleKind(int i) {}
}
