/*
 * Moves an optional pending conversation deletion across the native boundary. read, write and
 * allocationSize walk the same order of tag and fields, so the size allocationSize reports is
 * exactly what write fills.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.PendingConversationDeletion;

/**
 * Nullable PendingConversationDeletion: a 0 byte for null, or a 1 byte followed by the record's
 * fields in order: sessionId, optional title, the one-byte current flag, optional scheduleTaskId.
 */
public final class OptionalPendingDeletionConverter implements FfiConverterRustBuffer<PendingConversationDeletion> {
    @NonNull
    public static final OptionalPendingDeletionConverter INSTANCE = new OptionalPendingDeletionConverter();

    private OptionalPendingDeletionConverter() {
    }

    @Override
    @Nullable
    public PendingConversationDeletion read(@NonNull ByteBuffer buf) {
        // Any non-zero tag reads as a present record.
        if (buf.get() == 0) {
            return null;
        }
        return new PendingConversationDeletion(FfiConverterString.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf),
                BooleanReader.read(BooleanConverter.INSTANCE, buf), StringConverter.INSTANCE.read(buf));
    }

    @Override
    public long allocationSize(@Nullable PendingConversationDeletion value) {
        if (value == null) {
            return 1L;
        }
        // The size counts the tag, sessionId, title, one byte for current and scheduleTaskId. With
        // both optionals null this is 1 + the size of sessionId + StringConverter's size for each
        // null + 1.
        return 1L + FfiConverterString.INSTANCE.allocationSize(value.sessionId) + StringConverter.INSTANCE.allocationSize(value.title)
                + 1L + StringConverter.INSTANCE.allocationSize(value.scheduleTaskId);
    }

    @Override
    public void write(@Nullable PendingConversationDeletion value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        buf.put((byte) 1);
        FfiConverterString.INSTANCE.write(value.sessionId, buf);
        StringConverter.INSTANCE.write(value.title, buf);
        // current takes exactly one byte, 1 or 0, which matches the 1L in allocationSize and the
        // boolean read.
        buf.put((byte) (value.current ? 1 : 0));
        StringConverter.INSTANCE.write(value.scheduleTaskId, buf);
    }
}
