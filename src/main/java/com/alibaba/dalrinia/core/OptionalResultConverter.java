/*
 * Lets a possibly absent FeedbackNetworkRecord cross the native boundary. The present case is
 * delegated to RecordWithFlagConverter. Presence is decided by a null check in write and
 * allocationSize and by the tag value in read, so the three methods must stay consistent. Each
 * typed method has an Object-typed override that casts and forwards. Buffer-level lifting and
 * lowering use FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.FeedbackNetworkRecord;

/**
 * Encodes a nullable FeedbackNetworkRecord as a tag byte, 0 for absent and 1 for present, followed by the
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
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FeedbackNetworkRecord) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((FeedbackNetworkRecord) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((FeedbackNetworkRecord) value);
    }

    @Override
    public FeedbackNetworkRecord lift(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public FeedbackNetworkRecord liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@Nullable FeedbackNetworkRecord value) {
        if (value == null) {
            // Null needs only the tag byte.
            return (long)1;
        } else {
            // The tag byte plus the record's size from RecordWithFlagConverter. A 12-byte record
            // needs 13.
            return 1L + RecordWithFlagConverter.INSTANCE.allocationSize(value);
        }
    }

    @Nullable
    public FeedbackNetworkRecord liftRecord(@NonNull RustBuffer.ByValue rbuf) {
        // May yield null when the encoded tag is 0. Callers must handle that case.
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Nullable
    public FeedbackNetworkRecord liftNullableRecord(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerRecord(@Nullable FeedbackNetworkRecord value) {
        // Accepts null, which lowers to a buffer holding only the 0 tag.
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue toRustBuffer(@Nullable FeedbackNetworkRecord value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(
                this,
                value
        );
    }

    @Override
    @Nullable
    public FeedbackNetworkRecord read(@NonNull ByteBuffer buf) {
        // Reading a 0 tag returns null without consuming more. Any other byte means a record
        // follows for RecordWithFlagConverter to decode.
        return buf.get() == 0 ? null : RecordWithFlagConverter.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((FeedbackNetworkRecord) value);
    }

    public void write(@Nullable FeedbackNetworkRecord value, @NonNull ByteBuffer buf) {
        if (value == null) {
            // Absent: only the tag is written.
            buf.put((byte)0);
        } else {
            buf.put((byte)1);
            // The record follows its 1 tag immediately, in RecordWithFlagConverter's format.
            RecordWithFlagConverter.INSTANCE.write(value, buf);
        }
    }

    public OptionalResultConverter(int i) {}
}
