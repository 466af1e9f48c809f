package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import android.annotation.NonNull;
import unnamed.ScheduledUnknownWrite;

/**
 * Encodes ScheduledUnknownWrite as the 8-byte action id, the optional task id and the one-byte
 * create flag, in that order (the record's field order). FfiConverterSequenceScheduledUnknownWrite
 * uses it for each element of the scheduled tasks' unknown-write list.
 */
public final class FfiConverterScheduledUnknownWrite implements FfiConverterRustBuffer<ScheduledUnknownWrite> {
    @NonNull
    public static final FfiConverterScheduledUnknownWrite INSTANCE = new FfiConverterScheduledUnknownWrite();

    private FfiConverterScheduledUnknownWrite() {
    }

    @Override
    public ScheduledUnknownWrite read(@NonNull ByteBuffer buf) {
        return new ScheduledUnknownWrite(buf.getLong(), StringConverter.INSTANCE.read(buf),
                BooleanReader.read(BooleanConverter.INSTANCE, buf));
    }

    @Override
    public long allocationSize(@NonNull ScheduledUnknownWrite value) {
        return 8L + StringConverter.INSTANCE.allocationSize(value.taskId) + 1L;
    }

    @Override
    public void write(@NonNull ScheduledUnknownWrite value, @NonNull ByteBuffer buf) {
        buf.putLong(value.actionId);
        StringConverter.INSTANCE.write(value.taskId, buf);
        buf.put((byte) (value.isCreate ? 1 : 0));
    }
}
