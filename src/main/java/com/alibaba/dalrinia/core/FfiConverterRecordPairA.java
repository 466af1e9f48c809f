package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.PendingConversationRename;
import android.annotation.NonNull;

/**
 * Serializes PendingConversationRename as its session id followed by its optional new title. The record adds no header of its
 * own, so its bytes are exactly the two field encodings back to back.
 */
public final class FfiConverterRecordPairA implements FfiConverter {
    @NonNull
    public static final FfiConverterRecordPairA INSTANCE = new FfiConverterRecordPairA(0);

    public FfiConverterRecordPairA() {}

    @Override
    public PendingConversationRename lift(RustBuffer.ByValue value) {
        return (PendingConversationRename) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (PendingConversationRename) value);
    }

    @Override
    public void write(Object value, ByteBuffer buffer) {
        // A value of any other type fails this cast with ClassCastException.
        write((PendingConversationRename) value, buffer);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((PendingConversationRename) value);
    }

    @Override
    public Object liftFromObject(Object value) {
        return (PendingConversationRename) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public PendingConversationRename liftBuffer(RustBuffer.ByValue buffer) {
        return (PendingConversationRename) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    /**
     * The record size is the plain sum of the two field sizes, because write emits nothing besides
     * the fields.
     */
    public long allocationSize(@NonNull PendingConversationRename value) {
        long sumSizeTempVar = 0L;
        sumSizeTempVar += FfiConverterString.INSTANCE.computeSize(value.sessionId);
        sumSizeTempVar += StringConverter.INSTANCE.allocationSize(value.title);
        return sumSizeTempVar;
    }

    @NonNull
    public PendingConversationRename liftTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public PendingConversationRename liftBufferTyped(@NonNull RustBuffer.ByValue buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull PendingConversationRename value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@NonNull PendingConversationRename value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public PendingConversationRename read(@NonNull ByteBuffer buffer) {
        // Java evaluates constructor arguments left to right, so the session id is read before the title, as
        // write stores them. Swapping the arguments would misparse the buffer.
        return new PendingConversationRename(
                FfiConverterString.INSTANCE.read(buffer),
                StringConverter.INSTANCE.read(buffer)
        );
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((PendingConversationRename) value);
    }

    /**
     * Keep this order, session id then title, identical to read and allocationSize.
     */
    public void write(@NonNull PendingConversationRename value, @NonNull ByteBuffer buffer) {
        FfiConverterString.INSTANCE.write(value.sessionId, buffer);
        StringConverter.INSTANCE.write(value.title, buffer);
    }

    public FfiConverterRecordPairA(int i) {}
}
