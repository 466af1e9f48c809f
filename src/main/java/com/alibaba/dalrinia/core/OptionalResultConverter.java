package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.NonNull;
import unnamed.Nullable;
import unnamed.ResultRecord;

/**
 * Encodes a nullable ResultRecord as a tag byte, 0 for absent and 1 for present, followed by the
 * record when present.
 */
public final class OptionalResultConverter implements FfiConverter {
    @NonNull
    public static final OptionalResultConverter INSTANCE = new OptionalResultConverter(0);

    public OptionalResultConverter() {}

    @Override
    public Object liftValue(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ResultRecord) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ResultRecord) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ResultRecord) value);
    }

    @Override
    public ResultRecord lift(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ResultRecord liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Absent takes 1 byte. Present takes 1 plus the record's own size, e.g. a record of 30 bytes
     * gives 31.
     */
    public long allocationSize(@Nullable ResultRecord value) {
        if (value == null) {
            return (long)1;
        } else {
            return 1L + ResultRecordConverter.INSTANCE.allocationSize(value);
        }
    }

    @Nullable
    public ResultRecord liftRecord(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Nullable
    public ResultRecord liftNullableRecord(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerRecord(@Nullable ResultRecord value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue toRustBuffer(@Nullable ResultRecord value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(
                this,
                value
        );
    }

    @Override
    @Nullable
    public ResultRecord read(@NonNull ByteBuffer buf) {
        // Any nonzero tag counts as present, and the record starts at the byte right after the
        // tag.
        return buf.get() == 0 ? null : ResultRecordConverter.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ResultRecord) value);
    }

    /**
     * The tag must precede the record, because read relies on the tag to decide whether a record
     * follows.
     */
    public void write(@Nullable ResultRecord value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte)0);
        } else {
            buf.put((byte)1);
            ResultRecordConverter.INSTANCE.write(value, buf);
        }
    }

    public OptionalResultConverter(int i) {}
}
