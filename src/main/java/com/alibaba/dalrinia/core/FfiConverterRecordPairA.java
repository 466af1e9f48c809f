package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatUserTextLink;
import unnamed.NonNull3;

/**
 * Serializes ChatUserTextLink as its label followed by its url. The record adds no header of its
 * own, so its bytes are exactly the two field encodings back to back.
 */
public final class FfiConverterRecordPairA implements FfiConverter {
    @NonNull3
    public static final FfiConverterRecordPairA INSTANCE = new FfiConverterRecordPairA(0);

    public FfiConverterRecordPairA() {}

    @Override
    public ChatUserTextLink lift(RustBuffer.ByValue value) {
        return (ChatUserTextLink) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatUserTextLink) value);
    }

    @Override
    public void write(Object value, ByteBuffer buffer) {
        // A value of any other type fails this cast with ClassCastException.
        write((ChatUserTextLink) value, buffer);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ChatUserTextLink) value);
    }

    @Override
    public Object liftFromObject(Object value) {
        return (ChatUserTextLink) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatUserTextLink liftBuffer(RustBuffer.ByValue buffer) {
        return (ChatUserTextLink) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    /**
     * The record size is the plain sum of the two field sizes, because write emits nothing besides
     * the fields.
     */
    public long allocationSize(@NonNull3 ChatUserTextLink value) {
        long sumSizeTempVar = 0L;
        sumSizeTempVar += FfiConverterString.INSTANCE.computeSize(value.label);
        sumSizeTempVar += FfiConverterString.INSTANCE.allocationSize(value.url);
        return sumSizeTempVar;
    }

    @NonNull3
    public ChatUserTextLink liftTyped(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public ChatUserTextLink liftBufferTyped(@NonNull3 RustBuffer.ByValue buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull3
    public RustBuffer.ByValue lowerValue(@NonNull3 ChatUserTextLink value) {
        return lowerToRustBuffer(value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerBuffer(@NonNull3 ChatUserTextLink value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull3
    public ChatUserTextLink read(@NonNull3 ByteBuffer buffer) {
        // Java evaluates constructor arguments left to right, so label is read before url, as
        // write stores them. Swapping the arguments would misparse the buffer.
        return new ChatUserTextLink(
                FfiConverterString.INSTANCE.read(buffer),
                FfiConverterString.INSTANCE.read(buffer)
        );
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatUserTextLink) value);
    }

    /**
     * Keep this order, label then url, identical to read and allocationSize.
     */
    public void write(@NonNull3 ChatUserTextLink value, @NonNull3 ByteBuffer buffer) {
        FfiConverterString.INSTANCE.write(value.label, buffer);
        FfiConverterString.INSTANCE.write(value.url, buffer);
    }

    public FfiConverterRecordPairA(int i) {}
}
