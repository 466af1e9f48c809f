package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatModelRef;
import unnamed.NonNull3;

/**
 * A ChatModelRef is encoded as its entry, using the entry converter's layout, followed by a 4-byte
 * int index.
 */
public final class FfiConverterTypeChatModelRef implements FfiConverterRustBuffer {
    @NonNull3
    public static final FfiConverterTypeChatModelRef INSTANCE = new FfiConverterTypeChatModelRef(0);

    public FfiConverterTypeChatModelRef() {
    }

    @Override
    public ChatModelRef lift(RustBuffer.ByValue value) {
        return (ChatModelRef) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatModelRef) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        write((ChatModelRef) o, buf);
    }

    @Override
    public long calculateSize(Object o) {
        return calculateSize((ChatModelRef) o);
    }

    @Override
    public ChatModelRef lift(Object o) {
        return (ChatModelRef) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ChatModelRef liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatModelRef) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // Size of the entry plus 4 bytes for the int index.
    public long calculateSize(@NonNull3 ChatModelRef v) {
        long size = FfiConverterTypeChatModelEntry.INSTANCE.calculateSize(v.entry);
        return size + 4L;
    }

    @NonNull3
    public ChatModelRef liftValue(@NonNull3 RustBuffer.ByValue value) {
        return (ChatModelRef) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public ChatModelRef liftValueFromRustBuffer(@NonNull3 RustBuffer.ByValue value) {
        return (ChatModelRef) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerValue(@NonNull3 ChatModelRef v) {
        return lowerIntoRustBuffer(v);
    }

    @NonNull3
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull3 ChatModelRef v) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, v);
    }

    @Override
    @NonNull3
    public ChatModelRef read(@NonNull3 ByteBuffer buf) {
        // The entry is read before the index. This must mirror the order in write, or the index
        // bytes would be read as part of the entry.
        ChatModelEntry entry = FfiConverterTypeChatModelEntry.INSTANCE.read(buf);
        int index = buf.getInt();
        return new ChatModelRef(entry, index);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((ChatModelRef) o);
    }

    /**
     * The entry is written first and the 32-bit index last, the same order read expects.
     */
    public void write(@NonNull3 ChatModelRef v, @NonNull3 ByteBuffer buf) {
        FfiConverterTypeChatModelEntry.INSTANCE.write(v.entry, buf);
        buf.putInt(v.index);
    }

    public FfiConverterTypeChatModelRef(int i) {
    }
}
