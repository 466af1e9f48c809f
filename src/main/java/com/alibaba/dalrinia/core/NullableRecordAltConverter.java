/*
 * sizeOfAltRecord, writeAltRecord and read form a matched trio. Each checks for null first and
 * otherwise hands the record body to FfiConverterRecordPairA, so the record layout itself lives
 * there. The Object-typed overrides cast and forward to these three, and each lift and lower entry
 * point passes this converter to FfiConverter.DefaultImpls. Null passes through the casts
 * unchanged and is encoded rather than rejected.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.PendingConversationRename;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Encodes an optional PendingConversationRename as one presence byte followed, when present, by the record in
 * FfiConverterRecordPairA's layout.
 */
public final class NullableRecordAltConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final NullableRecordAltConverter INSTANCE = new NullableRecordAltConverter(0);

    public NullableRecordAltConverter() {
    }

    // One presence byte, followed by the record when it is set.
    public long sizeOfAltRecord(@Nullable PendingConversationRename altRecord) {
        if (altRecord == null) {
            return (long) 1;
        } else {
            // The size varies with the record: if FfiConverterRecordPairA reports 20 bytes, the
            // total is 21, one more for the presence byte.
            return 1L + FfiConverterRecordPairA.INSTANCE.allocationSize(altRecord);
        }
    }

    public @Nullable PendingConversationRename liftAltRecord(@NonNull RustBuffer.ByValue buf) {
        // The two named lift methods, lift, liftUntyped and liftFromRustBuffer all reach the same
        // DefaultImpls call, so they behave identically.
        return (PendingConversationRename) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @Nullable PendingConversationRename liftAltRecordAlt(@NonNull RustBuffer.ByValue buf) {
        return (PendingConversationRename) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @NonNull RustBuffer.ByValue lowerAltRecord(@Nullable PendingConversationRename altRecord) {
        return lowerToRustBuffer(altRecord);
    }

    public @NonNull RustBuffer.ByValue lowerAltRecordToBuffer(@Nullable PendingConversationRename altRecord) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, altRecord);
    }

    @Override
    public @Nullable PendingConversationRename read(@NonNull ByteBuffer buf) {
        // A zero presence byte returns null without reading further; any nonzero byte is taken as
        // present and the record is read from the next position.
        if (buf.get() == (byte) 0) {
            return null;
        }
        return FfiConverterRecordPairA.INSTANCE.read(buf);
    }

    @Override
    public long allocationSize(@Nullable Object value) {
        return sizeOfAltRecord((PendingConversationRename) value);
    }

    @Override
    public void write(@Nullable Object value, @NonNull ByteBuffer buf) {
        // Casting null succeeds, so writeAltRecord receives null and emits the single 0 byte.
        writeAltRecord((PendingConversationRename) value, buf);
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (PendingConversationRename) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (PendingConversationRename) value);
    }

    @Override
    public Object liftUntyped(Object value) {
        return (PendingConversationRename) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (PendingConversationRename) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((PendingConversationRename) value);
    }

    public void writeAltRecord(@Nullable PendingConversationRename value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
        } else {
            // Writing 1 before the record keeps the order read expects: presence flag first,
            // record body second.
            buf.put((byte) 1);
            FfiConverterRecordPairA.INSTANCE.write(value, buf);
        }
    }

    public NullableRecordAltConverter(int i) {
    }
}
