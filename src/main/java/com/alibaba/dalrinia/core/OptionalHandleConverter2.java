/*
 * Encodes a nullable ScheduleExecutionPage as a one-byte presence tag, followed by the page when
 * present, in the format of FfiConverterRecordWithListStringIntBool. write, read and
 * allocationSize each branch on presence the same way. An absent page therefore takes exactly one
 * byte, and a present one takes one byte more than the inner record. Buffer-level entry points
 * pass through FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ScheduleExecutionPage;

public final class OptionalHandleConverter2 implements FfiConverter {
    @NonNull
    public static final OptionalHandleConverter2 INSTANCE = new OptionalHandleConverter2(0);

    public OptionalHandleConverter2() {}

    @Override
    public Object liftValue(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleExecutionPage) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ScheduleExecutionPage) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ScheduleExecutionPage) value);
    }

    @Override
    public ScheduleExecutionPage lift(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ScheduleExecutionPage liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@Nullable ScheduleExecutionPage value) {
        if (value == null) {
            // A null page costs only the tag byte.
            return (long)1;
        } else {
            // The tag plus the inner record's own size. For example, an inner record of 20 bytes
            // gives 21.
            return 1L + FfiConverterRecordWithListStringIntBool.INSTANCE.allocationSize(value);
        }
    }

    @Nullable
    public ScheduleExecutionPage liftRecord(@NonNull RustBuffer.ByValue rbuf) {
        // Both lifting methods work identically and can return null when the leading tag was 0.
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Nullable
    public ScheduleExecutionPage liftNullableRecord(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerRecord(@Nullable ScheduleExecutionPage value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue toRustBuffer(@Nullable ScheduleExecutionPage value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(
                this,
                value
        );
    }

    @Override
    @Nullable
    public ScheduleExecutionPage read(@NonNull ByteBuffer buf) {
        // Only a tag of 0 yields null, and then nothing past the tag is consumed. Any other tag
        // value is treated as present and the record is decoded.
        return buf.get() == 0 ? null : FfiConverterRecordWithListStringIntBool.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ScheduleExecutionPage) value);
    }

    public void write(@Nullable ScheduleExecutionPage value, @NonNull ByteBuffer buf) {
        if (value == null) {
            // 0 marks absence, and no payload follows.
            buf.put((byte)0);
        } else {
            // The 1 must come before the record so that read knows to decode it.
            buf.put((byte)1);
            FfiConverterRecordWithListStringIntBool.INSTANCE.write(value, buf);
        }
    }

    public OptionalHandleConverter2(int i) {}
}
