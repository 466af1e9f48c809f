/*
 * Encodes an optional ScheduledSessionTaskInfo as a one-byte tag (0 absent, 1 present) followed,
 * when present, by the body that FfiConverterMultiFieldRecord writes. computeSize, read and
 * writeNullable share the same null branch, so the tag byte is counted, read and written
 * consistently. The inner converter alone defines the body layout. The lift and lower wrappers
 * pass this singleton to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ScheduledSessionTaskInfo;

public final class FfiConverterOptionalScheduledSessionTaskInfo implements FfiConverter<ScheduledSessionTaskInfo, RustBuffer.ByValue> {
    /**
     * Stateless shared instance. The int constructor argument is ignored.
     */
    public static final @NonNull FfiConverterOptionalScheduledSessionTaskInfo INSTANCE = new FfiConverterOptionalScheduledSessionTaskInfo(0);

    public FfiConverterOptionalScheduledSessionTaskInfo() {}

    public FfiConverterOptionalScheduledSessionTaskInfo(int i) {}

    @Override
    public @Nullable ScheduledSessionTaskInfo liftBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public @NonNull RustBuffer.ByValue lowerToRustBuffer(@Nullable ScheduledSessionTaskInfo value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public void write(@Nullable ScheduledSessionTaskInfo value, @NonNull ByteBuffer buf) {
        writeNullable(value, buf);
    }

    @Override
    public long allocationSize(@Nullable ScheduledSessionTaskInfo value) {
        return computeSize(value);
    }

    @Override
    public @Nullable ScheduledSessionTaskInfo lift(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public @Nullable ScheduledSessionTaskInfo liftFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Returns 1 for null. Otherwise it returns the inner allocationSize plus the tag: a record the
     * inner converter sizes at 40 bytes needs 41.
     */
    public long computeSize(@Nullable ScheduledSessionTaskInfo value) {
        long sizeForOptionalTag = 1;
        if (value == null) {
            return sizeForOptionalTag;
        }

        return FfiConverterMultiFieldRecord.INSTANCE.allocationSize(value) + sizeForOptionalTag;
    }

    public @Nullable ScheduledSessionTaskInfo liftNullable(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public @Nullable ScheduledSessionTaskInfo liftNullableValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public @NonNull RustBuffer.ByValue lowerNullable(@Nullable ScheduledSessionTaskInfo value) {
        return lowerToRustBuffer(value);
    }

    public @NonNull RustBuffer.ByValue lowerToBuffer(@Nullable ScheduledSessionTaskInfo value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public @Nullable ScheduledSessionTaskInfo read(@NonNull ByteBuffer buf) {
        // Reading the tag advances the buffer by one byte. Only a nonzero tag leads to parsing the
        // record that follows.
        if (buf.get() == 0) {
            return null;
        } else {
            return FfiConverterMultiFieldRecord.INSTANCE.read(buf);
        }
    }

    @Override
    public @NonNull RustBuffer.ByValue lower(@Nullable ScheduledSessionTaskInfo value) {
        return lowerToRustBuffer(value);
    }

    /**
     * Tag 1 precedes the body written by the inner writeValue. A null value writes only the 0 tag.
     */
    public void writeNullable(@Nullable ScheduledSessionTaskInfo value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            FfiConverterMultiFieldRecord.INSTANCE.writeValue(value, buf);
        }
    }
}
